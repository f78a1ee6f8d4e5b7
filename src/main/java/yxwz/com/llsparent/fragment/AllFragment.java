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
import yxwz.com.llsparent.service.AllOService;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.RegisterCodeTimer;

/**
 * Lists every order for AppContext.user_id. The "none" image stays up until a non-empty result
 * arrives, and then the list replaces it until an empty one.
 */
public class AllFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView none;
    private SwipeRefreshLayout sw;
    private RecyclerView rv;
    private MyIndentRvAdapter adapter;
    /**
     * Any broadcast with action "indent" reloads the list. The receiver is registered on
     * AppContext.context, not on the fragment, in onActivityCreated, until onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };
    @SuppressLint("HandlerLeak")
    public Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An IN_RUNNING message reloads the list. END_RUNNING starts AllOService, which is
            // skipped when the fragment has no activity attached.
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                getData();
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                if (getActivity() != null) {
                    Intent i = new Intent(getActivity(), AllOService.class);
                    getActivity().startService(i);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("indent");
        AppContext.context.registerReceiver(receiver, intentFilter);
        none = (ImageView) getView().findViewById(R.id.none);
        sw = (SwipeRefreshLayout) getView().findViewById(R.id.all_sw);
        rv = (RecyclerView) getView().findViewById(R.id.all_rv);
        rv.setLayoutManager(new LinearLayoutManager(AppContext.context));
        sw.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
        adapter = new MyIndentRvAdapter(getActivity());
        rv.setAdapter(adapter);
        // Starts in the empty state; only a non-empty reply switches to the list.
        none.setVisibility(View.VISIBLE);
        sw.setVisibility(View.GONE);
        getData();

        sw.setOnRefreshListener(this);
        AllOService.setHandler(mCodeHandler);
        getActivity().startService(new Intent(getActivity(), AllOService.class));
    }

    private void getData() {
        new IntentModel().getAllIndent(new OnDataCallback<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> data) {
                // The list is cleared before the check, so a null or empty reply empties it and
                // switches back to the "none" image.
                adapter.clear();
                if (data != null && !data.isEmpty()) {
                    none.setVisibility(View.GONE);
                    sw.setVisibility(View.VISIBLE);
                    adapter.add(data);
                } else {
                    none.setVisibility(View.VISIBLE);
                    sw.setVisibility(View.GONE);
                }
                // The spinner is stopped on both success and failure, so a pull never leaves it
                // running.
                sw.setRefreshing(false);
            }

            @Override
            public void onFailure(String cause) {
                // A failed load keeps whatever rows were already shown.
                sw.setRefreshing(false);
            }
        }, AppContext.user_id);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.context.unregisterReceiver(receiver);
    }
}
