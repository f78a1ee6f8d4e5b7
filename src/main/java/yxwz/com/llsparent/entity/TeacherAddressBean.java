/*
 * Holds eight Strings and two ints, each with a plain getter and setter and no validation.
 * Implementing Serializable lets an instance go through Java object serialization. Every field is
 * a String or an int, so nothing nested has to be serializable for that to work. Its grade_num,
 * teacher_grade and teacher_subject fields share names with fields in TeacherBean and OrderBean,
 * though nothing here copies between them.
 */
package yxwz.com.llsparent.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the computed value and stops
 * previously serialized bytes from loading.
 */
public class TeacherAddressBean implements Serializable{
    private String grade_num;
    private String teacher_grade;
    private String teacher_subject;
    private String teacher_region;
    private String teacher_address;
    private String teacher_hour;
    private String teacher_characteristic;
    /**
     * price is text, so any numeric use needs parsing by the caller, and that parse fails on null
     * or non-numeric values.
     */
    private String price;
    /**
     * One declaration creates two separate ints, user_id and user_option, both 0 until set.
     */
    private int user_id,user_option;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTeacher_grade() {
        return teacher_grade;
    }

    public void setTeacher_grade(String teacher_grade) {
        this.teacher_grade = teacher_grade;
    }

    public String getGrade_num() {
        return grade_num;
    }

    public void setGrade_num(String grade_num) {
        this.grade_num = grade_num;
    }

    public String getTeacher_subject() {
        return teacher_subject;
    }

    public void setTeacher_subject(String teacher_subject) {
        this.teacher_subject = teacher_subject;
    }

    public String getTeacher_region() {
        return teacher_region;
    }

    public void setTeacher_region(String teacher_region) {
        this.teacher_region = teacher_region;
    }

    public String getTeacher_address() {
        return teacher_address;
    }

    public void setTeacher_address(String teacher_address) {
        this.teacher_address = teacher_address;
    }

    public String getTeacher_hour() {
        return teacher_hour;
    }

    public void setTeacher_hour(String teacher_hour) {
        this.teacher_hour = teacher_hour;
    }

    public String getTeacher_characteristic() {
        return teacher_characteristic;
    }

    public void setTeacher_characteristic(String teacher_characteristic) {
        this.teacher_characteristic = teacher_characteristic;
    }


    public int getUser_option() {
        return user_option;
    }

    public void setUser_option(int user_option) {
        this.user_option = user_option;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
