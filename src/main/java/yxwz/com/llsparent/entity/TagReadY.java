/*
 * Wraps a single int accompany_teacher_id, which is 0 until set; TeacherBean carries a field with
 * the same name and type.
 */
package yxwz.com.llsparent.entity;

public class TagReadY {
    private int accompany_teacher_id;


    public int getAccompany_teacher_id() {
        return accompany_teacher_id;
    }

    public void setAccompany_teacher_id(int accompany_teacher_id) {
        this.accompany_teacher_id = accompany_teacher_id;
    }
}
