/*
 * Refreshes the cached user profile from the server and, when a phone number is stored, uses it as
 * the push alias. MineInfoModel.getUserinfo is called for AppContext.user_id, and a non-null
 * result is written with SPUtils.putLocalUser_user. The profile is then read back, and its phone
 * is passed to JPushInterface.setAlias. Failures and the alias result are ignored.
 */
package yxwz.com.llsparent.utils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.model.MineInfoModel;

public class SavaInfo {

    public static void saveUser(){
        new MineInfoModel().getUserinfo(new OnDataCallback<UserinfoBean>() {
            @Override
            public void onSuccess(UserinfoBean data) {
                if (data != null) {
                    SPUtils.putLocalUser_user(data);
                    // The phone is read back from preferences instead of from data; apply has
                    // already updated the in-memory values, so this read sees what was just
                    // written.
                    if (SPUtils.getLocalUser_User().getUser_phone()!=null){
                        JPushInterface.setAlias(AppContext.context, SPUtils.getLocalUser_User().getUser_phone(), new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
                    }
                }
            }
            @Override
            public void onFailure(String cause) {
            }
        }, AppContext.user_id);
    }

}
