/*
 * Fetches the type-2 coupons of AppContext.user_id once, through MineInfoModel.getMyCoupon, and
 * appends them to a ListView with CouponAdapter.add(data, true). The screen has no empty view, no
 * progress dialog and no refresh.
 */
package yxwz.com.llsparent.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.CouponAdapter;
import yxwz.com.llsparent.entity.CouponBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * Lists the user's used coupons (type 2), where CouponUnuserFragment lists type 1.
 */
public class CouponUserFragment extends Fragment {
    private CouponAdapter adapter;
    private ListView lv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_couponuser, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lv = (ListView) getView().findViewById(R.id.used_lv);
        // The adapter is created and assigned in the same expression, so it exists before
        // getData's callback can use it.
        lv.setAdapter(adapter = new CouponAdapter());
        getData();
    }

    private void getData() {
        new MineInfoModel().getMyCoupon(new OnDataCallback<List<CouponBean>>() {

            @Override
            public void onSuccess(List<CouponBean> data) {
                // A null reply adds nothing. The adapter is not cleared first, so each call
                // appends.
                if (data != null) {
                    adapter.add(data, true);
                }
            }

            // Failures are ignored.
            @Override
            public void onFailure(String cause) {

            }
        }, AppContext.user_id, 2);
    }
}
