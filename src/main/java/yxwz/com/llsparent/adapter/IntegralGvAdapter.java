/*
 * Each grid cell shows a goods item's brand, name, points cost and image, and tapping a cell opens
 * GoodsDetailActivity with that item's integral_id. add and clear change the backing list and then
 * call notifyDataSetChanged so the grid redraws.
 */
package yxwz.com.llsparent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.activity.GoodsDetailActivity;
import yxwz.com.llsparent.entity.IntegralGoodsBean;

/**
 * 积分商城商品列表gridView适配器
 */

public class IntegralGvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty and is changed only through add and clear, so getCount returns 0 until the
     * first add.
     */
    private List<IntegralGoodsBean> datasouce;

    public IntegralGvAdapter(Context c) {
        context = c;
        datasouce = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so call clear first to reload. For example, two pages of 10
     * goods added without a clear give 20 cells.
     */
    public void add(List<IntegralGoodsBean> lists) {
        datasouce.addAll(lists);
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
    public Object getItem(int position) {
        return datasouce.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IntegralGvHolder holder = null;

        // A view is inflated only when none is recycled; on reuse, the holder in its tag saves the
        // findViewById lookups.
        if (convertView == null) {
            holder = new IntegralGvHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integral, parent, false);
            holder.shopname = (TextView) convertView.findViewById(R.id.integral_shopname);
            holder.goodsname = (TextView) convertView.findViewById(R.id.integral_goodsname);
            holder.num = (TextView) convertView.findViewById(R.id.integral_num);
            holder.integral = (TextView) convertView.findViewById(R.id.integral_integral);
            holder.img = (ImageView) convertView.findViewById(R.id.integral_img);

            convertView.setTag(holder);
        } else {
            holder = (IntegralGvHolder) convertView.getTag();
        }


        holder.shopname.setText(datasouce.get(position).getIntegral_brand());
        holder.goodsname.setText(datasouce.get(position).getIntegral_name());
        // The points text is the number followed by 积分; for example, 200 shows 200积分.
        holder.num.setText(datasouce.get(position).getIntegral_num() + "积分");
        AppContext.imageLoader.displayImage(datasouce.get(position).getIntegral_images(), holder.img);
        // The listener is set again on every getView, so a recycled cell opens the item at its
        // current position. FLAG_ACTIVITY_NEW_TASK lets context be a non-Activity context.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, GoodsDetailActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("integral_id", datasouce.get(position).getIntegral_id());
                context.startActivity(i);
            }
        });
        return convertView;
    }

    class IntegralGvHolder {
        TextView shopname;
        TextView goodsname;
        TextView num;
        TextView integral;
        ImageView img;
    }
}
