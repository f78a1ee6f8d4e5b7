/*
 * Shows one coaching institution's detail, looked up by the "coach_id" intent extra (-1 if
 * absent). On success the header image is loaded into an ImageView, the phone number is shown, and
 * the HTML description is rendered into a TextView. MyImageGetter supplies a URLDrawable
 * placeholder for each img tag, loads the bitmap asynchronously, scales it to the screen width and
 * then re-sets the text so the layout grows to fit. A failed request leaves every view empty.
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
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.CoachModel;
import yxwz.com.llsparent.utils.OnDataCallback;

public class CoachDetailActivity extends BaseActivity
{
    private ImageView img;
    private TextView phone;
    private ImageView call;
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_detail);
        setTitle(R.string.fdjgxq);

        img= (ImageView)findViewById(R.id.cd_img);
        phone= (TextView)findViewById(R.id.cd_phonenumber);
        call= (ImageView)findViewById(R.id.cd_call);
        content= (TextView)findViewById(R.id.cd_content);
        getData();
    }

    private void getData()
    {
        new CoachModel().getcoachinfo(new OnDataCallback<TeacherBean>()
        {
            @Override
            public void onSuccess(TeacherBean data)
            {

                // A null bean is ignored and the screen stays blank, as on failure.
                if(data!=null){
                    AppContext.imageLoader.displayImage(data.getCoach_images(),img);
                    phone.setText(data.getCoach_phone());
                    // Html.fromHtml calls MyImageGetter synchronously for each img while parsing;
                    // the spans start with empty placeholders and fill in later.
                    content.setText(Html.fromHtml(data.getCoach_content(),new MyImageGetter(),null));
                }
            }

            @Override
            public void onFailure(String cause)
            {

            }
        },getIntent().getIntExtra("coach_id",-1));
    }
    /**
     * Gives each img a style="width:100%" attribute, replacing any earlier style, and returns the
     * whole Jsoup-serialized document with its html and body wrapper. For example, <img
     * src="x.jpg"> becomes <img src="x.jpg" style="width:100%"> inside the full page markup.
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
     * Stands in for an img span until the bitmap loads. The inner drawable is drawn on top of the
     * empty outer BitmapDrawable.
     */
    private class URLDrawable extends BitmapDrawable {
        private Drawable drawable = new BitmapDrawable();

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            drawable.draw(canvas);
        }

        /**
         * Fits the image to the screen width and scales the height by the same factor. For
         * example, a 720-pixel screen and a 360x200 image give a scaler of 2.0 and bounds of
         * 720x400. Both the inner bounds and this span's bounds are set, because the TextView
         * sizes the line from the outer drawable.
         */
        public void setDrawable(Drawable drawable) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float scaler=(float)metrics.widthPixels/(float)drawable.getIntrinsicWidth();
            this.drawable = drawable;
            //调整drawable的bounds，让它正常显示，否则不显示
            drawable.setBounds(0, 0, metrics.widthPixels,(int)((float)drawable.getIntrinsicHeight()*scaler));
            setBounds(0, 0, metrics.widthPixels,(int)((float)drawable.getIntrinsicHeight()*scaler));
        }
    }

    /**
     * Returns a placeholder at once, because getDrawable must answer synchronously while the
     * download runs in the background.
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
                    content.invalidate();
                    // Re-setting the current text rebuilds the layout so the span takes its new
                    // height; invalidate alone only repaints at the old size.
                    content.setText(content.getText());
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // If loading fails or is cancelled, the placeholder keeps empty bounds and takes no
            // space.
            return drawable;
        }
    }
}
