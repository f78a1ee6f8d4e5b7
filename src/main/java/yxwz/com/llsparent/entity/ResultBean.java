package yxwz.com.llsparent.entity;

/**
 * The server's answer to an action: whether it worked and why not, plus what some actions return
 * (new user id, verification code, order number, payment record id).
 */
public class ResultBean {
    private boolean status;
    private String why;
    private int user_id;
    private String user_code;
    private String ddh;
    private String zhifubaodingdan_id;

    public boolean getStatus() {
        return status;
    }

    public String getWhy() {
        return why;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_code() {
        return user_code;
    }

    public String getDdh() {
        return ddh;
    }

    public String getZhifubaodingdan_id() {
        return zhifubaodingdan_id;
    }
}
