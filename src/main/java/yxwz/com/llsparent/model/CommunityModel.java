/*
 * Fetches community posts through BaseModel.post: the whole list, sent with no form fields, or one
 * post by its commonweal_id.
 */
package yxwz.com.llsparent.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import yxwz.com.llsparent.entity.CommunityBean;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * Community (public welfare) posts.
 */
public class CommunityModel extends BaseModel {

    public void getcommunity(OnDataCallback<List<CommunityBean>> callback) {
        // Sends no fields at all, unlike the paged coach list.
        post("getcommunity", new TypeToken<List<CommunityBean>>() {}.getType(), callback);
    }

    public void getcommunityinfo(OnDataCallback<CommunityBean> callback, int commonweal_id) {
        post("getcommunityinfo", CommunityBean.class, callback, "commonweal_id", commonweal_id);
    }
}
