/*
 * Lists confirmed orders, each showing a time and a description built from the order's option and
 * grade fields. Tapping a row opens NewsListActivity with type 1 for option 1 orders and type 2
 * for every other option.
 */
package yxwz.com.llsparent.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.activity.NewsListActivity;
import yxwz.com.llsparent.entity.OrderBean;

public class OrderRvAdapter extends RecyclerView.Adapter<OrderRvAdapter.Holder> {

    private List<OrderBean> lists=new ArrayList<>();

    private Boolean isk;

    public Boolean getIsk() {
        return isk;
    }

    public void setIsk(Boolean isk) {
        this.isk = isk;
    }

    /**
     * Replaces the list instead of appending. The adapter keeps the caller's list object itself,
     * so a later clear() empties that same list.
     */
    public void add(List<OrderBean> list){
        this.lists=list;
        notifyDataSetChanged();
    }

    public void clear(){
        lists.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while the click handler starts the activity from
        // AppContext.context.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OrderBean order=lists.get(position);
        holder.time.setText(order.getTime());
        // Option 1 gets the K12 wording with a subject. Every other option gets the Young wording
        // without one.
        if(order.getOption()==1) {
            holder.des.setText("您已经成功预约了K12" + order.getTeacher_grade() + order.getGrade_num() + order.getTeacher_subject()
                    + "课程辅导。");
        }else{
            holder.des.setText("您已经成功预约了Young陪伴" + order.getTeacher_grade() + order.getGrade_num() + "。");
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class Holder extends RecyclerView.ViewHolder{

        TextView time;
        TextView des;
        public Holder(View itemView) {
            super(itemView);
            time=(TextView)itemView.findViewById(R.id.order_time);
            des=(TextView)itemView.findViewById(R.id.order_des);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(AppContext.context, NewsListActivity.class);
                    // Uses the same option split as binding: 1 stays 1, and anything else becomes
                    // 2.
                    if (lists.get(getLayoutPosition()).getOption()==1){
                        i.putExtra("type", 1);
                    }else{
                        i.putExtra("type",2);
                    }
                    // Required because the activity is started from AppContext.context rather than
                    // from an Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.context.startActivity(i);
                }
            });
        }
    }
}
