/*
 * Shows exchangeable courses in a RecyclerView from an internal list grown by add and emptied by
 * clear, each followed by a full refresh. Each row loads the exchange image with the loader's
 * defaults and shows the price and range text. Tapping a row opens the course exchange screen with
 * that row's id as the "exchange_id" extra.
 */
package yxwz.com.llsparent.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.activity.ChangeCourseActivity;
import yxwz.com.llsparent.entity.CourseBean;

public class CourseRvAdapter extends RecyclerView.Adapter<CourseRvAdapter.Holder> {
    /**
     * Never reassigned; add copies the given items in and clear empties it in place.
     */
    private List<CourseBean> datasouce = new ArrayList<>();

    public CourseRvAdapter() {
    }

    public void add(List<CourseBean> list) {
        datasouce.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datasouce.clear();
        notifyDataSetChanged();
    }

    @Override
    public CourseRvAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while passing
        // parent still applies the layout's size parameters.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseRvAdapter.Holder holder, int position) {
        CourseBean c = datasouce.get(position);
        AppContext.imageLoader.displayImage(c.getExchange_images(), holder.img);
        holder.price.setText(c.getExchange_price());
        holder.area.setText(c.getExchange_range());
    }

    @Override
    public int getItemCount() {
        return datasouce.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView price, area, exchange;

        public Holder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.course_img);
            price = (TextView) itemView.findViewById(R.id.course_price);
            area = (TextView) itemView.findViewById(R.id.course_ares);
            exchange = (TextView) itemView.findViewById(R.id.course_exchange);
            // The bean is resolved at click time through getLayoutPosition, so a holder reused for
            // another course opens the course it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AppContext.context, ChangeCourseActivity.class);
                    // Required because startActivity is called on the application context, which
                    // has no task of its own.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("exchange_id", datasouce.get(getLayoutPosition()).getExchange_id());
                    AppContext.context.startActivity(i);
                }
            });
        }
    }
}
