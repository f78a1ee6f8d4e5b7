/*
 * Lists the current user's system notifications. The screen starts with the `none` image visible
 * and the scroll view hidden. A successful, non-empty response from NewsModel swaps those two. It
 * then inflates one `item_system` row per entry, showing its content and time text.
 */
package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.SysnewsBean;
import yxwz.com.llsparent.model.NewsModel;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * 系统通知
 */
public class SystemNewsActivity extends BaseActivity {
    private LinearLayout ll;
    private ImageView none;
    private ScrollView sw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_news);

        setTitle(R.string.systemnes);

        sw = (ScrollView) findViewById(R.id.sv);
        none = (ImageView) findViewById(R.id.none);
        ll = (LinearLayout) findViewById(R.id.system_ll);

        // This empty state stays visible if the request fails or returns nothing.
        none.setVisibility(View.VISIBLE);
        sw.setVisibility(View.GONE);

        getData();
    }

    private void getData() {
        NewsModel model = new NewsModel();
        model.getSysNews(new OnDataCallback<List<SysnewsBean>>() {
            @Override
            public void onSuccess(List<SysnewsBean> data) {
                // The list is emptied first so rows are not duplicated if the callback runs more
                // than once.
                ll.removeAllViews();
                // For a null or empty list the rows are cleared and the visibility set in
                // `onCreate` is left unchanged.
                if (data != null && !data.isEmpty()) {
                    none.setVisibility(View.GONE);
                    sw.setVisibility(View.VISIBLE);
                    for (int i = 0; i < data.size(); i++) {
                        // Inflating with a null parent discards the layout params of the row's
                        // root, so `addView` gives each row LinearLayout's default params.
                        View v = LayoutInflater.from(SystemNewsActivity.this).inflate(R.layout.item_system, null);
                        TextView tv = (TextView) v.findViewById(R.id.system_tv);
                        TextView time = (TextView) v.findViewById(R.id.system_time);
                        tv.setText(data.get(i).getNeirong());
                        time.setText(data.get(i).getTime());
                        ll.addView(v);
                    }
                }
            }

            @Override
            public void onFailure(String cause) {

            }
        }, AppContext.user_id);
    }
}
