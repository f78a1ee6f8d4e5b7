/*
 * Shows one community entry, its cover image and its HTML body, fetched by the id in the
 * "community_id" extra. onCreate binds the views and calls getData. getData opens a progress
 * dialog and requests the entry through CommunityModel. On success it passes the body through
 * changeImgWidth so each img fills the WebView width, then loads it. MyImageGetter and URLDrawable
 * together form an Html.ImageGetter that hands back a placeholder at once and swaps in the
 * downloaded bitmap, scaled to screen width, when it arrives.
 */
package yxwz.com.llsparent.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.CommunityBean;
import yxwz.com.llsparent.model.CommunityModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class CommunityDetailActivity extends BaseActivity {

    private ImageView img;
    private TextView content;
    private WebView webView;
    /**
     * Created by ToastUtils.showProgress in getData, and dismissed in both the success and failure
     * callbacks.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail);
        setTitle(R.string.lgy);
        img = (ImageView) findViewById(R.id.cd_img);
        content = (TextView)findViewById(R.id.cd_content);
        webView = (WebView)findViewById(R.id.cd_contents);

        getData();
    }

    private void getData() {
        dialog = ToastUtils.showProgress(this, dialog, "");
        new CommunityModel().getcommunityinfo(new OnDataCallback<CommunityBean>() {
            @Override
            public void onSuccess(CommunityBean data) {
                dialog.dismiss();
                // A null entry only closes the dialog and leaves the image and web views empty.
                if (data != null) {
                    AppContext.imageLoader.displayImage(data.getCommonweal_images(), img);

                    String s = changeImgWidth(data.getCommonweal_content());
                    //给webview设置生成的html文本以及格式
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    // The content is loaded with no base URL, as text/html in UTF-8, matching the
                    // default encoding set just above.
                    webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
            }
        }, getIntent().getIntExtra("community_id", 0));
    }

    //设置HTML图片自适应大小
    public static String changeImgWidth(String htmlContent) {
        // Jsoup wraps a fragment in a full html/head/body document, so the returned string is a
        // complete page rather than the original fragment.
        Document doc_Dis = Jsoup.parse(htmlContent);
        Elements ele_Img = doc_Dis.getElementsByTag("img");
        if (ele_Img.size() != 0) {
            for (Element element : ele_Img) {
                // This overwrites the whole style attribute, so an img with style="height:10px"
                // ends up with only width:100%.
                element.attr("style", "width:100%");
            }
        }
        return doc_Dis.toString();
    }

    private class MyImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            // The drawable is returned straight away with empty bounds; the real image is attached
            // later from the load callback.
            final URLDrawable drawable = new URLDrawable();
            AppContext.imageLoader.loadImage(source, AppContext.displayImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Once the bitmap arrives it is wrapped and scaled. Re-setting the same text
                    // then makes the TextView lay out again and query the now-sized drawable.
                    drawable.setDrawable(new BitmapDrawable(loadedImage));
                    content.invalidate();
                    content.setText(content.getText());
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            return drawable;
        }
    }

    private class URLDrawable extends BitmapDrawable {
        private Drawable drawable = new BitmapDrawable();

        public void setDrawable(Drawable drawable) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The scale keeps the aspect ratio at full screen width: a 300x200 image on a
            // 1080-pixel-wide screen gives scaler 3.6 and bounds of 1080x720.
            float scaler = (float) metrics.widthPixels / drawable.getIntrinsicWidth();
            this.drawable = drawable;
            this.drawable.setBounds(0, 0, metrics.widthPixels, (int) (drawable.getIntrinsicHeight() * scaler));
            // The outer bounds are set too, because the TextView measures this wrapper, not the
            // inner drawable.
            setBounds(0, 0, metrics.widthPixels, (int) (drawable.getIntrinsicHeight() * scaler));
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            // The inner drawable is drawn over whatever the superclass draws.
            this.drawable.draw(canvas);
        }
    }
}
