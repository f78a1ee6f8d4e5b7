/*
 * Lists community entries in a RecyclerView and reloads them when the user pulls the footer of the
 * PullToRefreshView. Every load replaces the adapter's contents rather than appending, and both
 * success and failure end the footer refresh animation.
 */
package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.CommunityRvAdapter;
import yxwz.com.llsparent.entity.CommunityBean;
import yxwz.com.llsparent.model.CommunityModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.PullToRefreshView;

public class CommunityActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener {
    private RecyclerView rv;
    private CommunityRvAdapter adapter;
    private PullToRefreshView pull;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        setTitle(R.string.lgy);

        pull= (PullToRefreshView) findViewById(R.id.pull);
        rv = (RecyclerView) findViewById(R.id.community_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommunityRvAdapter();
        rv.setAdapter(adapter);
        getData();
        // The listener is attached after the first load starts; each footer pull just calls
        // getData again.
        pull.setOnFooterRefreshListener(this);
    }

    private void getData() {
        new CommunityModel().getcommunity(new OnDataCallback<List<CommunityBean>>() {
            @Override
            public void onSuccess(List<CommunityBean> data) {
                pull.onFooterRefreshComplete();
                // Null data keeps the current list; otherwise old items are cleared before new
                // ones are added, so a footer pull reloads instead of paging.
                if (data != null) {
                    adapter.clear();
                    adapter.add(data);
                }
            }

            @Override
            public void onFailure(String cause) {
                pull.onFooterRefreshComplete();
                ToastUtils.show("加载失败");
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getData();
    }
}
