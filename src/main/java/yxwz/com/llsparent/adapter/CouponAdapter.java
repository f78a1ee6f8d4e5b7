/*
 * Lists coupons from an internal list, using one row layout for every state, showing the amount
 * with a yuan sign, the time text and the coupon time text. The coupon status chooses the row
 * background: status 1 gets dotgary and any other status gets toolbarcolor. add appends coupons
 * and also records the flag passed with them.
 */
package yxwz.com.llsparent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.CouponBean;

/**
 * 优惠券列表
 */
public class CouponAdapter extends BaseAdapter {
    private List<CouponBean> datasouce = new ArrayList<>();
    /**
     * Boxed Boolean; each add overwrites it with its second argument, so after several calls only
     * the last flag remains.
     */
    private Boolean isuserd = false;

    public Boolean getIsuserd() {
        return isuserd;
    }

    public void setIsuserd(Boolean isuserd) {
        this.isuserd = isuserd;
    }

    /**
     * Appends, stores the flag, then refreshes the whole list; the flag applies to the adapter as
     * a whole, not only to the coupons added in this call.
     */
    public void add(List<CouponBean> list, Boolean is) {
        datasouce.addAll(list);
        isuserd = is;
        notifyDataSetChanged();
    }

    public void clear() {
        datasouce.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datasouce.size();
    }

    @Override
    public CouponBean getItem(int i) {
        return datasouce.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponHolder holder = null;
        if (convertView == null) {
            holder = new CouponHolder();
            convertView = LayoutInflater.from(AppContext.context).inflate(R.layout.item_coupon_unused, parent, false);
            holder.tv = (TextView) convertView.findViewById(R.id.coupon_price);
            holder.first = (TextView) convertView.findViewById(R.id.coupon_first);
            holder.last = (TextView) convertView.findViewById(R.id.coupon_last);
            holder.bg = (RelativeLayout) convertView.findViewById(R.id.couon_bg);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }
        // The background is set in both branches so a recycled row never keeps the previous
        // coupon's color, e.g. status 0 or 2 gives toolbarcolor and status 1 gives dotgary.
        if (datasouce.get(position).getCoupon_status() != 1) {
            holder.bg.setBackgroundColor(AppContext.context.getResources().getColor(R.color.toolbarcolor));
        } else {
            holder.bg.setBackgroundColor(AppContext.context.getResources().getColor(R.color.dotgary));
        }
        // The amount is concatenated as is, e.g. 10 shows as "￥10".
        holder.tv.setText("￥" + datasouce.get(position).getCoupon_num());
        holder.first.setText(datasouce.get(position).getTime());
        holder.last.setText(datasouce.get(position).getCoupon_time());
        return convertView;
    }

    class CouponHolder {
        TextView tv;

        TextView first;
        TextView last;
        RelativeLayout bg;
    }
}
