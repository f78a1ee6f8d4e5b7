/*
 * Lists new order updates of one of three kinds, chosen by ContactUtils.type: 1 loads by
 * teachering_id, 2 by accompany_id, and 3 by either of them. Each loader fills the adapter with
 * the returned rows and tells it the kind. It then collects the rows' ids into tag lists and posts
 * them through HomeApplyModel read calls, whose results are ignored. onRefresh repeats the same
 * choice; with any other type no title is set and nothing loads.
 */
package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.InewsRvAdapter;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.TagReadCoach;
import yxwz.com.llsparent.entity.TagReadK;
import yxwz.com.llsparent.entity.TagReadY;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.HomeApplyModel;
import yxwz.com.llsparent.model.NewsModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 * 查看订单新动态
 */

public class IndentNewsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView rv;
    private InewsRvAdapter adapter;
    private SwipeRefreshLayout sw;
    private TextView tv;
    private CustomProgressDialog dialog;
    private String kecheng;
    /**
     * Id lists for the read calls; each is cleared and refilled just before its call, so it holds
     * only the ids from the latest load.
     */
    private List<TagReadY> listsy;
    private List<TagReadK> listsk;
    /**
     * listsc collects option-3 rows for ReadCY, and listsck collects option-1 rows for ReadCK.
     */
    private List<TagReadCoach> listsc;
    private List<TagReadCoach> listsck;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_news);
        listsk=new ArrayList<>();
        listsy=new ArrayList<>();
        listsc=new ArrayList<>();
        listsck=new ArrayList<>();
        tv= (TextView) findViewById(R.id.inews_none);
        rv= (RecyclerView) findViewById(R.id.inews_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter=new InewsRvAdapter();
        // Copied from the static value once, before the adapter is attached, so later changes to
        // ContactUtils.kecheng don't reach this adapter.
        kecheng=ContactUtils.kecheng;
        adapter.setKecheng(kecheng);
        rv.setAdapter(adapter);
        sw= (SwipeRefreshLayout) findViewById(R.id.inew_sw);
        sw.setLayoutMode(SwipeRefreshLayout.LAYOUT_MODE_OPTICAL_BOUNDS);
        sw.setOnRefreshListener(this);
        // Picks the title and loader; the same type test appears again in onRefresh.
        if(ContactUtils.type==1){
            setTitle(R.string.kindentnews);
            getKData();
        }else if(ContactUtils.type==2){
            setTitle(R.string.yindentnews);
            getYData();
        }else if(ContactUtils.type==3){
            setTitle(R.string.cindentnews);
            getCData();
        }
    }

    /**
     * Posts listsy; both callbacks are empty, so success or failure changes nothing on screen.
     */
    private void ReadY(){
        new HomeApplyModel().getReadY(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {

            }

            @Override
            public void onFailure(String cause) {

            }
        },listsy);
    }
    private void ReadK(){
        new HomeApplyModel().getReadK(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {

            }

            @Override
            public void onFailure(String cause) {

            }
        },listsk);
    }
    /**
     * With no teachering_id the query runs as (0, accompany_id), otherwise as (teachering_id, 0).
     */
    private void getCData(){
        // Both branches use the same success handling and differ only in the pair of ids passed.
        dialog= ToastUtils.showProgress(this,dialog,"加载中");
        if(ContactUtils.teachering_id==0){
            new NewsModel().getCTeacherfortime(new OnDataCallback<List<TeacherBean>>() {
                @Override
                public void onSuccess(List<TeacherBean> data)
                {
                    dialog.dismiss();
                    sw.setRefreshing(false);
                    adapter.clear();
                    if (!data.isEmpty()) {
                        tv.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                        // Type 3 tells the adapter which kind of rows it now holds; the other
                        // loaders pass 1 and 2.
                        adapter.setType(3);
                        adapter.add(data);
                        listsc.clear();
                        listsck.clear();
                        // Option-3 rows are read through ReadCY and option-1 rows through ReadCK;
                        // every other option is skipped.
                        for (int i=0;i<data.size();i++){
                            if(data.get(i).getOption()==3){
                                TagReadCoach tb=new TagReadCoach();
                                tb.setOrder_coach_id(data.get(i).getOrder_coach_id());
                                listsc.add(tb);
                            }else if(data.get(i).getOption()==1){
                                TagReadCoach tb=new TagReadCoach();
                                tb.setOrder_coach_id(data.get(i).getOrder_coach_id());
                                listsck.add(tb);
                            }
                        }
                        // Both read calls start even when one of the lists is empty, for example
                        // when every row has option 1.
                        ReadCY();
                        ReadCK();
                    } else {
                        rv.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String cause) {
                    sw.setRefreshing(false);
                    dialog.dismiss();
                }
            },0,ContactUtils.accompany_id);
        }else {
            new NewsModel().getCTeacherfortime(new OnDataCallback<List<TeacherBean>>() {
                @Override
                public void onSuccess(List<TeacherBean> data)
                {
                    dialog.dismiss();
                    sw.setRefreshing(false);
                    adapter.clear();
                    if (!data.isEmpty()) {
                        tv.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                        adapter.setType(3);
                        adapter.add(data);
                        listsc.clear();
                        listsck.clear();
                        for (int i=0;i<data.size();i++){
                            if(data.get(i).getOption()==3){
                                TagReadCoach tb=new TagReadCoach();
                                tb.setOrder_coach_id(data.get(i).getOrder_coach_id());
                                listsc.add(tb);
                            }else if(data.get(i).getOption()==1){
                                TagReadCoach tb=new TagReadCoach();
                                tb.setOrder_coach_id(data.get(i).getOrder_coach_id());
                                listsck.add(tb);
                            }
                        }
                        ReadCY();
                        ReadCK();
                    } else {
                        rv.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String cause) {
                    dialog.dismiss();
                    sw.setRefreshing(false);
                }
            },ContactUtils.teachering_id,0);
        }
    }
    /**
     * Every returned row adds its accompany_teacher_id; unlike the type-3 loader there is no
     * filter on option.
     */
    private void getYData(){
        dialog= ToastUtils.showProgress(this,dialog,"加载中");
        new NewsModel().getYTeacherfortime(new OnDataCallback<List<TeacherBean>>() {
            @Override
            public void onSuccess(List<TeacherBean> data) {
                dialog.dismiss();
                sw.setRefreshing(false);
                adapter.clear();
                if(!data.isEmpty()){
                    tv.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    adapter.setType(2);
                    adapter.add(data);
                    // Cleared before refilling, so a refresh doesn't send ids from an earlier load
                    // again.
                    listsy.clear();
                    for (int i=0;i<data.size();i++){
                        TagReadY tb=new TagReadY();
                        tb.setAccompany_teacher_id(data.get(i).getAccompany_teacher_id());
                        listsy.add(tb);
                    }
                    ReadY();
                }else {
                    rv.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String cause) {
                sw.setRefreshing(false);
                dialog.dismiss();
            }
        },ContactUtils.accompany_id);
    }
    /**
     * Both callbacks end the refresh spinner and close the dialog.
     */
    private void getKData(){
        dialog= ToastUtils.showProgress(this,dialog,"加载中");
        new NewsModel().getKTeacherfortime(new OnDataCallback<List<TeacherBean>>() {
            @Override
            public void onSuccess(List<TeacherBean> data) {
                dialog.dismiss();
                sw.setRefreshing(false);
                adapter.clear();
                // A null or empty result clears the rows and shows tv in place of rv.
                if(data!=null&&!data.isEmpty()){
                    tv.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    adapter.setType(1);
                    adapter.add(data);
                    listsk.clear();
                    for (int i=0;i<data.size();i++){
                        TagReadK tb=new TagReadK();
                        tb.setTeaching_teacher_id(data.get(i).getTeaching_teacher_id());
                        listsk.add(tb);
                    }
                    // Prints the collected ids to standard output before they are sent.
                    System.out.println(listsk.toString());
                    ReadK();
                }else {
                    rv.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String cause) {
                sw.setRefreshing(false);
                dialog.dismiss();
            }
        },ContactUtils.teachering_id);
    }
    /**
     * Posts the option-3 ids in listsc; results are ignored.
     */
    private void ReadCY(){
        new HomeApplyModel().getReadCY(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {

            }

            @Override
            public void onFailure(String cause) {

            }
        },listsc);
    }
    /**
     * Posts the option-1 ids in listsck; results are ignored.
     */
    private void ReadCK(){
        new HomeApplyModel().getReadCK(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {

            }

            @Override
            public void onFailure(String cause) {

            }
        },listsck);
    }

    /**
     * Each loader stops the spinner in both of its callbacks. With a type other than 1 to 3
     * nothing runs, so the spinner is not stopped here.
     */
    @Override
    public void onRefresh() {
        if(ContactUtils.type==1){
            getKData();
        }else if(ContactUtils.type==2){
            getYData();
        }else if(ContactUtils.type==3){
            getCData();
        }
    }
}
