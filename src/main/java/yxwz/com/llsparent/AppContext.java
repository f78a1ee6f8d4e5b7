/*
 * Application subclass whose onCreate fills the public statics shared by the rest of the app: the
 * application context, first-run and update flags, the stored user id, a registered WeChat API, a
 * Volley request queue and two image display option sets. It also starts JPush, the Baidu map SDK
 * and the ImageLoader singleton. Each static stays null or at its default until onCreate has run.
 */
package yxwz.com.llsparent;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

import yxwz.com.llsparent.R;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.view.CircleBitmapDisplayer;
import yxwz.com.llsparent.wxapi.Constants;

public class AppContext extends Application {

    public  static Context context;
    public  static Boolean isfirst;
    public  static Boolean checkUpdate;
    public  static IWXAPI api;
    /**
     * -1 stands for no local user; BaseActivity.onResume stops JPush while the value is -1 and
     * resumes it otherwise.
     */
    public static int user_id = -1;
    public static Uri uri;

    /**
     * Request code for starting camera
     */
    public static final int CAMERA_REQUEST_CODE = 0xca;

    /**
     * MIME type for picking any image
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";

    public static RequestQueue requestQueue;

    public static File phtotName;
    public static String ver;
    public static File smallphtotName;
    public static final int CROP_REQUEST_CODE = 0x194;

    public static DisplayImageOptions displayImageOptions;
    public static DisplayImageOptions circleDisplayImageOptions;

    public static ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        isfirst = true;
        checkUpdate = true;

        user_id = SPUtils.getLocalUser();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        api = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);


        //初始化百度地图
        SDKInitializer.initialize(context);
        user_id = SPUtils.getLocalUser();


        //初始化volley
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.start();

        // Images are scaled exactly to the target view, cached in memory and on disk, and rotated
        // by EXIF orientation, with ic_img_none shown for an empty URI or a failed load.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.mipmap.ic_img_none)
                .showImageOnFail(R.mipmap.ic_img_none)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // Same settings, but drawn through CircleBitmapDisplayer and with ic_user_mr as the
        // placeholder.
        circleDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.mipmap.ic_user_mr)
                .showImageOnFail(R.mipmap.ic_user_mr)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new CircleBitmapDisplayer())
                .build();

        // Three loader threads below normal priority, with the most recently queued load run first
        // and one cached size per image URI in memory. init must run before any display call made
        // through imageLoader.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);

    }
}
