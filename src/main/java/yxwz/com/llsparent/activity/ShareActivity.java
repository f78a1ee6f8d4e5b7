/*
 * Lets the user view or share an invitation page. Its address is the `share_url` string resource
 * with "?user_id=" and `AppContext.user_id` appended. The view option opens that address with
 * ACTION_VIEW. The share option reveals a menu, where one entry sends a WeChat webpage message to
 * a chat and the other posts it to the timeline, both through `AppContext.api`. After sending, or
 * after cancel, the menu is hidden again.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.wxapi.Util;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private TextView share, openu, cancel;
    private LinearLayout shareMenu, wechatLayout, timelineLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        setTitle(R.string.fx);
        share = (TextView) findViewById(R.id.s_share);
        openu = (TextView) findViewById(R.id.s_see);
        cancel = (TextView) findViewById(R.id.s_cancel);
        shareMenu = (LinearLayout) findViewById(R.id.s_z);
        wechatLayout = (LinearLayout) findViewById(R.id.s_w);
        timelineLayout = (LinearLayout) findViewById(R.id.s_c);

        share.setOnClickListener(this);
        openu.setOnClickListener(this);
        cancel.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        timelineLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.s_see:
                // With user id 42 the address ends in "?user_id=42"; a null id is appended as the
                // text "null".
                Uri uri = Uri.parse(getResources().getString(R.string.share_url) + "?user_id=" + AppContext.user_id);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.s_share:
                // The menu stays visible until one of the share entries or cancel is tapped.
                shareMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.s_w:
                shareW();
                // The menu is hidden after the request has been passed to `sendReq`.
                shareMenu.setVisibility(View.GONE);
                break;
            case R.id.s_c:
                shareC();
                shareMenu.setVisibility(View.GONE);
                break;
            case R.id.s_cancel:
                shareMenu.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 分享给微信好友
     */
    private void shareW() {
        // Builds a webpage message with the invitation address, a fixed title and description, and
        // the launcher icon converted to bytes by `Util.bmpToByteArray` as its thumbnail.
        // WXSceneSession sends it as a chat message.
        WXWebpageObject weChat = new WXWebpageObject();
        weChat.webpageUrl = getResources().getString(R.string.share_url) + "?user_id=" + AppContext.user_id;
        WXMediaMessage message = new WXMediaMessage(weChat);
        message.title = "星课堂送您现金券";
        message.description = "星课堂专注于中小学课外辅导。选好老师就上星课堂！";
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launchers);
        message.thumbData = Util.bmpToByteArray(bitmap, true);

        SendMessageToWX.Req s = new SendMessageToWX.Req();
        s.message = message;
        s.scene = SendMessageToWX.Req.WXSceneSession;
        AppContext.api.sendReq(s);

    }

    /**
     * 分享到微信朋友圈
     */
    private void shareC() {
        // Identical to `shareW` except for WXSceneTimeline, which posts the message to the
        // timeline instead of a chat.
        WXWebpageObject weChat = new WXWebpageObject();
        weChat.webpageUrl = getResources().getString(R.string.share_url) + "?user_id=" + AppContext.user_id;
        WXMediaMessage message = new WXMediaMessage(weChat);
        message.title = "星课堂送您现金券";
        message.description = "星课堂专注于中小学课外辅导。选好老师就上星课堂！";
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launchers);
        message.thumbData = Util.bmpToByteArray(bitmap, true);

        SendMessageToWX.Req s = new SendMessageToWX.Req();
        s.message = message;
        s.scene = SendMessageToWX.Req.WXSceneTimeline;
        AppContext.api.sendReq(s);
    }
}
