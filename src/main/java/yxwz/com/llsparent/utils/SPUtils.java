/*
 * Reads and writes user state in three private SharedPreferences files: "user" holds only the
 * logged-in id, "user_user" a cached profile, and "user_tx" an avatar URL. The profile is stored
 * as flat keys and rebuilt into a UserinfoBean with a nested MoneyBean for balance and integral,
 * and an id of -1 means there is no profile. All writes use apply, so the in-memory values change
 * at once while the disk write happens in the background. clearUser empties whichever file name it
 * is given.
 */
package yxwz.com.llsparent.utils;

import android.content.SharedPreferences;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.entity.MoneyBean;
import yxwz.com.llsparent.entity.UserinfoBean;

public class SPUtils {
    /**
     * The three file names are separate stores, so the same key can hold different values in each.
     */
    private static String SP_NAME = "user";
    private static String SP_NAME_TX = "user_tx";
    private static String SP_NAME_USER = "user_user";


    /**
     * FIELD_USER_ID is written to both "user" and "user_user", and the two ids are kept
     * independently.
     */
    private static String FIELD_USER_ID = "user_id";
    private static String FIELD_USER_PASSWORD = "user_password";
    private static String FIELD_USER_PHONE = "user_phone";
    private static String FIELD_USER_TX = "user_tx";
    private static String FIELD_USER_XB = "user_xb";
    private static String FIELD_USER_NAME = "user_name";
    private static String FIELD_USER_SZD = "user_szd";
    private static String FIELD_USER_JX = "user_jx";
    private static String FIELD_USER_RC = "user_sc";
    private static String FIELD_USER_ZSNAME = "user_zsname";
    private static String FIELD_USER_SR = "user_sr";
    private static String FIELD_USER_GRMS = "user_grms";
    private static String FIELD_USER_ZCSJ = "user_zcsj";
    private static String FIELD_USER_TCSJ = "user_tcsj";
    private static String FIELD_USER_DLZT = "user_dlzt";
    private static String FIELD_ANGLE = "user_angle";
    private static String FIELD_BANANLE = "user_bananle";
    private static String FIELD_INTEGRAL = "user_integral";


    /**
     * 获取本地用户id
     *
     * @return 用户id，没有时为-1
     */
    public static int getLocalUser() {
        // The default -1 means no id has been stored, for example after clearUser("user").
        SharedPreferences sp = AppContext.context.getSharedPreferences(SP_NAME, AppContext.context.MODE_PRIVATE);
        return sp.getInt(FIELD_USER_ID, -1);

    }

    /**
     * 写入本地用户id
     */

    public static void putLocalUser(int user_id) {
        SharedPreferences.Editor editor = AppContext.context.getSharedPreferences(SP_NAME, AppContext.context.MODE_PRIVATE).edit();
        // A getLocalUser call made right after this already sees the new id, because apply updates
        // the in-memory map before it writes to disk.
        editor.putInt(FIELD_USER_ID, user_id);
        editor.apply();
    }


    /**
     * 获取本地用户信息
     *
     * @return 用户信息，没有时为null
     */
    public static UserinfoBean getLocalUser_User() {
        SharedPreferences sp = AppContext.context.getSharedPreferences(SP_NAME_USER, AppContext.context.MODE_PRIVATE);
        UserinfoBean userInfoBean = new UserinfoBean();
        // The bean is created before the id check; when the id is -1 it is dropped and null is
        // returned, so balance and integral are only returned as part of a profile.
        int user_id = sp.getInt(FIELD_USER_ID, -1);
        String user_phone = sp.getString(FIELD_USER_PHONE, null);
        String user_name = sp.getString(FIELD_USER_NAME, null);
        String user_tx = sp.getString(FIELD_USER_TX, null);
        String user_angle = sp.getString(FIELD_ANGLE, null);
        String user_balance = sp.getString(FIELD_BANANLE, null);
        String user_integral = sp.getString(FIELD_INTEGRAL, null);
        if (user_id == -1) {
            userInfoBean = null;
        } else {
            userInfoBean.setUser_id(user_id);
            userInfoBean.setUser_name(user_name);
            userInfoBean.setUser_images(user_tx);
            userInfoBean.setUser_phone(user_phone);
            userInfoBean.setUser_angel(user_angle);
            // Balance and integral are strings; when the profile was written by putLocalUser_user
            // they are never null, because blank values are stored as "0".
            MoneyBean mb = new MoneyBean();
            mb.setId_balance(user_balance);
            mb.setId_integral(user_integral);
            userInfoBean.setUser_account(mb);
        }
        return userInfoBean;
    }

    /**
     * 写入用户信息
     */

    public static void putLocalUser_user(UserinfoBean userInfoBean) {
        SharedPreferences.Editor editor = AppContext.context.getSharedPreferences(SP_NAME_USER, AppContext.context.MODE_PRIVATE).edit();
        // userInfoBean must not be null. A null string passed to putString removes that key, so
        // getLocalUser_User later reads it back as null.
        editor.putInt(FIELD_USER_ID, userInfoBean.getUser_id());
        editor.putString(FIELD_USER_TX, userInfoBean.getUser_images());
        editor.putString(FIELD_USER_NAME, userInfoBean.getUser_name());
        editor.putString(FIELD_USER_PHONE, userInfoBean.getUser_phone());
        editor.putString(FIELD_ANGLE, userInfoBean.getUser_angel());

        // A null account, a null integral or an empty one all store "0"; for example an integral
        // of "" is saved as "0".
        if (userInfoBean.getUser_account() != null && userInfoBean.getUser_account().getId_integral() != null && !userInfoBean.getUser_account().getId_integral().equals("")) {
            editor.putString(FIELD_INTEGRAL, userInfoBean.getUser_account().getId_integral());
        } else {
            editor.putString(FIELD_INTEGRAL, "0");
        }
        // Same rule for the balance: a missing or empty value is saved as "0".
        if (userInfoBean.getUser_account() != null && userInfoBean.getUser_account().getId_balance() != null && !userInfoBean.getUser_account().getId_balance().equals("")) {
            editor.putString(FIELD_BANANLE, userInfoBean.getUser_account().getId_balance());
        } else {
            editor.putString(FIELD_BANANLE, "0");
        }

        editor.apply();
    }

    /**
     * 清除保存的用户信息
     */

    public static void clearUser(String spname) {
        SharedPreferences.Editor editor = AppContext.context.getSharedPreferences(spname, AppContext.context.MODE_PRIVATE).edit();
        // clear removes every key in the named file, and apply then persists the empty state.
        editor.clear().apply();
    }


    /**
     * 获取本地头像URL
     *
     * @return 头像URL，没有时为null
     */
    public static String getLocalUserTx() {
        // This "user_tx" file is independent of the avatar kept in the profile file, so the two
        // can differ.
        SharedPreferences sp = AppContext.context.getSharedPreferences(SP_NAME_TX, AppContext.context.MODE_PRIVATE);
        return sp.getString(FIELD_USER_TX, null);

    }

    /**
     * 写入本地头像URL
     */

    public static void putLocalUserTx(String tx) {
        SharedPreferences.Editor editor = AppContext.context.getSharedPreferences(SP_NAME_TX, AppContext.context.MODE_PRIVATE).edit();
        editor.putString(FIELD_USER_TX, tx);
        editor.apply();
    }


}
