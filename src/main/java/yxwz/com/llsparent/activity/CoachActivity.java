/*
 * Lists coaching institutions page by page in a RecyclerView inside a PullToRefreshView. The page
 * counter starts at 1 and each getData call requests the current page. A successful load appends
 * to the adapter and advances the counter. Pulling the header resets to page 1 and clears the
 * list; pulling the footer loads the next page.
 */
package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.CoachRvAdapter;
import yxwz.com.llsparent.entity.CoachBean;
import yxwz.com.llsparent.model.CoachModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;
import yxwz.com.llsparent.view.PullToRefreshView;

public class CoachActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener
{
    private RecyclerView rv;
    private PullToRefreshView sw;
    private CoachRvAdapter adapter;
    private CustomProgressDialog dialog;


    /**
     * The next page to request. It is advanced only on success, so after a failure a retry asks
     * for the same page.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach);
        setTitle(R.string.fdjg);

        sw=(PullToRefreshView)findViewById(R.id.coach_sw);
        rv=(RecyclerView)findViewById(R.id.coach_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter=new CoachRvAdapter();
        rv.setAdapter(adapter);

        sw.setOnHeaderRefreshListener(this);
        sw.setOnFooterRefreshListener(this);
        getData();
    }

    private void getData()
    {
        // The progress dialog is shown with an empty message and reused through the field.
        dialog=ToastUtils.showProgress(this,dialog,"");
        new CoachModel().getcoach(new OnDataCallback<List<CoachBean>>()
        {
            @Override
            public void onSuccess(List<CoachBean> data)
            {
                dialog.dismiss();
                // Both refresh indicators are closed whatever triggered the load, because the code
                // does not track which pull started it.
                sw.onFooterRefreshComplete();
                sw.onHeaderRefreshComplete();
                // A null list appends nothing, but the page still advances. For example, the first
                // load moves page from 1 to 2 and the next footer pull requests page 2.
                if(data!=null){
                    adapter.add(data);
                }
                page++;
            }

            @Override
            public void onFailure(String cause)
            {
                dialog.dismiss();
                sw.onFooterRefreshComplete();
                sw.onHeaderRefreshComplete();
            }
        },page);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        // Reset before clearing and reloading, so the first page replaces the whole list instead
        // of being appended after old rows.
        page = 1;
        adapter.clear();
        getData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        getData();
    }
}
