/*
 * Plain data holder for an angel_id number and the strings angel and integral_content. Each field
 * has a getter and setter with no checks and no defaults beyond Java's.
 */
package yxwz.com.llsparent.entity;

public class AnglePrivilegeBean {
    private int angel_id;
    private String angel;
    private String integral_content;

    public int getAngel_id() {
        return angel_id;
    }

    public void setAngel_id(int angel_id) {
        this.angel_id = angel_id;
    }

    public String getAngel() {
        return angel;
    }

    public void setAngel(String angel) {
        this.angel = angel;
    }

    public String getIntegral_content() {
        return integral_content;
    }

    public void setIntegral_content(String integral_content) {
        this.integral_content = integral_content;
    }
}
