/*
 * Wraps a single int teaching_teacher_id, which is 0 until set; TeacherBean carries a field with
 * the same name and type.
 */
package yxwz.com.llsparent.entity;

public class TagReadK {
    private int teaching_teacher_id;
    public int getTeaching_teacher_id() {
        return teaching_teacher_id;
    }
    public void setTeaching_teacher_id(int teaching_teacher_id) {
        this.teaching_teacher_id = teaching_teacher_id;
    }
}
