/*
 * Shows notice rows in which each row's own option, not an adapter-wide type, picks the message
 * wording and the ids used. Option 1 rows act like teaching rows and option 3 rows like accompany
 * rows. The cancel callback reports type 1 with teaching_id or type 2 with accompany_id. A row tap
 * writes the matching ids, type and course text into ContactUtils before starting
 * IndentNewsActivity. Rows accumulate through add() until clear() empties them.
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
import yxwz.com.llsparent.activity.IndentNewsActivity;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.utils.ContactUtils;

public class NewslistsrvAdapterlll extends RecyclerView.Adapter<NewslistsrvAdapterlll.Holder> {

    private List<TeacherBean>datasouce=new ArrayList<>();
    private OnCancelClickListener onCancelClickListener;

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnCancelClickListener {
        public void onCancelClick(int type , int id);
    }

    private List<TeacherBean> tagdata;

    /**
     * Appends to the existing rows, so call clear() first when reloading.
     */
    public void add(List<TeacherBean> lists){
        datasouce.addAll(lists);
        notifyDataSetChanged();
    }
    public void clear(){
        datasouce.clear();
        notifyDataSetChanged();
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(AppContext.context).inflate(R.layout.item_newslists,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

            TeacherBean teacher=datasouce.get(position);

            // Option 1 text uses grade_num and the subject, and option 3 text uses teacher_grade
            // and grade_num. Only these two options set the time and text.
            if(teacher.getOption()==1) {
                holder.time.setText(teacher.getTime());
                holder.text.setText("您预约的" + teacher.getGrade_num() + teacher.getTeacher_subject() +
                        "课程的K12教学，一共有" + teacher.getLaoshi() + "名老师接单，快选择你心仪的老师为你辅导吧！");
            }else if(teacher.getOption()==3){
                holder.time.setText(teacher.getTime());
                holder.text.setText("您预约的" + teacher.getTeacher_grade() + teacher.getGrade_num() +
                        "课程的Young陪伴，一共有" + teacher.getLaoshi() + "名老师接单，快选择你心仪的老师为你辅导吧！");
            }

    }



    @Override
    public int getItemCount() {
        return datasouce.size();
    }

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
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onCancelClickListener!=null) {
                        // Option 3 is reported as type 2, so the listener receives the same codes
                        // as NewslistsrvAdapter's type 1 and type 2 branches.
                        if (datasouce.get(getLayoutPosition()).getOption()==1){
                            onCancelClickListener.onCancelClick(1,datasouce.get(getLayoutPosition()).getTeaching_id());
                        }else if (datasouce.get(getLayoutPosition()).getOption()==3) {
                            onCancelClickListener.onCancelClick(2, datasouce.get(getLayoutPosition()).getAccompany_id());
                        }
                    }
                }
            });
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent i=new Intent(AppContext.context, IndentNewsActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Prints the tapped row's option followed by "###" to standard output on every tap.
            System.out.println(datasouce.get(getLayoutPosition()).getOption()+"###");
            if(datasouce.get(getLayoutPosition()).getOption()==1) {
                // The extra is 1 or 2 depending on the option. For any other option, the activity
                // starts with no extra and ContactUtils is left unchanged.
                i.putExtra("type", 1);
                ContactUtils.teachering_id=datasouce.get(getLayoutPosition()).getTeaching_id();
                ContactUtils.type=1;
                ContactUtils.accompany_id=0;
                ContactUtils.kecheng=datasouce.get(getLayoutPosition()).getGrade_num()+datasouce.get(getLayoutPosition()).getTeacher_subject();
            }else if(datasouce.get(getLayoutPosition()).getOption()==3) {
                i.putExtra("type", 2);
                ContactUtils.accompany_id=datasouce.get(getLayoutPosition()).getAccompany_id();
                ContactUtils.type=2;
                ContactUtils.teachering_id=0;
                ContactUtils.kecheng=datasouce.get(getLayoutPosition()).getTeacher_grade()+datasouce.get(getLayoutPosition()).getGrade_num();
            }
            AppContext.context.startActivity(i);
        }


    }

}
