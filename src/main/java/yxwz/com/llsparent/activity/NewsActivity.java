/*
 * Message hub with five entries. The three order entries open NewsListActivity with "type" 1, 2 or
 * 3, and the system and activity entries open their own screens. Every time label shows today's
 * device date rather than a message time. Unread counts for AppContext.user_id are fetched on
 * create and on each resume, and they turn the badges for the three order kinds on or off.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.NumBean;
import yxwz.com.llsparent.model.HomeApplyModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.view.CustomProgressDialog;

//消息
public class NewsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout kindent;
    private LinearLayout yindent;
    private LinearLayout system;
    private LinearLayout action;
    private TextView ktime;
    private TextView ytime;
    private TextView ctime;
    private TextView stime;
    private TextView ntime;
    private LinearLayout cindent;
    private TextView ku;
    private TextView yu;
    private TextView cu;
    private TextView su;
    private TextView au;
    private CustomProgressDialog dialog;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setTitle(R.string.news);
        kindent = (LinearLayout) findViewById(R.id.news_kindent);
        yindent = (LinearLayout) findViewById(R.id.news_yindent);
        system = (LinearLayout) findViewById(R.id.news_system);
        action = (LinearLayout) findViewById(R.id.news_activity);
        cindent = (LinearLayout) findViewById(R.id.news_cintent);

        kindent.setOnClickListener(this);
        yindent.setOnClickListener(this);
        system.setOnClickListener(this);
        action.setOnClickListener(this);
        cindent.setOnClickListener(this);

        ktime = (TextView) findViewById(R.id.news_kitime);
        ytime = (TextView) findViewById(R.id.news_yitime);
        ctime = (TextView) findViewById(R.id.news_citime);
        stime = (TextView) findViewById(R.id.news_stime);
        ntime = (TextView) findViewById(R.id.news_atime);
        String s;
        // Two-digit year, month and day joined by hyphens; the one string is written into all five
        // time labels.
        DateFormat df = new SimpleDateFormat("yy-MM-dd");
        s = df.format(new Date());
        ktime.setText(s);
        ytime.setText(s);
        ctime.setText(s);
        stime.setText(s);
        ntime.setText(s);
        ku = (TextView) findViewById(R.id.news_ku);
        yu = (TextView) findViewById(R.id.news_yu);
        cu = (TextView) findViewById(R.id.news_cu);
        su = (TextView) findViewById(R.id.news_su);
        au = (TextView) findViewById(R.id.news_au);
        // onResume follows onCreate and calls getNum too, so the first display issues two
        // unread-count requests.
        getNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_kindent:
                // NewsListActivity reads this "type" to pick the k (1), p (2) or c (3) list from
                // NumBean and the matching title; any other value there loads nothing.
                startActivity(new Intent(NewsActivity.this, NewsListActivity.class).putExtra("type", 1));
                break;
            case R.id.news_yindent:
                startActivity(new Intent(NewsActivity.this, NewsListActivity.class).putExtra("type", 2));
                break;
            case R.id.news_cintent:
                startActivity(new Intent(NewsActivity.this, NewsListActivity.class).putExtra("type", 3));
                break;
            case R.id.news_system:
                startActivity(new Intent(NewsActivity.this, SystemNewsActivity.class));
                break;
            case R.id.news_activity:
                startActivity(new Intent(NewsActivity.this, ActionNewsActivity.class));
                break;
        }
    }

    private void getNum() {
        new HomeApplyModel().getUnReadNum(new OnDataCallback<NumBean>() {
            @Override
            public void onSuccess(NumBean data) {
                if (data != null) {
                    // Each badge follows one count: k_count drives ku, p_count drives yu and
                    // c_count drives cu, visible when nonzero and gone at zero; su and au are not
                    // touched here and keep their layout state.
                    if (data.getK_count() != 0)
                        ku.setVisibility(View.VISIBLE);
                    else
                        ku.setVisibility(View.GONE);
                    if (data.getP_count() != 0)
                        yu.setVisibility(View.VISIBLE);
                    else
                        yu.setVisibility(View.GONE);
                    if (data.getC_count() != 0)
                        cu.setVisibility(View.VISIBLE);
                    else
                        cu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String cause) {
            }
        }, AppContext.user_id);
    }
}
