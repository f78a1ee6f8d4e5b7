/*
 * Plain data holder for one coupon: integer coupon_id, coupon_num and coupon_status, plus two
 * strings, coupon_time and time. Integers read 0 and strings read null until set.
 */
package yxwz.com.llsparent.entity;

public class CouponBean {
    private int coupon_id;
    private String coupon_time;
    private int coupon_num;
    private String time;
    /**
     * Kept as a raw int; this class defines no named values for it and checks none.
     */
    private int coupon_status;

    public String getCoupon_time() {
        return coupon_time;
    }

    public void setCoupon_time(String coupon_time) {
        this.coupon_time = coupon_time;
    }


    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(int coupon_status) {
        this.coupon_status = coupon_status;
    }
}
