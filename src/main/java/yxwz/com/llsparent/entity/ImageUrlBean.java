/*
 * Holds a single images string, stored and returned as given; it reads null until set.
 */
package yxwz.com.llsparent.entity;

public class ImageUrlBean {
    private String images;

    public String getImages() {
        return images;
    }

    public void setImages(String imagrs) {
        this.images = imagrs;
    }
}
