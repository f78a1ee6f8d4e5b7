/*
 * Fetches texts and phone numbers the platform publishes; none depends on the user, so no call
 * sends any field pairs after the callback, and results come through the callback from
 * BaseModel.post.
 */
package yxwz.com.llsparent.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import yxwz.com.llsparent.entity.BuyDesBean;
import yxwz.com.llsparent.entity.PlatformPhoneBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * The platform's own texts and hotlines.
 */
public class PlatformModel extends BaseModel {

    public void getRegisterDes(OnDataCallback<BuyDesBean> callback) {
        post("getRegisterDes", BuyDesBean.class, callback);
    }

    public void getIntegralDes(OnDataCallback<BuyDesBean> callback) {
        post("getIntegralDes", BuyDesBean.class, callback);
    }

    public void getPhone(OnDataCallback<List<PlatformPhoneBean>> callback) {
        post("getPhone", new TypeToken<List<PlatformPhoneBean>>() {}.getType(), callback);
    }
}
