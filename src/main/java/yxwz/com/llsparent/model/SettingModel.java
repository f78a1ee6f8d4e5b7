/*
 * Wraps the settings-page server calls through BaseModel.post; the about page replies as a
 * LelesiBean, the other two as ResultBean.
 */
package yxwz.com.llsparent.model;

import yxwz.com.llsparent.entity.LelesiBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * Settings: phone change, the about page and feedback.
 */
public class SettingModel extends BaseModel {

    public void getchangephone(OnDataCallback<ResultBean> callback, int user_id, String oldPhone, String newPhone, String code) {
        // The new number goes under user_phone, the key the registration calls use for a phone,
        // while the current one goes as old_phone.
        post("getchangephone", ResultBean.class, callback, "user_id", user_id, "old_phone", oldPhone,
                "user_phone", newPhone, "user_code", code);
    }

    public void getabout(OnDataCallback<LelesiBean> callback) {
        post("getabout", LelesiBean.class, callback);
    }

    public void getsuggest(OnDataCallback<ResultBean> callback, int user_id, String content) {
        post("getsuggest", ResultBean.class, callback, "user_id", user_id, "content", content);
    }
}
