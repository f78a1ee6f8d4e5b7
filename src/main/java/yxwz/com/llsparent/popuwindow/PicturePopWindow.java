/*
 * Builds the picture-choice popup from the pop_up_window_picture layout. It wires the popup's
 * three buttons to the cancel, album and camera listeners, and hands each listener this popup so
 * it can dismiss it. The activity passed in is the one that later receives the picker or camera
 * result. Callers open and close the popup with showPopupWindow.
 */
package yxwz.com.llsparent.popuwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import yxwz.com.llsparent.R;
import yxwz.com.llsparent.listener.PhonePhotoForActivityListener;
import yxwz.com.llsparent.listener.PhotographForActivityListener;
import yxwz.com.llsparent.listener.PopupWindowPictureCancelListener;

/**
 * 选择图片的PopupWindow弹窗
 */
public class PicturePopWindow extends PopupWindow {


    public PicturePopWindow(Activity activity) {
        super(activity);
        View popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.pop_up_window_picture, null, false);
        setContentView(popupWindow_view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the window or the back key dismiss
        // it. The empty BitmapDrawable supplies the non-null background that older Android
        // versions need for outside taps to work.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        popupWindow_view.findViewById(R.id.popup_window_picture_cancel).
                setOnClickListener(new PopupWindowPictureCancelListener(activity, this));
        popupWindow_view.findViewById(R.id.popup_window_picture_phone_photo).
                setOnClickListener(new PhonePhotoForActivityListener(this, activity));
        popupWindow_view.findViewById(R.id.popup_window_picture_photograph).
                setOnClickListener(new PhotographForActivityListener(this, activity));
    }

    /**
     * 显示或隐藏PopupWindow
     */
    public void showPopupWindow(View parent) {
        // Works as a toggle: a call while showing closes the popup, and otherwise it shows the
        // popup centred in the parent's window.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }

}
