/*
 * Lists the notices of one kind, chosen by the "type" extra: 1 and 2 for the two order kinds, 3
 * for coach notices. Every refresh first fetches the unread NumBean and copies its matching k, p
 * or c list into lists, then sets the title. Only after that does it load the entries, through
 * getData for types 1 and 2 or getCoachData for type 3, and hand both the entries and lists to the
 * adapter. A refresh is started by onCreate, onRestart, onResume, pull-to-refresh, an "indent"
 * broadcast and a successful cancel. A cancel goes from the adapter into onCancelClick, asks for
 * confirmation and then calls DelNews.
 */
package yxwz.com.llsparent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.NewslistsrvAdapter;
import yxwz.com.llsparent.entity.NumBean;
import yxwz.com.llsparent.entity.OrderTeacherBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.HomeApplyModel;
import yxwz.com.llsparent.model.NewsModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

//消息列表
public class NewsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, NewslistsrvAdapter.OnCancelClickListener {
    private SwipeRefreshLayout sw;
    private RecyclerView rv;
    private NewslistsrvAdapter adapter;
    private LinearLayout ll;
    private TextView cy, ck;
    private ImageView none;
    private CustomProgressDialog dialog;

    /**
     * Any broadcast with action "indent" reloads the page; it is registered in onCreate and
     * unregistered in onDestroy, and those two calls must stay paired.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getNum();
        }
    };
    private int coachtype = 1;
    /**
     * Holds the unread items of the current type; it is created before the first getNum so the
     * callback always has a list to clear and fill.
     */
    private List<TeacherBean> lists;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("indent");
        registerReceiver(receiver, intentFilter);
        lists = new ArrayList<>();
        getNum();
        rv = (RecyclerView) findViewById(R.id.newslists_rv);
        sw = (SwipeRefreshLayout) findViewById(R.id.newslists_sw);
        rv.setLayoutManager(new LinearLayoutManager(this));
        sw.setLayoutMode(SwipeRefreshLayout.LAYOUT_MODE_OPTICAL_BOUNDS);
        sw.setOnRefreshListener(this);
        // The page starts with the empty placeholder shown and the list hidden; only a load with
        // non-empty entries swaps them.
        sw.setRefreshing(true);
        none = (ImageView) findViewById(R.id.none);
        none.setVisibility(View.VISIBLE);
        sw.setVisibility(View.GONE);

