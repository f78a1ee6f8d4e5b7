/*
 * Wraps the home screen's server calls, each one a BaseModel.post to the server method of the same
 * name, with fields given as name, value pairs. Requests (getk12, getyoung, getangle) and the
 * read-mark calls answer with a ResultBean; the others read their own bean types. The four
 * read-mark methods send their whole list as one JSON array in the field list. Replies reach the
 * callback on the main thread, with JSON null as null.
 */
package yxwz.com.llsparent.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import yxwz.com.llsparent.entity.AnglePrivilegeBean;
import yxwz.com.llsparent.entity.CarouselBean;
import yxwz.com.llsparent.entity.NumBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.TagReadCoach;
import yxwz.com.llsparent.entity.TagReadK;
import yxwz.com.llsparent.entity.TagReadY;
import yxwz.com.llsparent.entity.UpdataeBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * Matching requests, angel-user applications, read marks of responders, and the home screen's
 * banner and latest version.
 */
public class HomeApplyModel extends BaseModel {

    public void getk12(OnDataCallback<ResultBean> callback, int user_id, int teacher_kind, int teacher_sex,
                       String stage, String grade, String course) {
        // Same fields as getyoung plus course.
        post("getk12", ResultBean.class, callback, "user_id", user_id, "teacher_kind", teacher_kind,
                "teacher_sex", teacher_sex, "stage", stage, "grade", grade, "course", course);
    }

    public void getyoung(OnDataCallback<ResultBean> callback, int user_id, int teacher_kind, int teacher_sex,
                         String stage, String grade) {
        post("getyoung", ResultBean.class, callback, "user_id", user_id, "teacher_kind", teacher_kind,
                "teacher_sex", teacher_sex, "stage", stage, "grade", grade);
    }

    public void getangle(OnDataCallback<ResultBean> callback, int user_id, String name, String phone, String remarks) {
        post("getangle", ResultBean.class, callback, "user_id", user_id, "name", name, "phone", phone,
                "remarks", remarks);
    }

    public void getIsAngle(OnDataCallback<ResultBean> callback, int user_id) {
        post("getIsAngle", ResultBean.class, callback, "user_id", user_id);
    }

    public void getAnglePrivilege(OnDataCallback<AnglePrivilegeBean> callback) {
        post("getAnglePrivilege", AnglePrivilegeBean.class, callback);
    }

    public void getUnReadNum(OnDataCallback<NumBean> callback, int user_id) {
        // MainActivity sums this reply's three counts for the home badge.
        post("getUnReadNum", NumBean.class, callback, "user_id", user_id);
    }

    public void getReadK(OnDataCallback<ResultBean> callback, List<TagReadK> list) {
        // Gson turns the list into one JSON array before posting; an empty list still goes as
        // "[]".
        post("getReadK", ResultBean.class, callback, "list", list);
    }

    public void getReadY(OnDataCallback<ResultBean> callback, List<TagReadY> list) {
        post("getReadY", ResultBean.class, callback, "list", list);
    }

    public void getReadCK(OnDataCallback<ResultBean> callback, List<TagReadCoach> list) {
        post("getReadCK", ResultBean.class, callback, "list", list);
    }

    /**
     * Uses the same TagReadCoach type as getReadCK; only the server method differs.
     */
    public void getReadCY(OnDataCallback<ResultBean> callback, List<TagReadCoach> list) {
        post("getReadCY", ResultBean.class, callback, "list", list);
    }

    public void getCarousel(OnDataCallback<List<CarouselBean>> callback) {
        // A TypeToken is needed so Gson reads the reply as a list of CarouselBean rather than raw
        // maps.
        post("getCarousel", new TypeToken<List<CarouselBean>>() {}.getType(), callback);
    }

    public void getVersion(OnDataCallback<UpdataeBean> callback) {
        // checkVersion parses this bean's version strings as doubles.
        post("getVersion", UpdataeBean.class, callback);
    }
}
