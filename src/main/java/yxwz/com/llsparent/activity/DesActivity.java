/*
 * Shows an HTML description from the "des" extra in a WebView, titled by the "title" extra, after
 * Jsoup rewrites every image to full width. A null or empty description skips loading and leaves
 * the WebView blank. The inner image getter and URLDrawable load images through the app's shared
 * image loader and scale them to screen width for rendering HTML in a TextView.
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

public class DesActivity extends BaseActivity {
    private TextView des;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_des);
        webView = (WebView) findViewById(R.id.des_dess);
        setTitle(getIntent().getStringExtra("title"));
        System.out.println(getIntent().getStringExtra("des")+"&&&&");
        if (getIntent().getStringExtra("des") != null && !getIntent().getStringExtra("des").equals("")) {
            // Single-column layout works with the image rewrite to keep content within the screen
            // width.
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            String s = changeImgWidth(getIntent().getStringExtra("des"));
            webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
        }
    }

    /**
     * Sets style to width:100% on each img, replacing any style it had, and returns the whole
     * document as Jsoup serialises it, including the html, head and body wrapper Jsoup adds around
     * a fragment.
     */
    public static String changeImgWidth(String htmlContent) {
        Document doc_Dis = Jsoup.parse(htmlContent);
        Elements ele_Img = doc_Dis.getElementsByTag("img");
        if (ele_Img.size() != 0) {
            for (Element e : ele_Img) {
                e.attr("style", "width:100%");
            }
        }
        return doc_Dis.toString();
    }

    /**
     * Returns a placeholder drawable at once and fills it when the bitmap arrives, then makes des
     * redraw so the new bounds take effect.
     */
    private class MyImageGetter implements Html.ImageGetter {//用来显示图片

        @Override
        public Drawable getDrawable(String source) {
            URLDrawable urlDrawable = new URLDrawable();//URLDrawable是自定义类
            AppContext.imageLoader.loadImage(source, AppContext.displayImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    urlDrawable.setDrawable(bitmapDrawable);

                    des.invalidate();// 通知des的TextView的View进行重绘
                    des.setText(des.getText());// 这句其实没有任何改变显示内容，因为内容由setText方法生成Spanned,而setText方法也是通知View重绘。
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            return urlDrawable;
        }
    }

    /**
     * The outer bounds set in setDrawable are the size the text layout reserves, and draw
     * delegates to the wrapped image.
     */
    private class URLDrawable extends BitmapDrawable {
        /**
         * Empty placeholder drawn until setDrawable swaps in the loaded image.
         */
        private Drawable drawable = new BitmapDrawable();

        @SuppressWarnings("deprecation")
        public void setDrawable(Drawable drawable) {
            //拉伸图片宽与屏幕相同
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Scale is screen width over image width, applied to the height to keep the aspect
            // ratio: a 540×300 image on a 1080-pixel-wide screen gets bounds of 1080×600.
            float scale = (float) displayMetrics.widthPixels / (float) drawable.getIntrinsicWidth();
            this.drawable = drawable;
            this.drawable.setBounds(0, 0, displayMetrics.widthPixels, (int) (drawable.getIntrinsicHeight() * scale));
            setBounds(0, 0, displayMetrics.widthPixels, (int) (drawable.getIntrinsicHeight() * scale));

        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            drawable.draw(canvas);
        }
    }
}
