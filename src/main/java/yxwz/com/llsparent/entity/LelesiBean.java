/*
 * Plain data holder for one lelesi entry: an integer lelesi_id and the strings lelesi_images and
 * lelesi_content. Getters and setters pass values through, with 0 and null as the unset values.
 */
package yxwz.com.llsparent.entity;

public class LelesiBean {
    private int lelesi_id;
    private String lelesi_images;
    private String lelesi_content;

    public String getLelesi_content() {
        return lelesi_content;
    }

    public void setLelesi_content(String lelesi_content) {
        this.lelesi_content = lelesi_content;
    }

    public int getLelesi_id() {
        return lelesi_id;
    }

    public void setLelesi_id(int lelesi_id) {
        this.lelesi_id = lelesi_id;
    }

    public String getLelesi_images() {
        return lelesi_images;
    }

    public void setLelesi_images(String lelesi_images) {
        this.lelesi_images = lelesi_images;
    }
}
