/*
 * Holds one order's data as private mutable fields, each read through a getter and, for every
 * field except laoshi, written through a setter; no method does more than return or assign.
 * Implementing Serializable lets a whole instance, including its order_time list, go through Java
 * object serialization, which only succeeds if the list's elements are serializable too.
 * OrderTypeBean groups instances of this class into two lists. References that were never set read
 * as null, and int fields that were never set read as 0.
 */
package yxwz.com.llsparent.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes that value, and bytes written with the earlier shape then fail to
 * deserialize.
 */
public class OrderBean implements Serializable{
    private String teacher;
    private String time;
    private String teacher_sex;
    private String teacher_grade;
    private String grade_num;
    private String teacher_subject;
    private String status;
    /**
     * The ids here are ints, so an id that was never set reads as 0 and cannot be told apart from
     * a stored 0. order_num, by contrast, is a String and reads as null when unset.
     */
    private int order_id;
    private String order_num;
    private int order_period;
    private int teacher_period;
    private String order_subject;
    private int option;
    /**
     * order_univalent and order_total are Strings, so any arithmetic on them needs parsing first.
     * For example, "120.00" parses to 120.0, while a null or non-numeric value fails at parse time
     * in the caller, not here.
     */
    private String order_univalent;
    private String order_total;
    /**
     * teacher_id, coach_id, accompany_id and teaching_id are four independent ints. Setting one
     * leaves the others at their previous values, which is 0 by default.
     */
    private int teacher_id;
    private int coach_id;
    private int user_ended;
    private String teacher_images;
    private String coach_images;
    private String coach_name;
    private String teacher_name;

    private String teacher_nickname;
    /**
     * Stored by reference: setOrder_time keeps the caller's list and getOrder_time hands back that
     * same list, so adding to or clearing the returned list changes this bean's contents.
     */
    private List<OrderTimeBean> order_time;

    private int accompany_id;
    private int teaching_id;

    public int getTeacher_switch() {
        return teacher_switch;
    }

    public void setTeacher_switch(int teacher_switch) {
        this.teacher_switch = teacher_switch;
    }

    /**
     * Declared after its accessors, which Java allows; like the other ints it reads as 0 until
     * setTeacher_switch is called.
     */
    private int teacher_switch;
    public String getTeacher_nickname() {
        return teacher_nickname;
    }

    public void setTeacher_nickname(String teacher_nickname) {
        this.teacher_nickname = teacher_nickname;
    }

    public String getCoach_images() {
        return coach_images;
    }

    public void setCoach_images(String coach_images) {
        this.coach_images = coach_images;
    }

    public String getCoach_name() {
        return coach_name;
    }

    public void setCoach_name(String coach_name) {
        this.coach_name = coach_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }



    public String getTeacher_images() {
        return teacher_images;
    }

    public void setTeacher_images(String teacher_images) {
        this.teacher_images = teacher_images;
    }

    public int getAccompany_id() {
        return accompany_id;
    }

    public void setAccompany_id(int accompany_id) {
        this.accompany_id = accompany_id;
    }

    public int getTeaching_id() {
        return teaching_id;
    }

    public void setTeaching_id(int teaching_id) {
        this.teaching_id = teaching_id;
    }

    public int getFen() {
        return fen;
    }

    public void setFen(int fen) {
        this.fen = fen;
    }

    /**
     * Also declared below its accessors; it reads as 0 until setFen runs.
     */
    private int fen;
    /** For a matching request listed as an order: how many teachers responded. */
    private int laoshi;

    /**
     * This is the only accessor for laoshi; the class has no setter for it, so other code can read
     * the value but not assign it through a method.
     */
    public int getLaoshi() {
        return laoshi;
    }

    public int getTeacher_period() {
        return teacher_period;
    }

    public void setTeacher_period(int teacher_period) {
        this.teacher_period = teacher_period;
    }

    public int getUser_ended() {
        return user_ended;
    }

    public void setUser_ended(int user_ended) {
        this.user_ended = user_ended;
    }

    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public int getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(int coach_id) {
        this.coach_id = coach_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getOrder_univalent() {
        return order_univalent;
    }

    public void setOrder_univalent(String order_univalent) {
        this.order_univalent = order_univalent;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getOrder_subject() {
        return order_subject;
    }

    public void setOrder_subject(String order_subject) {
        this.order_subject = order_subject;
    }

    public int getOrder_period() {
        return order_period;
    }

    public void setOrder_period(int order_period) {
        this.order_period = order_period;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    /**
     * status is a String, so callers compare it with equals rather than ==, since two equal status
     * texts need not be the same object.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTeacher_subject() {
        return teacher_subject;
    }

    public void setTeacher_subject(String teacher_subject) {
        this.teacher_subject = teacher_subject;
    }

    public String getGrade_num() {
        return grade_num;
    }

    public void setGrade_num(String grade_num) {
        this.grade_num = grade_num;
    }

    public String getTeacher_grade() {
        return teacher_grade;
    }

    public void setTeacher_grade(String teacher_grade) {
        this.teacher_grade = teacher_grade;
    }

    public String getTeacher_sex() {
        return teacher_sex;
    }

    public void setTeacher_sex(String teacher_sex) {
        this.teacher_sex = teacher_sex;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<OrderTimeBean> getOrder_time() {
        return order_time;
    }

    public void setOrder_time(List<OrderTimeBean> order_time) {
        this.order_time = order_time;
    }
}
