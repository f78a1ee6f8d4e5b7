/*
 * Lists teacher or coach results, with both the display and the tap target chosen by the type set
 * on the adapter. Types 1 and 2 show a teacher with a per-lesson or per-month price, name, badge,
 * teaching years and lesson count. Type 3 adds only the coach name to the shared avatar, stars,
 * grade and course. Tapping a row stores the chosen id and type in static ContactUtils fields and
 * opens the coach or teacher detail screen. setType and setKecheng should be called before rows
 * are bound, since every bind reads them.
 */
package yxwz.com.llsparent.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.activity.NewCoachDeatailActivity;
import yxwz.com.llsparent.activity.TeacherDetailActivity;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.utils.ContactUtils;

public class InewsRvAdapter extends RecyclerView.Adapter<InewsRvAdapter.Holder> {
    /**
     * Selects the row content and the detail screen: 1 and 2 show teacher prices and 3 shows
     * coaches. Any other value leaves the price, name and teacher details unset.
     */
    private int type;
    /**
     * Course text shown on every row; it is the same for all rows.
     */
    private String kecheng;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKecheng() {
        return kecheng;
    }

    public void setKecheng(String kecheng) {
        this.kecheng = kecheng;
    }

    private List<TeacherBean> datasouce = new ArrayList<>();

    /**
     * Appends to the existing rows; clear must be called first to replace them.
     */
    public void add(List<TeacherBean> lists) {
        datasouce.addAll(lists);
        notifyDataSetChanged();
    }

    public void clear() {
        datasouce.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indentnews, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        //老师信息
        TeacherBean teacherBean = datasouce.get(position);
        //头像
        AppContext.imageLoader.displayImage(teacherBean.getTeacher_images(), holder.img, AppContext.circleDisplayImageOptions);
        //星数
        holder.ll.removeAllViews();
        int stars;
        // The rating is clamped to 0..5, then five star views are added with the first `stars` of
        // them filled. A rating of 7 gives five filled stars, -2 gives none, and 3 gives three
        // filled stars followed by two empty ones.
        if (teacherBean.getEvaluate_stars() < 0) {
            stars = 0;
        } else if (teacherBean.getEvaluate_stars() > 5) {
            stars = 5;
        } else {
            stars = teacherBean.getEvaluate_stars();
        }
        for (int i = 0; i < 5; i++) {
            View startview = LayoutInflater.from(AppContext.context).inflate(R.layout.item_start, null);
            ImageView start = (ImageView) startview.findViewById(R.id.start);
            if (i < stars) {
                start.setImageResource(R.mipmap.star_focus);
            } else {
                start.setImageResource(R.mipmap.star_normal);
            }
            holder.ll.addView(startview);
        }

        holder.stage.setText(datasouce.get(position).getTeacher_grade());
        holder.course.setText(getKecheng());
        if (getType() == 1 || getType() == 2) {
            if (getType() == 1) {
                holder.price.setText("￥" + teacherBean.getJiage() + "/节课");
            } else {
                holder.price.setText("￥" + teacherBean.getPrice() + "/月");
            }
            if (teacherBean.getTeacher_switch() == 1) {
                holder.name.setText(teacherBean.getTeacher_nickname());
            } else {
                holder.name.setText(teacherBean.getTeacher_name());
            }

            // The badge shows only for the value "2"; a null value leaves its visibility as it
            // was.
            if (teacherBean.getLelesi_teacher() != null) {
                if (teacherBean.getLelesi_teacher().equals("2"))
                {
                    holder.icon.setVisibility(View.VISIBLE);
                }else {
                    holder.icon.setVisibility(View.GONE);
                }
            }
            //教龄
            if (teacherBean.getTeacher_seniority() == null || teacherBean.getTeacher_seniority().equals("")) {
                holder.age.setText("教龄" + 0 + "年");
            } else {
                holder.age.setText("教龄" + teacherBean.getTeacher_seniority() + "年");
            }
            //累计课时
            if (teacherBean.getKeshi() < 0) {
                holder.time.setText("累计" + 0 + "节课");
            } else if (teacherBean.getKeshi() > 10000) {
                holder.time.setText("累计" + 10000 + "节课以上");
            } else {
                holder.time.setText("累计" + teacherBean.getKeshi() + "节课");
            }
        } else if (getType() == 3) {
            holder.name.setText(teacherBean.getCoach_name());
        }
    }

    @Override
    public int getItemCount() {
        return datasouce.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView icon;
        TextView name;
        TextView age;
        TextView time;
        TextView course;
        TextView price;
        TextView stage;
        LinearLayout ll;

        public Holder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.inews_img);
            icon = (ImageView) itemView.findViewById(R.id.inews_icon);
            name = (TextView) itemView.findViewById(R.id.inews_name);
            age = (TextView) itemView.findViewById(R.id.inews_age);
            time = (TextView) itemView.findViewById(R.id.inews_coursetime);
            course = (TextView) itemView.findViewById(R.id.inews_course);
            price = (TextView) itemView.findViewById(R.id.inews_price);
            stage = (TextView) itemView.findViewById(R.id.inews_stage);
            ll = (LinearLayout) itemView.findViewById(R.id.inews_start);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Coach rows clear teacher_id and set coach_id, and teacher rows do the
                    // reverse, so the detail screen sees only one of the two ids set.
                    if (getType() == 3) {
                        Intent i = new Intent(AppContext.context, NewCoachDeatailActivity.class);
                        // Starting an activity from the application context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContactUtils.coach_id = datasouce.get(getLayoutPosition()).getCoach_id();
                        ContactUtils.type = type;
                        ContactUtils.teacher_id = 0;
                        AppContext.context.startActivity(i);
                    } else {
                        Intent i = new Intent(AppContext.context, TeacherDetailActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContactUtils.coach_id = 0;
                        ContactUtils.teacher_id = datasouce.get(getLayoutPosition()).getTeacher_id();
                        ContactUtils.type = type;
                        AppContext.context.startActivity(i);
                    }
                }
            });
        }
    }
}
