/*
 * Shows one points-exchange item and lets the user start redeeming it. getData loads the item for
 * the integral_id extra and renders its HTML description in a WebView, with images widened to full
 * width. It then compares the item's point cost with the user's locally stored points to enable or
 * disable the exchange button. The button passes the item's name, cost, carprice, id and the
 * user's points to CommitOrderIntegralActivity, then closes this screen. MyImageGetter and
 * URLDrawable load images for Html text into the content TextView, scaled to screen width.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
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
import yxwz.com.llsparent.entity.IntegralGoodsBean;
import yxwz.com.llsparent.model.IntegralModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 * 商品详情
 */

public class GoodsDetailActivity extends BaseActivity {
    /**
     * 商品图像，名称，所需积分，兑换按钮，内容
     */
    private ImageView img;
    private TextView integral;
    private TextView change;
    private TextView content;
    private WebView webView;
    private CustomProgressDialog dialog;
    /**
     * 兑换所需参数
     */
    private String name;
    private String integrals;
    private String carprice;
    private int integarl_id;
    /**
     * Stays "0" until a load replaces it with the stored user's points.
     */
    private String myintegral = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        setTitle(R.string.goodsdetail);
        webView = (WebView) findViewById(R.id.wb);
        img = (ImageView) findViewById(R.id.gd_img);
        change = (TextView) findViewById(R.id.gd_change);
        integral = (TextView) findViewById(R.id.gd_integral);
        content = (TextView) findViewById(R.id.gd_content);
        getData();
        /**
         * 跳转积分订单提交Activity
         */
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(GoodsDetailActivity.this,CommitOrderIntegralActivity.class);
                i.putExtra("name",name);
                i.putExtra("integral",integrals);
                i.putExtra("carprice",carprice);
                i.putExtra("integral_id",integarl_id);
                i.putExtra("myintegral",myintegral);
                startActivity(i);
                // This screen finishes right after starting the order screen, so Back does not
                // return to it.
                finish();
            }
        });
    }

    /**
     * 获取接口信息
     */
    private void getData() {
        // The dialog is dismissed in both callbacks.
        dialog = ToastUtils.showProgress(this,dialog,"");
        new IntegralModel().getintegralinfo(new OnDataCallback<IntegralGoodsBean>() {
            @Override
            public void onSuccess(IntegralGoodsBean data) {
                dialog.dismiss();
                // A null item skips these assignments, so values from an earlier load are kept.
                if(data!=null) {
                    integarl_id = data.getIntegral_id();
                    // The name is built as the item name followed by its brand in parentheses.
                    name = data.getIntegral_name()+"("+data.getIntegral_brand()+")";
                    integrals  = data.getIntegral_num();
                    carprice = data.getYoufei();
                    integral.setText(data.getIntegral_num() + "积分");
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    String html = changeImgWidth(data.getIntegral_content());
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }
                // The user's points come from local storage, not from this response.
                myintegral = SPUtils.getLocalUser_User().getUser_account().getId_integral();
                if(integrals!=null&&!integrals.equals("")) {
                    // Both strings are parsed as ints. A cost of 500 against 300 points disables
                    // the button and shows 积分不足; a cost of 300 against 300 points enables it.
                    if (Integer.parseInt(integrals) > Integer.parseInt(myintegral)) {
                        change.setEnabled(false);
                        change.setBackgroundDrawable(getResources().getDrawable(R.drawable.gary_bg));
                        change.setText("积分不足");
                    } else {
                        change.setEnabled(true);
                        change.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_bg));
                        change.setText("立即兑换");

                    }
                }else{
                    // A null or empty cost means the item cannot be redeemed, so a toast is shown
                    // and the screen closes.
                    ToastUtils.show("商品暂不能兑换");
                    GoodsDetailActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
            }
        },getIntent().getIntExtra("integral_id",0));
    }

    /**
     * 处理网页内容图片大小
     * @param htmlContent
     * @return
     */
    public static String changeImgWidth(String htmlContent) {
        // Jsoup parses the text into a full document, so the returned string also includes html,
        // head and body wrappers.
        Document doc_Dis = Jsoup.parse(htmlContent);
        Elements ele_Img = doc_Dis.getElementsByTag("img");
        if (ele_Img.size() != 0) {
            for (Element element : ele_Img) {
                // Any existing style attribute on each img is replaced with width:100%, so images
                // fit the WebView width.
                element.attr("style", "width:100%");
            }
        }
        return doc_Dis.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first start, right after onCreate, so the item is reloaded each time
        // the screen comes back to the front.
        getData();
    }

    /**
     * Returns a placeholder at once and fills it when the image loader finishes; failed or
     * cancelled loads leave the placeholder empty.
     */
    private class MyImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            final URLDrawable drawable = new URLDrawable();
            AppContext.imageLoader.loadImage(source, AppContext.displayImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    drawable.setDrawable(new BitmapDrawable(bitmap));
                    // Setting the same text again makes the TextView lay out once more with the
                    // loaded drawable's new bounds.
                    content.invalidate();
                    content.setText(content.getText());
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            return drawable;
        }
    }

    private class URLDrawable extends BitmapDrawable {
        /**
         * Starts with an empty BitmapDrawable so that draw has something to call before the image
         * arrives.
         */
        private Drawable drawable = new BitmapDrawable();

        public URLDrawable() {

        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            drawable.draw(canvas);

        }

        public void setDrawable(Drawable drawable) {

            DisplayMetrics metrics = new DisplayMetrics();
            GoodsDetailActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Scales to screen width and keeps the aspect ratio: a 1080 px wide screen and a 540
            // by 300 image give a scaler of 2.0 and bounds of 1080 by 600.
            float scaler = (float) metrics.widthPixels / drawable.getIntrinsicWidth();
            this.drawable = drawable;
            drawable.setBounds(0, 0, metrics.widthPixels, (int) (drawable.getIntrinsicHeight() * scaler));
            // The outer bounds match the inner ones so the TextView reserves the full scaled
            // space.
            this.setBounds(0, 0, metrics.widthPixels, (int) (drawable.getIntrinsicHeight() * scaler));
        }
    }
}
