/*
 * Serializable data holder for a teacher_experience_id with its teacher_place and teacher_time
 * strings. The time is kept as text, so nothing here parses it as a date or orders it.
 */
package yxwz.com.llsparent.entity;

import java.io.Serializable;

public class ExprienceBean implements Serializable {
    private int teacher_experience_id;
    private String teacher_place;
    private String teacher_time;

    public String getTeacher_time() {
        return teacher_time;
    }

    public void setTeacher_time(String teacher_time) {
        this.teacher_time = teacher_time;
    }

    public String getTeacher_place() {
        return teacher_place;
    }

    public void setTeacher_place(String teacher_place) {
        this.teacher_place = teacher_place;
    }

    public int getTeacher_experience_id() {
        return teacher_experience_id;
    }

    public void setTeacher_experience_id(int teacher_experience_id) {
        this.teacher_experience_id = teacher_experience_id;
    }
}
