/*
 * Fetches tutoring institutions through BaseModel.post: one page of the list, or one institution's
 * details read into TeacherBean.
 */
package yxwz.com.llsparent.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import yxwz.com.llsparent.entity.CoachBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * Tutoring institutions.
 */
public class CoachModel extends BaseModel {

    public void getcoach(OnDataCallback<List<CoachBean>> callback, int page) {
        post("getcoach", new TypeToken<List<CoachBean>>() {}.getType(), callback, "page", page);
    }

    public void getcoachinfo(OnDataCallback<TeacherBean> callback, int coach_id) {
        // The details reply is read into TeacherBean, not CoachBean.
        post("getcoachinfo", TeacherBean.class, callback, "coach_id", coach_id);
    }
}
