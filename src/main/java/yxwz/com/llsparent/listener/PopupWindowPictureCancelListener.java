/*
 * Dismisses the picture popup when its cancel button is tapped, without starting the album or
 * camera.
 */
package yxwz.com.llsparent.listener;

import android.app.Activity;
import android.view.View;

import yxwz.com.llsparent.popuwindow.PicturePopWindow;

/**
 * 选择图片弹窗的取消响应的监听器
 */
public class PopupWindowPictureCancelListener implements View.OnClickListener {

    private Activity activity;
    private PicturePopWindow picturePopWindow;

    public PopupWindowPictureCancelListener(Activity activity, PicturePopWindow picturePopWindow) {
        this.activity = activity;
        this.picturePopWindow = picturePopWindow;
    }

    @Override
    public void onClick(View v) {
        // Dismissing is the only action, so no request is started and the hosting activity
        // receives no result.
        picturePopWindow.dismiss();
    }
}
