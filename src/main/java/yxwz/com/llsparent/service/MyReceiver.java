/*
 * Receives JPush broadcasts. Every call first sends an "indent" broadcast carrying data 1 through
 * AppContext.context. When the user opens a notification, it reads an integer id from the push's
 * JSON extras and opens the matching screen; received notifications are only logged.
 */
package yxwz.com.llsparent.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.activity.MainActivity;
import yxwz.com.llsparent.activity.MyIndentActivity;
import yxwz.com.llsparent.activity.NewsActivity;

/**
 * 自定义极光的广播接收器
 * 获取推送过来的消息
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {

        // This broadcast goes out before the action is checked, so its listeners hear of any JPush
        // action, not only notifications.
        Intent intents = new Intent();
        intents.putExtra("data", 1);
        intents.setAction("indent");
        AppContext.context.sendBroadcast(intents);
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The id defaults to 0. Malformed JSON or a missing "id" key makes the parser throw
            // JSONException, and the flow then falls through to opening MainActivity.
            int id = 0;
            try {
                JSONObject extrasJson = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                id = extrasJson.getInt("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            comeInActivity(id, context);
        }
    }

    /**
     * 根据不同的状态跳转活动事件
     */
    private void comeInActivity(int notifactionId, Context context) {
        // Maps push ids to screens: 0 opens MainActivity and 100 opens NewsActivity. 101 and 104
        // open MyIndentActivity with "current" set to 2 or 3 respectively. Any other id opens
        // nothing.
        switch (notifactionId) {
            case 0:
                Intent mainIntent = new Intent(context, MainActivity.class);
                // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP
                // reuses an existing instance of the target and closes the activities above it.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);
                break;
            case 100:
                Intent newsIntent = new Intent(context, NewsActivity.class);
                newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newsIntent);
                break;
            case 101:
                Intent indentIntent = new Intent(context, MyIndentActivity.class);
                indentIntent.putExtra("current", 2);
                indentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(indentIntent);
                break;
            case 104:
                Intent indentIntent1 = new Intent(context, MyIndentActivity.class);
                indentIntent1.putExtra("current", 3);
                indentIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(indentIntent1);
                break;
        }
    }
}