        adapter = new NewslistsrvAdapter(this);
        rv.setAdapter(adapter);
        adapter.setOnCancelClickListener(this);


    }

    private void getNum() {
        dialog = ToastUtils.showProgress(NewsListActivity.this, dialog, "加载中");
        new HomeApplyModel().getUnReadNum(new OnDataCallback<NumBean>() {
            @Override
            public void onSuccess(NumBean data) {
                dialog.dismiss();
                sw.setRefreshing(false);
                // lists ends up holding only the matching list for this type; if that list is null
                // or empty, or the type is not 1 to 3, it stays empty.
                if (lists != null && !lists.isEmpty())
                    lists.clear();
                if (data != null)
                    if (getIntent().getIntExtra("type", -1) == 1) {
                        if (data.getK() != null && !data.getK().isEmpty()) {
                            lists.clear();
                            lists.addAll(data.getK());
                        }
                    } else if (getIntent().getIntExtra("type", -1) == 2) {
                        if (data.getP() != null && !data.getP().isEmpty()) {
                            lists.clear();
                            lists.addAll(data.getP());
                        }
                    } else if (getIntent().getIntExtra("type", -1) == 3) {
                        if (data.getC() != null && !data.getC().isEmpty()) {
                            lists.clear();
                            lists.addAll(data.getC());
                        }
                    }
                if (lists != null && !lists.isEmpty())
                    System.out.println("**,,,,,");
                else
                    System.out.println("**...");
                // The second request starts only after the unread fetch succeeds, so the adapter
                // receives the current lists; a failed fetch loads no entries, and a type other
                // than 1 to 3 sets no title.
                if (getIntent().getIntExtra("type", -1) == 1) {
                    setTitle(R.string.kindentnews);
                    getData();
                } else if (getIntent().getIntExtra("type", -1) == 2) {
                    setTitle(R.string.yindentnews);
                    getData();
                } else if (getIntent().getIntExtra("type", -1) == 3){
                    setTitle(R.string.cindentnews);
                    getCoachData();
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
                sw.setRefreshing(false);
            }
        }, AppContext.user_id);
    }

    private void getCoachData() {
        dialog = ToastUtils.showProgress(NewsListActivity.this, dialog, "加载中");
        new NewsModel().getCoachTeacherforTime(new OnDataCallback<List<TeacherBean>>() {
            @Override
            public void onSuccess(List<TeacherBean> data) {
                dialog.dismiss();
                sw.setRefreshing(false);
                // The adapter is emptied before the check, so an empty answer clears the shown
                // entries without touching the placeholder.
                adapter.clear();
                if (data != null && !data.isEmpty()) {
                    List<TeacherBean> c = new ArrayList<>();
                    List<TeacherBean> kl = new ArrayList<>();
                    List<TeacherBean> yl = new ArrayList<>();
                    // Keeps option 1 entries first, then option 3, and drops the rest: options
                    // [3,1,2,1] give the second and fourth items followed by the first.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getOption() == 1)
                            kl.add(data.get(i));
                        else if (data.get(i).getOption() == 3)
                            yl.add(data.get(i));
                    }
                    c.addAll(kl);
                    c.addAll(yl);
                    none.setVisibility(View.GONE);
                    sw.setVisibility(View.VISIBLE);
                    adapter.setIsnum(true);
                    adapter.add(c, 3,lists);
                }
            }

            @Override
            public void onFailure(String cause) {
                sw.setRefreshing(false);
                dialog.dismiss();
            }
        }, AppContext.user_id);
    }

    private void getData() {
        // No progress dialog here; the one from getNum has already been dismissed when this runs.
        new NewsModel().getTeacherforTime(new OnDataCallback<OrderTeacherBean>() {
            @Override
            public void onSuccess(OrderTeacherBean data) {
                adapter.clear();
                if (getIntent().getIntExtra("type", -1) == 1) {
                    // Type 1 takes data.getK() and type 2 takes data.getPeidu(), each passed with
                    // the same kind number to the adapter.
                    if (data != null && !data.getK().isEmpty()) {
                        none.setVisibility(View.GONE);
                        sw.setVisibility(View.VISIBLE);
                        adapter.setIsnum(true);
                        adapter.add(data.getK(), 1,lists);
                    }
                } else if (getIntent().getIntExtra("type", -1) == 2) {
                    if (data != null && !data.getPeidu().isEmpty()) {
                        none.setVisibility(View.GONE);
                        sw.setVisibility(View.VISIBLE);
                        adapter.setIsnum(true);
                        adapter.add(data.getPeidu(), 2,lists);
                    }
                }
            }

            @Override
            public void onFailure(String cause) {

            }
        }, AppContext.user_id);
    }

    @Override
    public void onRefresh() {
        getNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNum();
    }


    @Override
    public void onClick(View v) {
        ck.setTextColor(getResources().getColor(R.color.toolbarcolor));
        ck.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));
        cy.setTextColor(getResources().getColor(R.color.toolbarcolor));
        cy.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));
        switch (v.getId()) {
            case R.id.nlists_k:
                coachtype = 1;
                ck.setTextColor(Color.WHITE);
                ck.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_bg));
                getCoachData();
                break;
            case R.id.nlists_y:
                coachtype = 2;
                cy.setTextColor(Color.WHITE);
                cy.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_bg));
                getCoachData();
                break;
        }
    }

    @Override
    public void onCancelClick(final int kind, final int id) {
        final Hint2Activity hint = new Hint2Activity(this, "是否取消预约？");
        hint.show();
        hint.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hint.dismiss();
                // The adapter's kind is mapped to the request type: 3 becomes 2, 2 becomes 3, 1
                // stays 1, and any other kind sends 0.
                int type = 0;
                if (kind == 3)
                    type = 2;
                else if (kind == 2)
                    type = 3;
                else if (kind == 1)
                    type = 1;
                // The list is hidden while the delete runs; a failure shows it again, and a
                // success reloads everything through getNum.
                none.setVisibility(View.VISIBLE);
                sw.setVisibility(View.GONE);
                new NewsModel().DelNews(new OnDataCallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        if (data.getStatus()) {
                            adapter.clear();
                            getNum();
                        } else {
                            // A false status is routed into onFailure, so it gets the same restore
                            // and the same toast as a failed request.
                            onFailure(data.getWhy());
                        }
                    }

                    @Override
                    public void onFailure(String cause) {
                        none.setVisibility(View.GONE);
                        sw.setVisibility(View.VISIBLE);
                        ToastUtils.show("取消预约失败");
                    }
                }, type, id);

            }
        });
        hint.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hint.dismiss();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume follows onRestart and also calls getNum, so a restart issues two reloads.
        getNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
