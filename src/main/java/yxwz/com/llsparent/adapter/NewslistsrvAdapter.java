/*
 * Shows a RecyclerView list of booking notices, each row with a time, a composed message, an
 * unread badge and a cancel view. One adapter-wide type (1, 2 or 3) decides which TeacherBean
 * fields build the message, which id the badge tags are matched on, and which id the cancel
 * callback reports. isnum has no default, and both add() and binding unbox it, so setIsnum must be
 * called before either. Tapping a row writes that row's ids, type and course text into
 * ContactUtils static fields, then starts IndentNewsActivity with the type as an extra.
 */
package yxwz.com.llsparent.adapter;

import android.app.Activity;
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
import yxwz.com.llsparent.activity.IndentNewsActivity;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.utils.ContactUtils;

public class NewslistsrvAdapter extends RecyclerView.Adapter<NewslistsrvAdapter.Holder> {

    /**
     * Rows in display order. getItemCount and every position lookup in binding and click handling
     * read this list.
     */
    private List<TeacherBean>datasouce=new ArrayList<>();
    private Activity activity;
    /**
     * Only 1, 2 and 3 are handled. With any other value, binding only hides the badge and the
     * cancel view does nothing.
     */
    private int type;
    /**
     * When false, add() ignores the given tags and binding never changes the badge after hiding
     * it.
     */
    private Boolean isnum;

    public Boolean getIsnum() {
        return isnum;
    }

    public void setIsnum(Boolean isnum) {
        this.isnum = isnum;
    }

