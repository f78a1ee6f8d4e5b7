/*
 * Mutable static fields shared across the app, with no synchronization around them.
 * WXPayEntryActivity reads the payment, order and flag fields here to pick and build its follow-up
 * requests, so they must be set before a WeChat payment result arrives.
 */
package yxwz.com.llsparent.utils;

import java.util.List;

import yxwz.com.llsparent.entity.PlatformPhoneBean;

/**
 * 全局变量池
 */
public class ContactUtils {
    public static List<PlatformPhoneBean> platformPhones;   // 绑定手机、密码、忘记密码的客服电话

    public static int teacher_id = 0;       // 导师详情id
    public static int teachering_id = 0;       // 导师里程碑详情id
    public static int accompany_id = 0;     // 陪读详情id
    public static int teacher_user_id = 1;
    public static int type = 0;
    public static String kecheng = "";
    public static int coach_id = 0;
    public static String money = "0";
    public static Boolean isSelectCoupon = false;
    public static Boolean isWX = false;

    public static String paymoney = "0";
    public static int month = 0;
    public static String paysinglemoney = "0";
    public static String firstpaymoney = "0";

    public static Boolean isc = false;

    /**
     * After a successful WeChat payment, isfrompay selects the top-up path and isfromcom the
     * course path; isfrompay is checked first and wins if both are true.
     */
    public static Boolean isfrompay = false;
    public static Boolean isfromcom = false;
    public static Boolean isRedeemed = false;
    public static String ddh;
    public static String dengji;
    public static String freemymoney;
    /**
     * Unlike the flags above, these start as null rather than false.
     */
    public static Boolean isuc;
    public static Boolean isum;

    public static String qm,jysj,zfqs;
    public static int iding;

    public static int coupon_id;
    /**
     * Filled from the insert-pay response, then sent with the top-up request.
     */
    public static String insertpay_id;

    public static String city;
    public static String xiangxidizhi;

    public static String minejifen;
    public static double j;
    public static double w;
}
