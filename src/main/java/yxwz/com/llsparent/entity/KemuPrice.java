/*
 * Pairs a grade string with a jiaoshi_price string. Both are stored and returned unchanged and
 * read null until set.
 */
package yxwz.com.llsparent.entity;

public class KemuPrice {
    private String grade;
    private String jiaoshi_price;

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
}
