/*
 * Wraps the message-page server calls: the user's requests and the teachers who answered them,
 * deleting a message, system notices and coupons on offer. Each method gives BaseModel.post an
 * action name, the reply type, the callback and alternating field names and values, and the answer
 * arrives only through the callback.
 */
package yxwz.com.llsparent.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import yxwz.com.llsparent.entity.CouponBean;
import yxwz.com.llsparent.entity.OrderTeacherBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.SysnewsBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * Messages: the user's matching requests and who responded, system notices and offered coupons.
 */
public class NewsModel extends BaseModel {
    /**
     * Shared by the four teacher-list calls, which all read a List<TeacherBean> reply, so the type
     * is built once instead of on each call.
     */
    private static final Type TEACHERS = new TypeToken<List<TeacherBean>>() {}.getType();

    public void getTeacherforTime(OnDataCallback<OrderTeacherBean> callback, int user_id) {
        post("getTeacherforTime", OrderTeacherBean.class, callback, "user_id", user_id);
    }

    public void getCoachTeacherforTime(OnDataCallback<List<TeacherBean>> callback, int user_id) {
        post("getCoachTeacherforTime", TEACHERS, callback, "user_id", user_id);
    }

    public void getKTeacherfortime(OnDataCallback<List<TeacherBean>> callback, int teaching_id) {
        post("getKTeacherfortime", TEACHERS, callback, "teaching_id", teaching_id);
    }

    public void getYTeacherfortime(OnDataCallback<List<TeacherBean>> callback, int accompany_id) {
        post("getYTeacherfortime", TEACHERS, callback, "accompany_id", accompany_id);
    }

    public void getCTeacherfortime(OnDataCallback<List<TeacherBean>> callback, int teaching_id, int accompany_id) {
        // Sends both ids in one request, whereas getKTeacherfortime and getYTeacherfortime each
        // send only one of them.
        post("getCTeacherfortime", TEACHERS, callback, "teaching_id", teaching_id, "accompany_id", accompany_id);
    }

    public void DelNews(OnDataCallback<ResultBean> callback, int type, int id) {
        post("DelNews", ResultBean.class, callback, "type", type, "id", id);
    }

    public void getSysNews(OnDataCallback<List<SysnewsBean>> callback, int user_id) {
        post("getSysNews", new TypeToken<List<SysnewsBean>>() {}.getType(), callback, "user_id", user_id);
    }

    public void getNewsCoupon(OnDataCallback<List<CouponBean>> callback) {
        // Takes no user id, unlike getSysNews, so every user gets the same request.
        post("getNewsCoupon", new TypeToken<List<CouponBean>>() {}.getType(), callback);
    }
}
