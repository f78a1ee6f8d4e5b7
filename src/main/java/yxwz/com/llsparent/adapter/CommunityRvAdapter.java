/*
 * Shows community posts in a RecyclerView from an internal list that add appends to and clear
 * empties, each followed by a full refresh. Each row loads the post image into a rounded image
 * view and shows the time text. Tapping a row opens the community detail screen with that post's
 * id as the "community_id" extra.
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
import yxwz.com.llsparent.activity.CommunityDetailActivity;
import yxwz.com.llsparent.entity.CommunityBean;
import yxwz.com.llsparent.view.RoundCornerImageView;

public class CommunityRvAdapter extends RecyclerView.Adapter<CommunityRvAdapter.Holder> {
    /**
     * Never reassigned; add copies the given elements in and clear empties it in place.
     */
    private List<CommunityBean> datasouce = new ArrayList<>();

    public CommunityRvAdapter() {
    }

    public void add(List<CommunityBean> list) {
        datasouce.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datasouce.clear();
        notifyDataSetChanged();
    }

    @Override
    public CommunityRvAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community, parent, false));
    }

    @Override
    public void onBindViewHolder(CommunityRvAdapter.Holder holder, int position) {
        CommunityBean c = datasouce.get(position);
        // No display options are passed here, unlike the coach adapters, so the loader's
        // configured defaults apply.
        AppContext.imageLoader.displayImage(c.getCommonweal_images(), holder.img);
        holder.time.setText(c.getTime());
    }

    @Override
    public int getItemCount() {
        return datasouce.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        RoundCornerImageView img;
        TextView time;

        public Holder(View itemView) {
            super(itemView);
            img = (RoundCornerImageView) itemView.findViewById(R.id.community_img);
            time = (TextView) itemView.findViewById(R.id.community_time);
            // getLayoutPosition is read at click time, so a recycled holder opens the post it
            // currently shows; the new-task flag is needed because the start goes through the
            // application context.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AppContext.context, CommunityDetailActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("community_id", datasouce.get(getLayoutPosition()).getCommonweal_id());
                    AppContext.context.startActivity(i);
                }
            });
        }
    }
}
