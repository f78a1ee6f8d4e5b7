/*
 * Shows CourseBean items from IntegralModel.getCourse in a RecyclerView inside a
 * PullToRefreshView. The first load runs as the activity is created. A header pull and a footer
 * pull both clear the list and fetch it again from the start, so the footer does not append a
 * further page. Each reply, success or failure, ends both pull animations.
 */
package yxwz.com.llsparent.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.CourseRvAdapter;
import yxwz.com.llsparent.entity.CourseBean;
import yxwz.com.llsparent.model.IntegralModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.PullToRefreshView;

public class CourseFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private PullToRefreshView pull;
    private RecyclerView rv;
    private CourseRvAdapter adapter;
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frament_course, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pull = (PullToRefreshView) getView().findViewById(R.id.pull);
        rv = (RecyclerView) getView().findViewById(R.id.course_rv);
        adapter = new CourseRvAdapter();
        rv.setLayoutManager(new LinearLayoutManager(AppContext.context));
        rv.setAdapter(adapter);
        // The first load starts before the pull listeners are attached.
        getData();

        pull.setOnFooterRefreshListener(this);
        pull.setOnHeaderRefreshListener(this);
    }

    private void getData() {
        new IntegralModel().getCourse(new OnDataCallback<List<CourseBean>>() {

            @Override
            public void onSuccess(List<CourseBean> data) {
                // Both completion calls are made on every reply, because the code does not track
                // which pull started the load.
                pull.onFooterRefreshComplete();
                pull.onHeaderRefreshComplete();
                // A null reply keeps the list as it is, which after a pull is the emptied list.
                if (data != null) {
                    adapter.add(data);
                }
            }

            @Override
            public void onFailure(String cause) {
                // A failure also ends both pulls and shows a toast, and a list cleared by the pull
                // stays empty.
                pull.onFooterRefreshComplete();
                pull.onHeaderRefreshComplete();
                ToastUtils.show("加载失败");
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page = 1;
        // Clearing before the request empties the screen while the reload is in flight.
        adapter.clear();
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The header pull does exactly what the footer pull does.
        page = 1;
        adapter.clear();
        getData();
    }
}
