package yxwz.com.llsparent.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import yxwz.com.llsparent.AppContext;

/**
 * Photo helpers for the avatar: camera file names, the system crop screen, and saving a bitmap.
 */
public class ImageUtils {

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A new file name for a camera photo, from the current time. */
    public static String getPhotoFileName() {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /** @return the picture at uri, or null when it cannot be read */
    public static Bitmap getBitmapFromUri(Uri uri, Activity activity) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Opens the system crop screen on uri; its result comes back to the activity under
     * requestCode, with the cropped bitmap in the extra "data" when returnData is set.
     */
    public static void startImageAction(Uri uri, double aspectX, double aspectY, int outputX, int outputY,
                                        int requestCode, boolean returnData, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, AppContext.IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", returnData);
        activity.startActivityForResult(intent, requestCode);
    }

    /** @return the file a gallery uri stands for, or null when the gallery does not tell */
    public static File getRealPathFromURIs(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = AppContext.context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        try {
            return cursor.moveToFirst() ? new File(cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /** Writes bmp to file as a JPEG, smaller than the original. */
    public static void compressBmpToFile(Bitmap bmp, File file) {
        if (bmp == null || file == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
