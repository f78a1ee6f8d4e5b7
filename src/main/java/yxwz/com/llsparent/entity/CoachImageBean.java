/*
 * Serializable data holder for one image string with its own coach_images_id and a coach_id.
 * CoachBean keeps two lists of these, tupin and images.
 */
package yxwz.com.llsparent.entity;

import java.io.Serializable;

public class CoachImageBean implements Serializable {
    private int coach_images_id;
    private String coach_images;
    private int coach_id;

    public int getCoach_images_id() {
        return coach_images_id;
    }

    public void setCoach_images_id(int coach_images_id) {
        this.coach_images_id = coach_images_id;
    }

    public String getCoach_images() {
        return coach_images;
    }

    public void setCoach_images(String coach_images) {
        this.coach_images = coach_images;
    }

    public int getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(int coach_id) {
        this.coach_id = coach_id;
    }
}
