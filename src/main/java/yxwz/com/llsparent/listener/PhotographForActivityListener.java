/*
 * Handles the camera button of the picture popup and starts the camera with request code 202. When
 * external storage is present, it points the camera's output at a newly named file in the storage
 * root. It also stores that file and its Uri in AppContext fields, so the activity can find the
 * photo once the result returns.
 */
package yxwz.com.llsparent.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.popuwindow.PicturePopWindow;
import yxwz.com.llsparent.utils.ImageUtils;

/**
 * 相机选择图片相应的监听事件监听器,Activity中的
 */
public class PhotographForActivityListener implements View.OnClickListener {

    private PicturePopWindow picturePopWindow;
    private String photoName;
    private File file;
    private Activity activity;

    public PhotographForActivityListener(PicturePopWindow picturePopWindow, Activity activity) {
        this.picturePopWindow = picturePopWindow;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without external storage, no EXTRA_OUTPUT is set and the AppContext fields keep their
        // earlier values, yet the camera is still launched.
        if (ImageUtils.hasSdcard()) {
            photoName = ImageUtils.getPhotoFileName();
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoName)));
            AppContext.uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoName));
            AppContext.phtotName = new File(Environment.getExternalStorageDirectory(), photoName);
        } else {
            Toast.makeText(activity, "没有SD", Toast.LENGTH_SHORT).show();
        }
        activity.startActivityForResult(intent, 202);
        picturePopWindow.dismiss();
    }
}
