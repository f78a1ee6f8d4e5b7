/*
 * Plain data holder for one exchange entry: an integer exchange_id and the strings
 * exchange_images, exchange_price, exchange_content and exchange_range. Getters and setters pass
 * values through unchanged.
 */
package yxwz.com.llsparent.entity;

public class CourseBean {
    private int exchange_id;
    private String exchange_images;
    /**
     * The price is a string and nothing here parses or checks it, so any arithmetic needs the
     * caller to parse it and deal with non-numeric text.
     */
    private String exchange_price;
    private String exchange_content;
    private String exchange_range;

    public String getExchange_range() {
        return exchange_range;
    }

    public void setExchange_range(String exchange_range) {
        this.exchange_range = exchange_range;
    }

    public int getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(int exchange_id) {
        this.exchange_id = exchange_id;
    }

    public String getExchange_images() {
        return exchange_images;
    }

    public void setExchange_images(String exchange_images) {
        this.exchange_images = exchange_images;
    }

    public String getExchange_price() {
        return exchange_price;
    }

    public void setExchange_price(String exchange_price) {
        this.exchange_price = exchange_price;
    }

    public String getExchange_content() {
        return exchange_content;
    }

    public void setExchange_content(String exchange_content) {
        this.exchange_content = exchange_content;
    }
}
