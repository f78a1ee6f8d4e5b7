/*
 * Lists the teachers and coaches the user follows, lets the user unfollow one, and opens a detail
 * screen when a row is tapped. Rows with a teacher id of 0 are coach entries and take the coach
 * name, image and badge rule; all other rows are teacher entries. Unfollowing goes through a
 * confirmation dialog, after which del sends the request and, on success, getData reloads the
 * follow list from the user info and switches the host activity between the list and an
 * empty-state image. The detail screens read their ids from static ContactUtils fields that the
 * click handler sets just before starting them.
 */
package yxwz.com.llsparent.adapter;

import android.app.Activity;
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
import yxwz.com.llsparent.activity.Hint2Activity;
import yxwz.com.llsparent.activity.NewCoachDeatailActivity;
import yxwz.com.llsparent.activity.TeacherDetailActivity;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class FouceRvAdapter extends RecyclerView.Adapter<FouceRvAdapter.Holder> {
    /**
     * Host activity. It owns the confirmation dialog and is searched for the R.id.none and
     * R.id.fouce_rv views on reload, so its layout must contain both.
     */
    private Activity activity;
    private List<TeacherBean> lists = new ArrayList<>();
    private CustomProgressDialog dialog;

    public FouceRvAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the current list with the given one instead of appending to it, so the adapter then
     * reads from the caller's list object. The argument must not be null, since getItemCount calls
     * size() on it.
     */
    public void add(List<TeacherBean> list) {
        lists = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place; after add has run, this is the same list object that was passed
     * to add.
     */
    public void clear() {
        lists.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fouce, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TeacherBean f = lists.get(position);
        AppContext.imageLoader.displayImage(f.getTeacher_images(), holder.img, AppContext.circleDisplayImageOptions);

        // A teacher_switch of 1 shows the nickname, and any other value shows the real name. Line
        // breaks are removed, and a null or empty name leaves the text view empty.
        holder.name.setText("");
        if (f.getTeacher_switch() == 1) {
            if (f.getTeacher_nickname() != null && !f.getTeacher_nickname().equals("")) {
                holder.name.setText(f.getTeacher_nickname().replaceAll("\n", ""));
            }
        } else {
            if (f.getTeacher_name() != null && !f.getTeacher_name().equals("")) {
                holder.name.setText(f.getTeacher_name().replaceAll("\n", ""));
            }
        }

        // A nonzero teacher id marks a teacher row, whose badge shows only when lelesi_teacher
        // equals "2". Comparing from the literal sends a null value to the hidden branch.
        if (f.getTeacher_id() != 0) {
            if ("2".equals(f.getLelesi_teacher()))
             {
                holder.icon.setVisibility(View.VISIBLE);
            }else {
                holder.icon.setVisibility(View.GONE);
            }
        } else {
            // For a coach row, the coach name and image replace what the teacher fields set above,
            // but an empty coach name leaves the earlier text in place. The badge shows when
            // lelesi_jigou is non-empty.
            if (f.getCoach_name() != null && !f.getCoach_name().equals("")) {
                holder.name.setText(f.getCoach_name().replaceAll("\n", ""));
            }
            AppContext.imageLoader.displayImage(f.getCoach_images(), holder.img, AppContext.circleDisplayImageOptions);
            if (f.getLelesi_jigou() != null && !f.getLelesi_jigou().equals("")) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        }
        // A new listener is set on each bind, so a recycled holder always acts on the bean of the
        // row it currently shows.
        holder.statue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK closes the dialog and unfollows by this row's user_follow_id; No only closes
                // it.
                final Hint2Activity hint = new Hint2Activity(activity, "是否取消关注？");
                hint.show();
                hint.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hint.dismiss();
                        del(f.getUser_follow_id());
                    }
                });
                hint.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hint.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Sends the unfollow request for this follow id. A true status reloads the whole list; a false
     * status or a network failure shows 失败.
     */
    private void del(int user_follow_id) {
        new MineInfoModel().getdelFouce(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if (data.getStatus()) {
                    ToastUtils.show("成功");
                    //关注老师列表刷新数据
                    getData();
                } else {
                    ToastUtils.show("失败");
                }
            }

            @Override
            public void onFailure(String cause) {
                ToastUtils.show("失败");
            }
        }, user_follow_id);
    }

    /**
     * Reloads the follow list from the user info for AppContext.user_id. On success it first shows
     * the empty image, hides the list and clears the adapter, then reverses that only when the
     * returned follow list is non-empty. For example, a response with two follows shows a list of
     * those two rows, while a null response or an empty list keeps the empty image. On failure
     * nothing changes and the old rows stay.
     */
    private void getData() {
        new MineInfoModel().getUserinfo(new OnDataCallback<UserinfoBean>() {
            @Override
            public void onSuccess(UserinfoBean data) {
                final ImageView none = (ImageView) activity.findViewById(R.id.none);
                RecyclerView rv = (RecyclerView) activity.findViewById(R.id.fouce_rv);
                none.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                clear();
                if (data != null) {
                    if (!data.getFollow().isEmpty()) {
                        none.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                        add(data.getFollow());
                    } else {
                        none.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.GONE);
                    }
                } else {
                    none.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String cause) {
            }
        }, AppContext.user_id);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        ImageView statue;
        ImageView icon;

        public Holder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.fouce_img);
            icon = (ImageView) itemView.findViewById(R.id.fouce_rzicon);
            statue = (ImageView) itemView.findViewById(R.id.fouce_statue);
            name = (TextView) itemView.findViewById(R.id.fouce_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition picks the bean for the row as currently laid out. A
                    // teacher id of 0 opens the coach detail screen, and any other id opens the
                    // teacher detail screen.
                    if (lists.get(getLayoutPosition()).getTeacher_id() == 0) {
                        Intent i = new Intent(AppContext.context, NewCoachDeatailActivity.class);
                        // The activity is started from AppContext.context rather than from an
                        // Activity, which requires FLAG_ACTIVITY_NEW_TASK.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContactUtils.coach_id = lists.get(getLayoutPosition()).getCoach_id();
                        i.putExtra("isf", true);
                        i.putExtra("isfs", true);
                        // Coach entries always pass type 0, together with the coach id and dengji,
                        // through ContactUtils.
                        ContactUtils.type = 0;
                        ContactUtils.dengji = lists.get(getLayoutPosition()).getDengji();
                        AppContext.context.startActivity(i);
                    } else {

                        Intent i = new Intent(AppContext.context, TeacherDetailActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContactUtils.teacher_id = lists.get(getLayoutPosition()).getTeacher_id();
                        i.putExtra("isfs", true);
                        // Option 3 is passed on as type 2, and every other option is passed
                        // unchanged; for example, option 1 gives type 1 and option 3 gives type 2.
                        ContactUtils.type = lists.get(getLayoutPosition()).getOption() == 3 ? 2 : lists.get(getLayoutPosition()).getOption();
                        ContactUtils.dengji = lists.get(getLayoutPosition()).getDengji();
                        AppContext.context.startActivity(i);
                    }
                }
            });
        }
    }
}
