/*
 * Drives a RecyclerView of coach cards from an internal list that callers grow with add and empty
 * with clear, each followed by a full refresh. Binding loads the avatar with circular display
 * options, sets the name and content text, and fills up to three preview slots. Tapping a card
 * writes the chosen coach into static ContactUtils fields and then opens the coach detail screen
 * with that coach's id.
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
import yxwz.com.llsparent.activity.NewCoachDeatailActivity;
import yxwz.com.llsparent.entity.CoachBean;
import yxwz.com.llsparent.utils.ContactUtils;

public class CoachRvAdapter extends RecyclerView.Adapter<CoachRvAdapter.Holder> {
    /**
     * Owned by the adapter and never reassigned; add copies the caller's elements in, so later
     * changes to the caller's list do not show here.
     */
    private List<CoachBean> datasouce = new ArrayList<>();

    public CoachRvAdapter() {
    }

    /**
     * Appends after existing items, so a full reload needs clear first; notifyDataSetChanged then
     * rebinds every visible row.
     */
    public void add(List<CoachBean> list) {
        datasouce.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datasouce.clear();
        notifyDataSetChanged();
    }

    @Override
    public CoachRvAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's own size parameters while
        // leaving attachment to the RecyclerView.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coach, parent, false));
    }

    @Override
    public void onBindViewHolder(CoachRvAdapter.Holder holder, int position) {
        CoachBean c = datasouce.get(position);
        AppContext.imageLoader.displayImage(c.getCoach_images(), holder.icon, AppContext.circleDisplayImageOptions);
        holder.title.setText(c.getCoach_name());
        holder.des.setText(c.getCoach_content());
        // Shows up to three preview images from getTupin, filling slots in list order. Entries
        // after the third are ignored, and a null or empty list loads none. Every slot is emptied
        // first, so that one this coach leaves unfilled shows no photo of a coach bound before.
        AppContext.imageLoader.displayImage(null, holder.firstImage);
        AppContext.imageLoader.displayImage(null, holder.secondImage);
        AppContext.imageLoader.displayImage(null, holder.thirdImage);
        if (c.getTupin() != null && !c.getTupin().isEmpty()) {
            if (c.getTupin().size() == 1) {
                AppContext.imageLoader.displayImage(c.getTupin().get(0).getCoach_images(),
                        holder.firstImage, AppContext.displayImageOptions);
            } else if (c.getTupin().size() == 2) {
                AppContext.imageLoader.displayImage(c.getTupin().get(0).getCoach_images(),
                        holder.firstImage, AppContext.displayImageOptions);
                AppContext.imageLoader.displayImage(c.getTupin().get(1).getCoach_images(),
                        holder.secondImage, AppContext.displayImageOptions);
            } else if (c.getTupin().size() >= 3) {
                AppContext.imageLoader.displayImage(c.getTupin().get(0).getCoach_images(),
                        holder.firstImage, AppContext.displayImageOptions);
                AppContext.imageLoader.displayImage(c.getTupin().get(1).getCoach_images(),
                        holder.secondImage, AppContext.displayImageOptions);
                AppContext.imageLoader.displayImage(c.getTupin().get(2).getCoach_images(),
                        holder.thirdImage, AppContext.displayImageOptions);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datasouce.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, des, time;
        ImageView firstImage, secondImage, thirdImage;

        public Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.coach_icon);
            firstImage = (ImageView) itemView.findViewById(R.id.coach_a);
            secondImage = (ImageView) itemView.findViewById(R.id.coach_b);
            thirdImage = (ImageView) itemView.findViewById(R.id.coach_c);
            title = (TextView) itemView.findViewById(R.id.coach_title);
            des = (TextView) itemView.findViewById(R.id.coach_des);
            // The listener is set once per holder and looks up the bean at click time through
            // getLayoutPosition, so it follows whichever row the holder is currently bound to, not
            // the one it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AppContext.context, NewCoachDeatailActivity.class);
                    // The activity is started from the application context, not an Activity, so
                    // the new-task flag is required for startActivity to be allowed.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("coach_id", datasouce.get(getLayoutPosition()).getCoach_id());
                    // These static fields are shared app-wide: the chosen coach id is stored, type
                    // is reset to 0 and kecheng emptied, so any earlier selection left in them is
                    // replaced before the detail screen opens.
                    ContactUtils.coach_id = datasouce.get(getLayoutPosition()).getCoach_id();
                    ContactUtils.type = 0;
                    ContactUtils.kecheng = "";
                    AppContext.context.startActivity(i);
                }
            });
        }
    }
}
