/*
 * Fetches the type-1 coupons of AppContext.user_id through MineInfoModel.getMyCoupon behind a
 * progress dialog and shows them in a ListView, with a "none" image in their place until a
 * non-empty reply arrives. State is shared through static ContactUtils fields. isSelectCoupon is
 * read once during view setup, to decide on the click listener, and again on each reply, to decide
 * on filtering. A tap sends the coupon back with setResult, finishes the activity, and resets
 * isSelectCoupon and money.
 */
package yxwz.com.llsparent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.CouponAdapter;
import yxwz.com.llsparent.entity.CouponBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 * Lists the user's coupons requested with type 1. When ContactUtils.isSelectCoupon is true, it also works as
 * a picker that returns the tapped coupon to the calling activity.
 */
public class CouponUnuserFragment extends Fragment implements AdapterView.OnItemClickListener {
    private CouponAdapter adapter;
    /**
     * Passed to ToastUtils.showProgress and replaced by its return value; both request callbacks
     * dismiss it.
     */
    private CustomProgressDialog progressDialog;
    private ListView lv;
    private ImageView none;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_couponunsed, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        none = (ImageView) getView().findViewById(R.id.none);
        lv = (ListView) getView().findViewById(R.id.un_lv);
        adapter = new CouponAdapter();
        lv.setAdapter(adapter);
        // The "none" image shows and the list hides until data arrives.
        none.setVisibility(View.VISIBLE);
        lv.setVisibility(View.GONE);
        getData();
        // The click listener is attached only if isSelectCoupon is true at creation time. Later changes to
        // isSelectCoupon neither add nor remove it.
        if (ContactUtils.isSelectCoupon == true) {
            lv.setOnItemClickListener(this);
        }

    }

    private void getData() {
        progressDialog = ToastUtils.showProgress(getActivity(), progressDialog, "加载中");
        new MineInfoModel().getMyCoupon(new OnDataCallback<List<CouponBean>>() {

            @Override
            public void onSuccess(List<CouponBean> data) {
                progressDialog.dismiss();
                // Cleared before the check, so a null or empty reply leaves the list empty with
                // the visibility unchanged.
                adapter.clear();
                if (data != null && !data.isEmpty()) {
                    if (ContactUtils.isSelectCoupon) {
                        List<CouponBean> ll = new ArrayList<CouponBean>();
                        for (int i = 0; i < data.size(); i++) {
                            // In picker mode, coupons with status 1 are dropped, so statuses 0, 1
                            // and 2 give two rows. If every coupon is dropped, the empty list is
                            // still shown instead of the "none" image.
                            if (data.get(i).getCoupon_status() != 1) {
                                ll.add(data.get(i));
                            }
                        }
                        none.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        adapter.add(ll, false);
                    } else {
                        none.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        adapter.add(data, false);
                    }

                }
            }

            @Override
            public void onFailure(String cause) {
                // On failure only the dialog is closed; the list and its visibility stay as they
                // were.
                progressDialog.dismiss();
            }
        }, AppContext.user_id, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        // Concatenating with an empty string turns the coupon number into a String extra.
        i.putExtra("coupon", adapter.getItem(position).getCoupon_num() + "");
        i.putExtra("coupon_id", adapter.getItem(position).getCoupon_id());
        // The result is set before finish so that the calling activity receives it.
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
        ContactUtils.money = "0";
        ContactUtils.isSelectCoupon = false;
    }
}