    private OnCancelClickListener onCancelClickListener;

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnCancelClickListener {
        /**
         * This fires from the cancel view. The id is teaching_id,
         * accompany_id or coach_id, depending on the adapter's type.
         */
        public void onCancelClick(int type , int id);
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unread-count beans that the badge logic matches against rows by id. Only add() fills this
     * list, and only when isnum is true.
     */
    private List<TeacherBean> tagdata;
    public NewslistsrvAdapter(Activity activity){
        this.activity=activity;
        tagdata=new ArrayList<>();
    }


    /**
     * Rows are appended, not replaced, so call clear() first when reloading or rows repeat. The
     * new type also applies to rows added earlier. When isnum is true, the given unread counts are
     * copied into the badge list.
     */
    public void add(List<TeacherBean> lists,int type,List<TeacherBean> tagdata){
        datasouce.addAll(lists);
        this.type=type;
        if(getIsnum()){
            this.tagdata.addAll(tagdata);
        }
        // Redraws every row, because both the row count and the shared type may have changed.
        notifyDataSetChanged();
    }
    public void clear(){
        datasouce.clear();
        tagdata.clear();
        notifyDataSetChanged();
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(AppContext.context).inflate(R.layout.item_newslists,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Holders are recycled, so the badge is hidden first. The branches below only turn it on
        // for a matching tag with a non-zero count.
        holder.badge.setVisibility(View.GONE);
        if(type==1) {
            TeacherBean teacher=datasouce.get(position);
            if(getIsnum()){
                if (tagdata!=null&&!tagdata.isEmpty()){
                    // The tag with this row's id decides its badge.
                    for (int i=0;i<tagdata.size();i++){
                        // The loop does not stop at a match, so the last matching tag wins.
                        // Example: tags for teaching_id 7 with counts 0 and then 3 leave the badge
                        // visible.
                        if(tagdata.get(i).getTeaching_id()==teacher.getTeaching_id()){
                            holder.badge.setVisibility(tagdata.get(i).getCount()==0?View.GONE:View.VISIBLE);
                        }
                    }
                }else{
                    // With no tags there are no unread counts, so the badge stays hidden.
                    holder.badge.setVisibility(View.GONE);
                }
            }

            holder.time.setText(teacher.getTime());
            // Type 1 messages embed grade_num, the subject and the laoshi count.
            holder.text.setText("您预约的" + teacher.getGrade_num() + teacher.getTeacher_subject() +
                    "课程的K12教学，一共有" + teacher.getLaoshi() + "名老师接单，快选择你心仪的老师为你辅导吧！");
        }else if(type==2) {
            TeacherBean teacher=datasouce.get(position);
            if(getIsnum()){
                if (tagdata!=null&&!tagdata.isEmpty()){
                    // The tag with this row's id decides its badge.
                    for (int i=0;i<tagdata.size();i++){
                        if(tagdata.get(i).getAccompany_id()==teacher.getAccompany_id()){
                            holder.badge.setVisibility(tagdata.get(i).getCount()==0?View.GONE:View.VISIBLE);
                        }
                    }
                }else{
                    holder.badge.setVisibility(View.GONE);
                }
            }

            holder.time.setText(teacher.getTime());
            // Type 2 builds the text from teacher_grade followed by grade_num, with no subject.
            holder.text.setText("您预约的" + teacher.getTeacher_grade() + teacher.getGrade_num() +
                    "课程的Young陪伴，一共有" + teacher.getLaoshi() + "名老师接单，快选择你心仪的老师为你辅导吧！");
        }else if (type==3){
            TeacherBean teacher=datasouce.get(position);

            if(getIsnum()){
                if (tagdata!=null&&!tagdata.isEmpty()){
                    // Split tagged items with a non-zero count by option, then show the badge if this item is among them
                    List<TeacherBean> kl=new ArrayList<TeacherBean>();
                    List<TeacherBean> rl=new ArrayList<TeacherBean>();
                    // Zero-count tags are dropped here, so only tags with unread items can show a
                    // badge. Tags with an option other than 1 or 3 are ignored.
                    for (int i=0;i<tagdata.size();i++){
                        if(tagdata.get(i).getCount()!=0){
                            if(tagdata.get(i).getOption()==1){
                                kl.add(tagdata.get(i));
                            }else if (tagdata.get(i).getOption()==3){
                                rl.add(tagdata.get(i));
                            }
                        }
                    }

                    // Option 1 rows are matched on teaching_id, option 3 rows on accompany_id. An
                    // empty match list leaves the badge hidden by the reset at the top.
                    if (teacher.getOption()==1){
                        if(kl==null||kl.isEmpty()){
                        }else{
                            for (int ii=0;ii<kl.size();ii++){
                                // Example: kl holds teaching_ids 4 and 9. A row with id 9 hits on
                                // the second pass and shows the badge. A row with id 5 reaches the
                                // last index without a hit and stays hidden.
                                if (teacher.getTeaching_id()==kl.get(ii).getTeaching_id()){
                                    holder.badge.setVisibility(View.VISIBLE);
                                    break;
                                }else if (ii==kl.size()-1){
                                    holder.badge.setVisibility(View.GONE);
                                }
                            }
                        }
                     }else if (teacher.getOption()==3){
                         if(rl==null||rl.isEmpty()){
                         }else{
                             for (int iii=0;iii<rl.size();iii++){
                                 if (teacher.getAccompany_id()==rl.get(iii).getAccompany_id()){
                                     holder.badge.setVisibility(View.VISIBLE);
                                     break;
                                 }else if (iii==rl.size()-1){
                                     holder.badge.setVisibility(View.GONE);
                                 }
                             }
                         }
                     }
                 }
            }


            holder.time.setText(teacher.getTime());
            // The option of each row, not the adapter type, picks the wording. Both wordings
            // report laoshi as a count of institutions.
            if(teacher.getOption()==1) {
                holder.text.setText("您预约的" + teacher.getTeacher_grade() + teacher.getGrade_num() + teacher.getTeacher_subject() +
                        "课程的K12教学，一共有" + teacher.getLaoshi() + "个机构接单，快选择你心仪的机构为你辅导吧！");
            }else if(teacher.getOption()==3){
                holder.text.setText("您预约的" + teacher.getTeacher_grade() + teacher.getGrade_num() +
                        "课程的Young陪读教学，一共有" + teacher.getLaoshi() + "个机构接单，快选择你心仪的机构为你辅导吧！");
            }

        }
    }

    @Override
    public int getItemCount() {
        return datasouce.size();
    }

    /**
     * Caches the four row views. Both click handlers read the adapter's type and datasouce when
     * the click happens, not at bind time.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView time;
        TextView text;
        TextView badge;
        TextView cancel;
        public Holder(View itemView) {
            super(itemView);
            time=(TextView)itemView.findViewById(R.id.newslist_time);
            text=(TextView)itemView.findViewById(R.id.newslist_text);
            badge=(TextView) itemView.findViewById(R.id.newslists_d);
            cancel=(TextView)itemView.findViewById(R.id.newslist_cancel);
            // The cancel view has its own listener, so a tap on it is consumed there and does not
            // also run the row click.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener has been set, cancel taps are ignored.
                    if(onCancelClickListener!=null) {
                        if (type==1){
                            // getLayoutPosition gives the row's index as last laid out, and that
                            // index is used to look up the bean in datasouce.
                            onCancelClickListener.onCancelClick(type,datasouce.get(getLayoutPosition()).getTeaching_id());
                        }else if (type==2){
                            onCancelClickListener.onCancelClick(type,datasouce.get(getLayoutPosition()).getAccompany_id());
                        }else if (type==3){
                            onCancelClickListener.onCancelClick(type,datasouce.get(getLayoutPosition()).getCoach_id());
                        }
                    }
                }
            });
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // AppContext.context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to
            // start an activity from it.
            Intent i=new Intent(AppContext.context, IndentNewsActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extra carries the adapter type unchanged, so type 3 rows send 3 whatever their
            // option.
            i.putExtra("type",type);
            if(type==1) {
                // The id that does not apply is set to 0, so a value from an earlier tap is not
                // left in the shared static fields.
                ContactUtils.teachering_id=datasouce.get(getLayoutPosition()).getTeaching_id();
                ContactUtils.type=1;
                ContactUtils.accompany_id=0;
                ContactUtils.kecheng=datasouce.get(getLayoutPosition()).getGrade_num()+datasouce.get(getLayoutPosition()).getTeacher_subject();
            }else if(type==2) {
                ContactUtils.accompany_id=datasouce.get(getLayoutPosition()).getAccompany_id();
                ContactUtils.type=2;
                ContactUtils.teachering_id=0;
                ContactUtils.kecheng=datasouce.get(getLayoutPosition()).getTeacher_grade()+datasouce.get(getLayoutPosition()).getGrade_num();
            }else if (type==3){
                // ContactUtils.type stays 3 here. Ids are filled as for type 1 when the option is
                // 1, and as for type 2 when it is 3; the course text starts with the stage, which
                // the booking form reads to price the institution's course.
                ContactUtils.type=3;
                if (datasouce.get(getLayoutPosition()).getOption()==1){
                    ContactUtils.teachering_id=datasouce.get(getLayoutPosition()).getTeaching_id();
                    ContactUtils.accompany_id=0;
                    ContactUtils.kecheng=datasouce.get(getLayoutPosition()).getTeacher_grade()+datasouce.get(getLayoutPosition()).getGrade_num()+datasouce.get(getLayoutPosition()).getTeacher_subject();
                }else if(datasouce.get(getLayoutPosition()).getOption()==3) {
                    ContactUtils.accompany_id=datasouce.get(getLayoutPosition()).getAccompany_id();
                    ContactUtils.teachering_id=0;
                    ContactUtils.kecheng=datasouce.get(getLayoutPosition()).getTeacher_grade()+datasouce.get(getLayoutPosition()).getGrade_num();
                }
            }
            // The ContactUtils fields are all written before this call, so they hold the tapped
            // row's values once the activity starts.
            AppContext.context.startActivity(i);
        }


    }

}
