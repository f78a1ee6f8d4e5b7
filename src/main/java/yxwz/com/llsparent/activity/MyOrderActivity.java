/*
 * Lists the current user's booking requests and lets a row be cancelled after confirmation. The
 * first load calls NewsModel.getTeacherforTime and tags the chosen beans with option 1 or 3. The
 * K, Y and C tabs call MineInfoModel.getFouce and turn each OrderBean into a TeacherBean by
 * copying its fields. Both loads share teacherBeanList, the adapter, the progress dialog and the
 * none/rv pair, of which exactly one is visible at a time. A cancel maps the row's kind to a
 * DelNews type and, on success, repeats the first load.
 */
package yxwz.com.llsparent.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.NewslistsrvAdapterlll;
import yxwz.com.llsparent.entity.OrderBean;
import yxwz.com.llsparent.entity.OrderTeacherBean;
import yxwz.com.llsparent.entity.OrderTypeBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.model.NewsModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 * First lists at most one K entry and one peidu entry for the current user; the K/Y/C tabs list
 * all of that kind. A row's cancel view offers
 * cancelling one through DelNews.
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, NewslistsrvAdapterlll.OnCancelClickListener {

    /**
     * onClick resets all three to the unselected colours before highlighting the clicked one.
     */
    private TextView kTab, yTab, cTab;
    /**
     * Row cancel views report back through onCancelClick, which is registered below.
     */
    private NewslistsrvAdapterlll adapter;
    private RecyclerView rv;
    private ImageView none;
    /**
     * Reassigned from showProgress on each load so that the callbacks dismiss the current dialog.
     */
    private CustomProgressDialog dialog;
    /**
     * Rebuilt on each successful load; the first load holds at most two items.
     */
    private List<TeacherBean> teacherBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Created before the first load, so the null checks in getData() never find it null.
        teacherBeanList = new ArrayList<>();
        setTitle(R.string.myorder);
        none = (ImageView) findViewById(R.id.none);
        kTab = (TextView) findViewById(R.id.order_k);
        yTab = (TextView) findViewById(R.id.order_y);
        cTab = (TextView) findViewById(R.id.order_c);
        kTab.setOnClickListener(this);
        cTab.setOnClickListener(this);
        yTab.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.order_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewslistsrvAdapterlll();
        rv.setAdapter(adapter);
        adapter.setOnCancelClickListener(this);
        none.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
        // The first load uses the no-argument getData(). The tab clicks call getData(String),
        // which lists the user's requests of the tab's kind from getFouce.
        getData();
    }

    /**
     * Tab k shows the K12 requests, y the Young ones, c those of both that institutions answered.
     */
    private void getData(final String tab) {
        // Shown with an empty message, unlike the first load's "加载中" (loading).
        dialog = ToastUtils.showProgress(this, dialog, "");
        new MineInfoModel().getFouce(new OnDataCallback<OrderTypeBean>() {
            @Override
            public void onSuccess(OrderTypeBean data) {
                dialog.dismiss();
                adapter.clear();
                // Both are emptied so that switching tabs replaces the rows rather than adding to
                // them.
                teacherBeanList.clear();
                if (data != null) {
                    // Tab "k" takes only K12 orders and "y" only peidu ones, while "c" takes both
                    // before addOrders filters them.
                    if (data.getK12() != null && !tab.equals("y")) {
                        addOrders(data.getK12(), tab);
                    }
                    if (data.getPeidu() != null && !tab.equals("k")) {
                        addOrders(data.getPeidu(), tab);
                    }
                }
                // Visibility follows the rebuilt list even when data is null, so a tab with no
                // orders shows the placeholder.
                none.setVisibility(teacherBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                rv.setVisibility(teacherBeanList.isEmpty() ? View.GONE : View.VISIBLE);
                adapter.add(teacherBeanList);

            }

            @Override
            public void onFailure(String cause) {
                // On failure the adapter is not cleared, so the previous rows and views stay as
                // they were.
                dialog.dismiss();
            }
        }, AppContext.user_id);
    }

    /**
     * Shows the requests as rows of the list: the adapter reads TeacherBean.
     */
    private void addOrders(List<OrderBean> orders, String tab) {
        for (OrderBean order : orders) {
            // For "k" and "y" every order is kept; for "c" only those with a non-zero coach_id are
            // kept. Example: orders with coach_id 0, 7 and 0 give one row on tab "c" and three on
            // the other tabs.
            if (!tab.equals("c") || order.getCoach_id() != 0) {
                TeacherBean tb = new TeacherBean();
                // The option is copied from the order here, whereas the first load sets it to 1 or
                // 3.
                tb.setOption(order.getOption());
                tb.setTeaching_id(order.getTeaching_id());
                tb.setAccompany_id(order.getAccompany_id());
                tb.setCoach_id(order.getCoach_id());
                tb.setTime(order.getTime());
                tb.setTeacher_grade(order.getTeacher_grade());
                tb.setGrade_num(order.getGrade_num());
                tb.setTeacher_subject(order.getTeacher_subject());
                tb.setLaoshi(order.getLaoshi());
                teacherBeanList.add(tb);
            }
        }
    }

    private void getData() {
        dialog = ToastUtils.showProgress(this, dialog, "加载中");
        new NewsModel().getTeacherforTime(new OnDataCallback<OrderTeacherBean>() {
            @Override
            public void onSuccess(OrderTeacherBean data) {
                dialog.dismiss();
                // The adapter is cleared before the data check, so a null response leaves no rows
                // while the views keep their previous state.
                adapter.clear();
                if (teacherBeanList != null && !teacherBeanList.isEmpty()) {
                    teacherBeanList.clear();
                }
                if (data != null) {
                    if (data.getK() != null && !data.getK().isEmpty()) {//查询的数据
                        // Only the first element of each list is used, and the bean from the
                        // response itself is tagged rather than a copy.
                        TeacherBean tb = data.getK().get(0);
                        tb.setOption(1);
                        teacherBeanList.add(tb);
                    }
                    if (data.getPeidu() != null && !data.getPeidu().isEmpty()) {
                        TeacherBean tb = data.getPeidu().get(0);
                        tb.setOption(3);
                        teacherBeanList.add(tb);
                    }
                    // When both lists are empty the views are left as they were; after a cancel,
                    // that is the empty state set in onCancelClick.
                    if (teacherBeanList != null && !teacherBeanList.isEmpty()) {//判断是否为空
                        none.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                        adapter.add(teacherBeanList);
                    }
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
            }
        }, AppContext.user_id);
    }

    @Override
    public void onClick(View v) {
        kTab.setTextColor(getResources().getColor(R.color.toolbarcolor));
        yTab.setTextColor(getResources().getColor(R.color.toolbarcolor));
        cTab.setTextColor(getResources().getColor(R.color.toolbarcolor));
        kTab.setBackgroundColor(Color.WHITE);
        yTab.setBackgroundColor(Color.WHITE);
        cTab.setBackgroundColor(Color.WHITE);
        // Only the three tabs register this listener, so one case always runs and loads that tab.
        switch (v.getId()) {
            case R.id.order_k:
                kTab.setTextColor(Color.WHITE);
                kTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_bg));
                getData("k");
                break;
            case R.id.order_y:
                yTab.setTextColor(Color.WHITE);
                yTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_bg));
                getData("y");
                break;
            case R.id.order_c:
                cTab.setTextColor(Color.WHITE);
                cTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_bg));
                getData("c");
                break;
        }

    }

    @Override
    public void onCancelClick(final int kind, final int newsId) {
        final Hint2Activity hint = new Hint2Activity(this, "是否取消预约？");
        hint.show();
        // Hint2Activity is used as a dialog here: ok sends the cancel request, and no only closes
        // it.
        hint.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hint.dismiss();
                // The empty state is shown before the delete request. The list reappears if the
                // reload after a successful delete finds items, or if the delete fails.
                none.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                int type = 0;//删除标识
                // kind 3 maps to type 2, kind 2 to 3, kind 1 to 1, and any other kind leaves 0.
                // Example: kind 3 with newsId 42 calls DelNews with type 2 and 42.
                if (kind == 3) {
                    type = 2;
                } else if (kind == 2) {
                    type = 3;
                } else if (kind == 1) {
                    type = 1;
                }
                new NewsModel().DelNews(new OnDataCallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        // Reloads only when the server reports success.
                        if (data.getStatus()) {
                            // The no-argument getData() runs, so the list returns to the
                            // first-load entries even if a tab is still highlighted.
                            getData();
                        } else {
                            // A refusal from the server takes the same path as a transport
                            // failure. The reason text is passed along, but the toast shows a
                            // fixed message.
                            onFailure(data.getWhy());
                        }

                    }

                    @Override
                    public void onFailure(String cause) {
                        // The adapter still holds the rows, so showing rv again restores the list
                        // as it was before the request.
                        none.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                        ToastUtils.show("取消预约失败");
                    }
                }, type, newsId);

            }
        });
        hint.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without confirming sends nothing and leaves the views untouched.
                hint.dismiss();
            }
        });

    }
}
