/*
 * Serializable data holder for subject pricing text: coach_kemu, teacher_grade and grade, the
 * strings kemu_price, jiaoshi_price, grade_price and price, and peidudanjia. Fields are declared
 * in scattered order among their accessors, which does not affect behavior.
 */
package yxwz.com.llsparent.entity;

import java.io.Serializable;

public class KemuBean implements Serializable {
    private String coach_kemu;

    public String getCoach_kemu() {
        return coach_kemu;
    }

    public void setCoach_kemu(String coach_kemu) {
        this.coach_kemu = coach_kemu;
    }

    public String getKemu_price() {
        return kemu_price;
    }

    public void setKemu_price(String kemu_price) {
        this.kemu_price = kemu_price;
    }

    /**
     * Every price field is a String, so no rounding or currency rules apply here and callers must
     * parse before computing.
     */
    private String kemu_price;
    /**
     * grade and jiaoshi_price repeat the two fields of KemuPrice, but nothing converts between the
     * two classes.
     */
    private String grade;
    private String jiaoshi_price;
    private String grade_price;
    private String peidudanjia;
    private String price;

    public String getTeacher_grade() {
        return teacher_grade;
    }

    public void setTeacher_grade(String teacher_grade) {
        this.teacher_grade = teacher_grade;
    }

    private String teacher_grade;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getJiaoshi_price() {
        return jiaoshi_price;
    }

    public void setJiaoshi_price(String jiaoshi_price) {
        this.jiaoshi_price = jiaoshi_price;
    }

    public String getGrade_price() {
        return grade_price;
    }

    public void setGrade_price(String grade_price) {
        this.grade_price = grade_price;
    }

    public String getPeidudanjia() {
        return peidudanjia;
    }

    public void setPeidudanjia(String peidudanjia) {
        this.peidudanjia = peidudanjia;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
