/*
 * Shows points-redeemable goods in a paged grid inside a PullToRefreshView. Pulling the footer
 * appends the next page. Pulling the header clears the grid and starts again from page 1. The page
 * counter is shared by getData, which advances it, and onHeaderRefresh, which resets it. onResume
 * writes the user's current points into a view owned by the host activity.
 */
package yxwz.com.llsparent.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.IntegralGvAdapter;
import yxwz.com.llsparent.entity.IntegralGoodsBean;
import yxwz.com.llsparent.model.IntegralModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.view.PullToRefreshView;

/**
 * 积分Fragment
 */

public class IntegralFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView pull;
    private GridView gv;
    private IntegralGvAdapter adapter;
    /**
     * Next page to request. Example: the first load asks for 1 and leaves page at 2, a footer pull
     * loads 2 and leaves 3, and a header pull resets it to 1.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_integral, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pull = (PullToRefreshView) getView().findViewById(R.id.pull);
        gv = (GridView) getView().findViewById(R.id.integral_gv);
        adapter = new IntegralGvAdapter(AppContext.context);
        gv.setAdapter(adapter);
        getData();
        pull.setOnFooterRefreshListener(this);
        pull.setOnHeaderRefreshListener(this);
    }

    private void getData(){
        new IntegralModel().getIntegral(new OnDataCallback<List<IntegralGoodsBean>>() {
            @Override
            public void onSuccess(List<IntegralGoodsBean> data) {
                // Both pulls are completed because either the header or the footer may have
                // started this load.
                pull.onFooterRefreshComplete();
                pull.onHeaderRefreshComplete();
                if(data!=null){
                    // Results are appended, so footer pages accumulate; only onHeaderRefresh
                    // empties the grid first.
                    adapter.add(data);
                }
                // Advanced on every successful response, including one with null data.
                page++;
            }
            @Override
            public void onFailure(String cause) {
                pull.onFooterRefreshComplete();
                // page is left unchanged here, so the next footer pull asks for the same page
                // again.
                pull.onHeaderRefreshComplete();
            }
        },page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The points line is in the activity's layout, not this fragment's. It is only filled when
        // ContactUtils.isRedeemed is set.
        if(ContactUtils.isRedeemed){
            TextView t = (TextView) getActivity().findViewById(R.id.integral_mintegral);
            t.setText("当前积分："+ContactUtils.minejifen+"分");
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clearing before the reset makes the reloaded page 1 replace the old items instead of
        // adding to them.
        adapter.clear();
        page = 1;
        getData();
    }
}
