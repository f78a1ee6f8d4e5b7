/*
 * Plain data holder for one commonweal entry: a numeric commonweal_id and three strings,
 * commonweal_images, commonweal_content and time. Getters and setters pass values through
 * unchanged.
 */
package yxwz.com.llsparent.entity;

public class CommunityBean {
    private int commonweal_id;
    private String commonweal_images;
    private String time;

    public String getCommonweal_images() {
        return commonweal_images;
    }

    public void setCommonweal_images(String commonweal_images) {
        this.commonweal_images = commonweal_images;
    }

    public int getCommonweal_id() {
        return commonweal_id;
    }

    public void setCommonweal_id(int commonweal_id) {
        this.commonweal_id = commonweal_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Declared after the other accessors, but it is an ordinary field like the rest and reads null
     * until set.
     */
    private String commonweal_content;

    public String getCommonweal_content() {
        return commonweal_content;
    }

    public void setCommonweal_content(String commonweal_content) {
        this.commonweal_content = commonweal_content;
    }
}
