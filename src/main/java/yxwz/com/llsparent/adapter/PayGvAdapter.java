/*
 * Backs a grid of recharge choices and highlights one selected cell. clickposition starts at 0, so
 * the first item is highlighted until setClickposition changes it. The adapter never calls
 * notifyDataSetChanged itself, so the caller must refresh the grid after changing the selection.
 * Each cell's two labels are cut out of the item's recharge_type string.
 */
package yxwz.com.llsparent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.RechargeBean;

public class PayGvAdapter extends BaseAdapter {
    private Context context;
    private List<RechargeBean> datasouce;
    private int clickposition;

    public PayGvAdapter(Context c,List<RechargeBean> lists){
        this.context=c;
        // Keeps the caller's list object as the data source, so getCount and getView read that
        // list directly.
        this.datasouce=lists;
        setClickposition(0);
    }
    public int getClickposition() {
        return clickposition;
    }

    public void setClickposition(int clickposition) {
        this.clickposition = clickposition;
    }

    @Override
    public int getCount() {
        return datasouce.size();
    }

    @Override
    public RechargeBean getItem(int position) {
        return datasouce.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayGvHolder holder;
        // A new cell caches its child views in the view's tag. A recycled cell reads them back
        // instead of calling findViewById again.
        if(convertView==null){
            holder=new PayGvHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_pay,parent,false);
            holder.pay=(TextView)convertView.findViewById(R.id.pay_pay);
            holder.returns=(TextView)convertView.findViewById(R.id.pay_returns);
            holder.ll=(LinearLayout)convertView.findViewById(R.id.pay_bg);
            convertView.setTag(holder);
        }else{
            holder=(PayGvHolder)convertView.getTag();
        }

        // The background is set on every call because cells are recycled. Only the position equal
        // to clickposition gets the ic_cz_r background.
        if(getClickposition()==position){
            holder.ll.setBackgroundResource(R.mipmap.ic_cz_r);
        }else{
            holder.ll.setBackgroundResource(R.mipmap.ic_cz_w);
        }
        // Recharge type text is split at "充" and "反" into the paid and returned amounts
        holder.pay.setText("充"+datasouce.get(position).getRecharge_type().substring(datasouce.get(position).getRecharge_type().indexOf("充")+1,datasouce.get(position).getRecharge_type().indexOf("反"))+"元");
        // Takes everything after "反" to the end of the string. For "充100反20" that is "20", shown
        // as "返20元". The label prefix "返" is a different character from the "反" marker.
        holder.returns.setText("返"+datasouce.get(position).getRecharge_type().substring(datasouce.get(position).getRecharge_type().indexOf("反")+1,datasouce.get(position).getRecharge_type().length())+"元");
        return convertView;
    }

    class PayGvHolder {
        TextView pay;
        TextView returns;
        LinearLayout ll;
    }


}
