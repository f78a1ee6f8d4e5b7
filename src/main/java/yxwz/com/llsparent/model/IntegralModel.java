/*
 * Wraps the points-mall server calls. Each method hands BaseModel.post an action name, the type
 * the reply is read into, the caller's callback, and then alternating field names and values. The
 * call returns at once and the result arrives only through the callback. Goods lists, exchange
 * courses and single items are read, and getpayintegral sends a redemption.
 */
package yxwz.com.llsparent.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import yxwz.com.llsparent.entity.CourseBean;
import yxwz.com.llsparent.entity.IntegralGoodsBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * The points mall: goods, exchange courses and redemption.
 */
public class IntegralModel extends BaseModel {

    public void getIntegral(OnDataCallback<List<IntegralGoodsBean>> callback, int page) {
        // List types go through a TypeToken because List<IntegralGoodsBean>.class is not legal
        // Java; page is sent as given.
        post("getIntegral", new TypeToken<List<IntegralGoodsBean>>() {}.getType(), callback, "page", page);
    }

    public void getintegralinfo(OnDataCallback<IntegralGoodsBean> callback, int integral_id) {
        post("getintegralinfo", IntegralGoodsBean.class, callback, "integral_id", integral_id);
    }

    public void getCourse(OnDataCallback<List<CourseBean>> callback) {
        post("getCourse", new TypeToken<List<CourseBean>>() {}.getType(), callback);
    }

    public void getcourseinfo(OnDataCallback<CourseBean> callback, int exchange_id) {
        post("getcourseinfo", CourseBean.class, callback, "exchange_id", exchange_id);
    }

    public void getpayintegral(OnDataCallback<ResultBean> callback, int user_id, String phone, String address,
                               String integral, int integral_id, String name) {
        post("getpayintegral", ResultBean.class, callback, "user_id", user_id, "phone", phone, "address", address,
                "integral", integral, "integral_id", integral_id, "name", name);
    }
}
