/*
 * Wraps the server calls behind the user's own page: the profile, wallet top-ups and spending,
 * coupons, a course check on an order, and the follows list with removal of one entry. Each method
 * passes BaseModel.post an action name, the type the reply is read into, the callback and
 * alternating field names and values; nothing is returned directly. getInsertPay and getAddMymoney
 * both carry the ddh, jysj, qm and zfqs fields.
 */
package yxwz.com.llsparent.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import yxwz.com.llsparent.entity.CouponBean;
import yxwz.com.llsparent.entity.OrderTypeBean;
import yxwz.com.llsparent.entity.RechargeBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * The user's profile, wallet, coupons and follows.
 */
public class MineInfoModel extends BaseModel {

    public void getUserinfo(OnDataCallback<UserinfoBean> callback, int user_id) {
        post("getUserinfo", UserinfoBean.class, callback, "user_id", user_id);
    }

    public void getAddMymoney(OnDataCallback<ResultBean> callback, int user_id, String paymoney, int month,
                              String paysinglemoney, String firstpaymoney, String ddh, int paytype,
                              String insertpay_id, String jysj, String qm, String zfqs) {
        // The amounts go as strings exactly as the caller formats them, while month and paytype go
        // as ints; every key after user_id has the same spelling as its parameter.
        post("getAddMymoney", ResultBean.class, callback, "user_id", user_id, "paymoney", paymoney,
                "month", month, "paysinglemoney", paysinglemoney, "firstpaymoney", firstpaymoney,
                "ddh", ddh, "paytype", paytype, "insertpay_id", insertpay_id, "jysj", jysj, "qm", qm,
                "zfqs", zfqs);
    }

    public void getInsertPay(OnDataCallback<ResultBean> callback, String zfqs, String jysj, String ddh,
                             String appid, String buyer, String qm) {
        post("getInsertPay", ResultBean.class, callback, "zfqs", zfqs, "jysj", jysj, "ddh", ddh,
                "appid", appid, "buyer", buyer, "qm", qm);
    }

    public void getUserCoupon(OnDataCallback<ResultBean> callback, int user_id, int coupon_id) {
        post("getUserCoupon", ResultBean.class, callback, "user_id", user_id, "coupon_id", coupon_id);
    }

    public void getUseUserMoney(OnDataCallback<ResultBean> callback, int user_id, String money) {
        post("getUseUserMoney", ResultBean.class, callback, "user_id", user_id, "money", money);
    }

    public void getMyCoupon(OnDataCallback<List<CouponBean>> callback, int user_id, int type) {
        // type is sent unchanged beside user_id; the list reply needs a TypeToken because
        // List<CouponBean> has no class literal.
        post("getMyCoupon", new TypeToken<List<CouponBean>>() {}.getType(), callback, "user_id", user_id,
                "type", type);
    }

    /** The wallet's recharge options. */
    public void getRecharge(OnDataCallback<List<RechargeBean>> callback) {
        post("getRecharge", new TypeToken<List<RechargeBean>>() {}.getType(), callback);
    }

    public void getcheckcourse(OnDataCallback<ResultBean> callback, int order_id) {
        post("getcheckcourse", ResultBean.class, callback, "order_id", order_id);
    }

    public void getFouce(OnDataCallback<OrderTypeBean> callback, int user_id) {
        // Unlike the other reads here, the follows come back as one OrderTypeBean rather than as a
        // list.
        post("getFouce", OrderTypeBean.class, callback, "user_id", user_id);
    }

    public void getdelFouce(OnDataCallback<ResultBean> callback, int user_follow_id) {
        post("getdelFouce", ResultBean.class, callback, "user_follow_id", user_follow_id);
    }
}
