/*
 * Wraps the teacher server calls: one teacher's profile, prices in two shapes (a KemuBean list or
 * one PriceBan), ratings of a teacher or a coach, and getCommitTeacher. Each method hands
 * BaseModel.post an action name, the reply type, the callback and alternating field names and
 * values, so results come back only through the callback.
 */
package yxwz.com.llsparent.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import yxwz.com.llsparent.entity.KemuBean;
import yxwz.com.llsparent.entity.PriceBan;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * Teachers: profile, prices and ratings (institution ratings too).
 */
public class TeacherModel extends BaseModel {

    public void getTeacherinfo(OnDataCallback<TeacherBean> callback, int teacher_id) {
        post("getTeacherinfo", TeacherBean.class, callback, "teacher_id", teacher_id);
    }

    public void getTeacherPrice(OnDataCallback<List<KemuBean>> callback, int teacher_id, String dengji) {
        post("getTeacherPrice", new TypeToken<List<KemuBean>>() {}.getType(), callback, "teacher_id", teacher_id,
                "dengji", dengji);
    }

    public void getTeacherPrice_k(OnDataCallback<PriceBan> callback, int teacher_id, int teachering_id, int type) {
        // The key is spelt teachering_id, here and in getCommitTeacher, and it is sent exactly as
        // written.
        post("getTeacherPrice_k", PriceBan.class, callback, "teacher_id", teacher_id, "teachering_id", teachering_id,
                "type", type);
    }

    public void getTeacherStar(OnDataCallback<ResultBean> callback, int teacher_id, int user_id, String stars,
                               int integral, String ddh, String content) {
        // getTeacherStar and getCoachStar send the same fields except the id key, teacher_id or
        // coach_id; stars goes as a string and integral as an int.
        post("getTeacherStar", ResultBean.class, callback, "teacher_id", teacher_id, "user_id", user_id,
                "stars", stars, "integral", integral, "ddh", ddh, "content", content);
    }

    public void getCoachStar(OnDataCallback<ResultBean> callback, int coach_id, int user_id, String stars,
                             int integral, String ddh, String content) {
        post("getCoachStar", ResultBean.class, callback, "coach_id", coach_id, "user_id", user_id,
                "stars", stars, "integral", integral, "ddh", ddh, "content", content);
    }

    public void getCommitTeacher(OnDataCallback<ResultBean> callback, int teacher_id, int teachering_id,
                                 int accompany_id, int type) {
        post("getCommitTeacher", ResultBean.class, callback, "teacher_id", teacher_id, "teachering_id", teachering_id,
                "accompany_id", accompany_id, "type", type);
    }
}
