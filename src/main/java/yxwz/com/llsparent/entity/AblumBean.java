/*
 * Serializable holder for one image string and its numeric id. Values pass through getters and
 * setters unchanged and can be written with Java serialization.
 */
package yxwz.com.llsparent.entity;

import java.io.Serializable;

public class AblumBean implements Serializable {
    private String teacher_images;
    private int teacher_images_id;

    public int getTeacher_images_id() {
        return teacher_images_id;
    }

    public void setTeacher_images_id(int teacher_images_id) {
        this.teacher_images_id = teacher_images_id;
    }

    public String getTeacher_images() {
        return teacher_images;
    }

    public void setTeacher_images(String teacher_images) {
        this.teacher_images = teacher_images;
    }
}
