/*
 * Shows the "about" page. On creation it requests the about data through SettingModel, loads the
 * returned image URL into an ImageView, and renders the returned HTML in a WebView after
 * changeImgWidth rewrites its img tags to fill the width. A progress dialog covers the request and
 * is dismissed on both success and failure.
 */
package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.LelesiBean;
import yxwz.com.llsparent.model.SettingModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class AboutLLSActivity extends BaseActivity {
    private WebView content;
    private ImageView img;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_lls);
        setTitle(R.string.aboutlls);
        img=(ImageView)findViewById(R.id.about_img);
        content=(WebView)findViewById(R.id.about_des);
        // getData must run after img and content are bound, because the success callback writes
        // into both.
        getData();
    }

    private void getData(){
        dialog= ToastUtils.showProgress(AboutLLSActivity.this,dialog,"");
        new SettingModel().getabout(new OnDataCallback<LelesiBean>() {
            @Override
            public void onSuccess(LelesiBean data) {
                dialog.dismiss();
                AppContext.imageLoader.displayImage(data.getLelesi_images(),img);
                // Images are widened before loading so they fit the single-column layout set just
                // below.
                String s=changeImgWidth(data.getLelesi_content());
                content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                content.getSettings().setDefaultTextEncodingName("UTF-8");
                // With a null base URL, the HTML is loaded as standalone data, so only absolute
                // resource URLs in it can resolve.
                content.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Parses the HTML with Jsoup and sets style="width:100%" on each img, replacing any inline
     * style it had. It then returns the reserialized document, which Jsoup wraps in html, head and
     * body even when the input is only a fragment.
     */
    public static String changeImgWidth(String htmlContent) {
        Document doc_Dis = Jsoup.parse(htmlContent);
        Elements ele_Img = doc_Dis.getElementsByTag("img");
        if(ele_Img.size()!=0){
            for (Element element : ele_Img) {
                // 让图片宽度占满屏幕
                element.attr("style", "width:100%");
            }
        }
        return doc_Dis.toString();
    }
}
