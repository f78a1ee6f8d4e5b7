/*
 * Plain data holder for one carousel entry: a numeric carousel_id plus carousel_images and
 * carousel_event strings. Getters and setters do no validation; an unset id reads 0 and unset
 * strings read null.
 */
package yxwz.com.llsparent.entity;

public class CarouselBean {
    private int carousel_id;
    private String carousel_images;
    private String carousel_event;

    public int getCarousel_id() {
        return carousel_id;
    }

    public void setCarousel_id(int carousel_id) {
        this.carousel_id = carousel_id;
    }

    public String getCarousel_images() {
        return carousel_images;
    }

    public void setCarousel_images(String carousel_images) {
        this.carousel_images = carousel_images;
    }

    public String getCarousel_event() {
        return carousel_event;
    }

    public void setCarousel_event(String carousel_event) {
        this.carousel_event = carousel_event;
    }
}
