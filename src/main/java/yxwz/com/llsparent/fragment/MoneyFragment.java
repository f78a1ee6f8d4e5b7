/*
 * Shows the user's orders awaiting payment in a swipe-to-refresh list, and swaps to an empty-state
 * image when there are none. It works like the in-progress screen but uses getMoneyIndent and
 * PayOService. onActivityCreated registers an "indent" receiver, binds the views, makes a first
 * load, gives mCodeHandler to PayOService and starts it. Swipes, broadcasts and IN_RUNNING
 * messages all reload through getData. onDestroy removes the receiver.
 */
package yxwz.com.llsparent.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.MyIndentRvAdapter;
import yxwz.com.llsparent.entity.OrderBean;
import yxwz.com.llsparent.model.IntentModel;
import yxwz.com.llsparent.service.PayOService;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.RegisterCodeTimer;

/**
 * 付款订单
 */

public class MoneyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView rv;
    private MyIndentRvAdapter adapter;
    /**
     * Container of the list; it and none are kept in opposite visibility.
     */
    private SwipeRefreshLayout sw;
    /**
     * Empty-state image, visible until a load returns at least one order.
     */
    private ImageView none;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_money, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("indent");
        // The receiver is registered on the application context and must be unregistered on that
        // same context in onDestroy.
        AppContext.context.registerReceiver(receiver, intentFilter);
        none = (ImageView) getView().findViewById(R.id.none);
        sw = (SwipeRefreshLayout) getView().findViewById(R.id.money_sw);
        rv = (RecyclerView) getView().findViewById(R.id.money_rv);
        rv.setLayoutManager(new LinearLayoutManager(AppContext.context));
        sw.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
        adapter = new MyIndentRvAdapter(getActivity());
        rv.setAdapter(adapter);
        // The screen starts in the empty state until the first response decides which view to
        // show.
        none.setVisibility(View.VISIBLE);
        sw.setVisibility(View.GONE);
        getData();
        sw.setOnRefreshListener(this);
        // Set before startService so that the service finds the handler already in place.
        PayOService.setHandler(mCodeHandler);
        getActivity().startService(new Intent(getActivity(), PayOService.class));
    }

    /**
     * Reloads the pending-payment list on any broadcast whose action is "indent".
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    /**
     * Asynchronous; when calls overlap, whichever response arrives last decides what the list
     * shows.
     */
    private void getData(){//获取待支付
        new IntentModel().getMoneyIndent(new OnDataCallback<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> data) {
                // Stopped in both outcomes so a swipe never leaves the spinner running.
                sw.setRefreshing(false);
                // Cleared before the check, so a null or empty result empties the list and shows
                // the empty state again.
                adapter.clear();
                if(data!=null&&!data.isEmpty()){
                    none.setVisibility(View.GONE);
                    sw.setVisibility(View.VISIBLE);
                    adapter.add(data);
                } else {
                    none.setVisibility(View.VISIBLE);
                    sw.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(String cause) {
                // A failed load keeps the previous list and visibility.
                sw.setRefreshing(false);
            }
        },AppContext.user_id);
    }

    @Override
    public void onRefresh() {
        // Called by the SwipeRefreshLayout when the user pulls down.
        getData();
    }

    /**
     * Message IN_RUNNING reloads the orders. END_RUNNING starts PayOService, only while an activity is
     * attached, because getActivity() is null otherwise.
     */
    @SuppressLint("HandlerLeak")
    public Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                getData();
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                if(getActivity()!=null) {
                    Intent i = new Intent(getActivity(), PayOService.class);
                    getActivity().startService(i);
                }
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the registration would outlive the fragment and keep calling getData.
        AppContext.context.unregisterReceiver(receiver);
    }
}
