/*
 * Holds one user's profile fields, an account object and a list of followed TeacherBean entries,
 * with a getter and setter for each and no checks. The two int fields read 0 and the object fields
 * read null until they are set. setFollow keeps the list reference it is given, so later changes
 * to that list show through getFollow.
 */
package yxwz.com.llsparent.entity;

import java.util.List;

public class UserinfoBean {
    private String user_angel;
    private String user_images;
    private String user_name;
    private String user_phone;
    private int user_id;
    private int zong_qian;
    /**
     * Nested MoneyBean object; null until setUser_account is called.
     */
    private MoneyBean user_account;
    private List<TeacherBean> follow;

    public String getUser_angel() {
        return user_angel;
    }

    public void setUser_angel(String user_angel) {
        this.user_angel = user_angel;
    }

    public String getUser_images() {
        return user_images;
    }

    public void setUser_images(String user_images) {
        this.user_images = user_images;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public MoneyBean getUser_account() {
        return user_account;
    }

    public void setUser_account(MoneyBean user_account) {
        this.user_account = user_account;
    }

    public List<TeacherBean> getFollow() {
        return follow;
    }

    public void setFollow(List<TeacherBean> follow) {
        this.follow = follow;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getZong_qian() {
        return zong_qian;
    }

    public void setZong_qian(int zong_qian) {
        this.zong_qian = zong_qian;
    }
}
