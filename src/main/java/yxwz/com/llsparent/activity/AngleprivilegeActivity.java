/*
 * Shows the angel-user privileges text. HomeApplyModel returns HTML that Html.fromHtml renders
 * into a TextView. MyImageGetter supplies an empty URLDrawable for each img tag at once and loads
 * the bitmap asynchronously through the shared image loader. When a bitmap arrives, it is placed
 * into its URLDrawable and scaled to the screen width, and the TextView's text is set again so the
 * layout takes the new size.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.AnglePrivilegeBean;
import yxwz.com.llsparent.model.HomeApplyModel;
import yxwz.com.llsparent.utils.OnDataCallback;

public class AngleprivilegeActivity extends BaseActivity {
    private TextView text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angleprivilege);
        setTitle(R.string.angleuserprivilege);
        text=(TextView)findViewById(R.id.ap_text);
        getData();
    }

    private void getData(){
        new HomeApplyModel().getAnglePrivilege(new OnDataCallback<AnglePrivilegeBean>() {
            @Override
            public void onSuccess(AnglePrivilegeBean data) {
                // Only non-null, non-empty content is rendered; otherwise the TextView keeps the
                // text from its layout.
                if(data.getIntegral_content()!=null){
                    System.out.println(data.getIntegral_content()+"&&&&&");
                    if(data.getIntegral_content()!=null&& !data.getIntegral_content().equals("")){
                        text.setText(Html.fromHtml(data.getIntegral_content(),new MyImageGetter(),null));
                    }
                }
            }

            @Override
            public void onFailure(String cause) {

            }
        });
    }

    /**
     * 图片适配
     */
    private class MyImageGetter implements Html.ImageGetter {
        /**
         * fromHtml needs a Drawable right away, so a placeholder is returned at once and filled
         * when loading completes; a failed or cancelled load leaves it empty.
         */
        @Override
        public Drawable getDrawable(String source) {
            URLDrawable drawable = new URLDrawable();
            // 获取网络图片

            AppContext.imageLoader.loadImage(source, AppContext.displayImageOptions,new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }
                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            drawable.setDrawable(new BitmapDrawable(bitmap));
                            text.invalidate();
                            // Setting the same text again rebuilds the layout so the image span
                            // picks up the drawable's new bounds.
                            text.setText(text.getText());
                        }
                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
            return drawable;
        }
    }

    /**
     * Wrapper whose bounds start empty and whose drawing is handed on to the inner drawable
     * supplied later by setDrawable.
     */
    private class URLDrawable extends BitmapDrawable {
        private Drawable drawable = new BitmapDrawable();

        public void setDrawable(Drawable drawable) {
            DisplayMetrics metrics = new DisplayMetrics();
            AngleprivilegeActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The scale factor keeps the aspect ratio at full screen width. A 540×300 bitmap on a
            // 1080-pixel-wide screen gives 2.0, so the bounds become 1080×600.
            float scaler = (float) metrics.widthPixels
                    / (float) drawable.getIntrinsicWidth();
            this.drawable = drawable;
            this.drawable.setBounds(0, 0, metrics.widthPixels,
                    (int) (scaler * drawable.getIntrinsicHeight()));
            // The wrapper's own bounds must match too, since the text layout sizes the image span
            // from the outer drawable.
            this.setBounds(0, 0, metrics.widthPixels,
                    (int) (scaler * drawable.getIntrinsicHeight()));
        }

        @Override
        public void draw(Canvas canvas) {
            // Draws the wrapper's own empty bitmap first, then the loaded image on top.
            super.draw(canvas);
            this.drawable.draw(canvas);
        }
    }

}
