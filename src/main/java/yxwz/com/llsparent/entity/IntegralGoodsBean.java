/*
 * Plain data holder for one integral goods entry: an integral_id plus string fields for brand,
 * name, images, content, youfei and integral_num. Each field has a getter and setter that store
 * the value unchanged.
 */
package yxwz.com.llsparent.entity;

public class IntegralGoodsBean {
    private int integral_id;
    private String integral_brand;
    private String integral_name;
    private String integral_images;
    private String integral_content;
    /**
     * youfei is also a string, and this class allows it to be null, empty or non-numeric.
     */
    private String youfei;
    /**
     * Kept as a string even though it is named as a number, so comparisons or sums need the caller
     * to parse it; nothing here checks that it is numeric.
     */
    private String integral_num;

    public String getIntegral_num() {
        return integral_num;
    }

    public void setIntegral_num(String integral_num) {
        this.integral_num = integral_num;
    }

    public int getIntegral_id() {
        return integral_id;
    }

    public void setIntegral_id(int integral_id) {
        this.integral_id = integral_id;
    }

    public String getIntegral_brand() {
        return integral_brand;
    }

    public void setIntegral_brand(String integral_brand) {
        this.integral_brand = integral_brand;
    }

    public String getIntegral_name() {
        return integral_name;
    }

    public void setIntegral_name(String integral_name) {
        this.integral_name = integral_name;
    }

    public String getIntegral_images() {
        return integral_images;
    }

    public void setIntegral_images(String integral_images) {
        this.integral_images = integral_images;
    }

    public String getIntegral_content() {
        return integral_content;
    }

    public void setIntegral_content(String integral_content) {
        this.integral_content = integral_content;
    }

    public String getYoufei() {
        return youfei;
    }

    public void setYoufei(String youfei) {
        this.youfei = youfei;
    }
}
