/*
 * Shows the detail of an exchange item. onCreate binds the views and calls getData, which shows a
 * progress dialog and asks IntegralModel for the item whose id comes from the "exchange_id" intent
 * extra (0 if absent). On success it puts the exchange price into a TextView and renders the
 * exchange HTML in a WebView, after changeImgWidth has stretched every image to the page width.
 * The nested URLDrawable and MyImageGetter pair supports Html.fromHtml image loading: a
 * placeholder drawable is returned at once and filled in and resized when the bitmap arrives.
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
import yxwz.com.llsparent.entity.CourseBean;
import yxwz.com.llsparent.model.IntegralModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class ChangeCourseActivity extends BaseActivity
{
    private WebView webView;
    private TextView des;
    private TextView price;
    private ImageView img;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_course);
        setTitle(R.string.goodsdetail);

        webView= (WebView)findViewById(R.id.wb);
        des= (TextView)findViewById(R.id.extend_des);
        price= (TextView)findViewById(R.id.change_price);
        img= (ImageView)findViewById(R.id.change_img);
        getData();
    }

    private void getData()
    {
        // The returned dialog is stored in the field so that both callbacks below can dismiss the
        // same instance.
        dialog= ToastUtils.showProgress(this,dialog,"加载中");
        new IntegralModel().getcourseinfo(new OnDataCallback<CourseBean>()
        {
            @Override
            public void onSuccess(CourseBean data)
            {
                dialog.dismiss();
                price.setText(data.getExchange_price());
                // SINGLE_COLUMN makes the WebView fit the content into one column the width of the
                // view, which works with the width:100% images set by changeImgWidth.
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                String html=changeImgWidth(data.getExchange_content());
                // The charset is named in the MIME type so UTF-8 text decodes correctly. The empty
                // base URL and null history URL mean relative links have no base.
                webView.loadDataWithBaseURL("", html, "text/html; charset=UTF-8", null, null);
            }

            @Override
            public void onFailure(String cause)
            {
              // On failure only the dialog is closed, so the price and web content stay blank.
              dialog.dismiss();
            }
        },getIntent().getIntExtra("exchange_id",0));
    }

    /**
     * Jsoup parses the fragment into a full document and every img gets style="width:100%",
     * replacing any style it had. For example, <img src="a.png" style="height:20px"> becomes <img
     * src="a.png" style="width:100%">. The result is the whole serialized document, including the
     * html, head and body wrappers Jsoup adds. With no images the markup comes back unchanged
     * apart from that wrapping.
     */
    public static String changeImgWidth(String htmlContent){
        Document doc=Jsoup.parse(htmlContent);
        Elements images=doc.getElementsByTag("img");
        if(images.size()!=0){
            for(Element element:images){
                element.attr("style","width:100%");
            }
        }
        return doc.toString();

    }
    /**
     * Placeholder drawable handed to the TextView before the image exists. draw paints the empty
     * outer bitmap and then whatever inner drawable is currently set.
     */
    private class URLDrawable extends BitmapDrawable {
        /**
         * Starts as an empty BitmapDrawable so draw has something to call before any image has
         * loaded.
         */
        private Drawable drawable = new BitmapDrawable();

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            drawable.draw(canvas);
        }

        /**
         * Scales the loaded image to the full screen width and keeps its aspect ratio. For
         * example, on a 1080-pixel-wide screen a 540x300 image gives a scaler of 2.0 and bounds of
         * 1080x600. The outer bounds must match because the TextView lays out the span from the
         * placeholder's bounds.
         */
        public void setDrawable(Drawable drawable) {
            DisplayMetrics metrics = new DisplayMetrics();
            // getWindowManager belongs to the enclosing activity, which is why this is a
            // non-static inner class.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float scaler=(float)metrics.widthPixels/(float)drawable.getIntrinsicWidth();
            this.drawable = drawable;
            //调整drawable的bounds，让它正常显示，否则不显示
            drawable.setBounds(0, 0, metrics.widthPixels,(int)((float)drawable.getIntrinsicHeight()*scaler));
            setBounds(0, 0, metrics.widthPixels,(int)((float)drawable.getIntrinsicHeight()*scaler));
        }
    }

    /**
     * Html.fromHtml calls getDrawable once per img tag. The image is fetched asynchronously
     * through the shared image loader.
     */
    private class MyImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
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
                    drawable.setDrawable(new BitmapDrawable(loadedImage));
                    // Resetting the same text makes the TextView lay out the spans again with the
                    // new bounds; invalidate alone would only redraw at the old size.
                    des.invalidate();
                    des.setText(des.getText());
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // Returned right away with empty bounds; if loading fails or is cancelled it stays
            // empty.
            return drawable;
        }
    }
}
