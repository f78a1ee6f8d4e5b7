/*
 * Wraps the order server calls. getIntentnum sends a new order's details and getBuyCourse pays for
 * one named by ddh. Four list calls fetch the user's orders in different states, and
 * getCancelIndent and getDelIndent change a single order. Each goes through BaseModel.post with an
 * action name, the reply type, the callback and alternating field names and values, so its result
 * comes back only through the callback.
 */
package yxwz.com.llsparent.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import yxwz.com.llsparent.entity.OrderBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * Orders: creating, paying, listing by state, cancelling and deleting.
 */
public class IntentModel extends BaseModel {
    /**
     * Built once and shared by the four list calls, which all read the same List<OrderBean> reply;
     * a TypeToken is needed because a generic list has no class literal.
     */
    private static final Type ORDERS = new TypeToken<List<OrderBean>>() {}.getType();

    public void getIntentnum(OnDataCallback<ResultBean> callback, int user_id, int id, String course, String price,
                             String total, String num, String msg, String address, int type, int iding) {
        post("getIntentnum", ResultBean.class, callback, "user_id", user_id, "id", id, "course", course,
                "price", price, "total", total, "num", num, "msg", msg, "address", address, "type", type,
                "iding", iding);
    }

    public void getBuyCourse(OnDataCallback<ResultBean> callback, int user_id, String ddh, int iding, int type, int payway) {
        post("getBuyCourse", ResultBean.class, callback, "user_id", user_id, "ddh", ddh, "iding", iding,
                "type", type, "payway", payway);
    }

    public void getAllIndent(OnDataCallback<List<OrderBean>> callback, int user_id) {
        post("getAllIndent", ORDERS, callback, "user_id", user_id);
    }

    public void getMoneyIndent(OnDataCallback<List<OrderBean>> callback, int user_id) {
        post("getMoneyIndent", ORDERS, callback, "user_id", user_id);
    }

    public void getIngIndent(OnDataCallback<List<OrderBean>> callback, int user_id) {
        post("getIngIndent", ORDERS, callback, "user_id", user_id);
    }

    public void getEndIndent(OnDataCallback<List<OrderBean>> callback, int user_id) {
        post("getEndIndent", ORDERS, callback, "user_id", user_id);
    }

    public void getCancelIndent(OnDataCallback<ResultBean> callback, int user_id, int order_id, int teacher_id,
                                int coach_id, String reason) {
        // teacher_id and coach_id are both sent on every cancel, whichever one the order has; the
        // reason text goes as given.
        post("getCancelIndent", ResultBean.class, callback, "user_id", user_id, "order_id", order_id,
                "teacher_id", teacher_id, "coach_id", coach_id, "reason", reason);
    }

    public void getDelIndent(OnDataCallback<ResultBean> callback, int order_id) {
        post("getDelIndent", ResultBean.class, callback, "order_id", order_id);
    }
}
