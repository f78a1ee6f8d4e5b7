/*
 * Wraps the log-in and account server calls. Each passes BaseModel.post an action name, ResultBean
 * as the reply type, the callback and field pairs.
 */
package yxwz.com.llsparent.model;

import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * Log-in, registration, verification codes and password reset.
 */
public class RegisterModel extends BaseModel {

    public void getLogin(OnDataCallback<ResultBean> callback, String phone, String password) {
        // Parameters are renamed when sent: phone goes as user_phone and password as
        // user_password, the same keys that getresister and getForgetpass use, and code goes as
        // user_code.
        post("getLogin", ResultBean.class, callback, "user_phone", phone, "user_password", password);
    }

    public void getcode(OnDataCallback<ResultBean> callback, String phone) {
        post("getcode", ResultBean.class, callback, "user_phone", phone);
    }

    public void getresister(OnDataCallback<ResultBean> callback, String phone, String password, String code, String people) {
        post("getresister", ResultBean.class, callback, "user_phone", phone, "user_password", password,
                "user_code", code, "people", people);
    }

    public void getForgetpass(OnDataCallback<ResultBean> callback, String phone, String password, String code) {
        post("getForgetpass", ResultBean.class, callback, "user_phone", phone, "user_password", password,
                "user_code", code);
    }
}
