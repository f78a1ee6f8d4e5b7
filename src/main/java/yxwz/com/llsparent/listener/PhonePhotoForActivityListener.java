/*
 * Handles the album button of the picture popup. It closes the popup and opens the system image
 * picker with request code 404, so the hosting activity can recognise the result in
 * onActivityResult.
 */
package yxwz.com.llsparent.listener;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.popuwindow.PicturePopWindow;

/**
 * 相册选择图片监听器,Activity中的
 */
public class PhonePhotoForActivityListener implements View.OnClickListener {

    private PicturePopWindow picturePopWindow;
    private File file;
    private Activity activity;


    public PhonePhotoForActivityListener(PicturePopWindow picturePopWindow, Activity activity) {
        this.picturePopWindow = picturePopWindow;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        picturePopWindow.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        AppContext.phtotName = new File("image/*");
        activity.startActivityForResult(intent, 404);
    }
}
