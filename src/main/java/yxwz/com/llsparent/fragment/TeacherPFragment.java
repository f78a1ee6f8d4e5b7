/*
 * Lists a teacher's work experience, loaded for ContactUtils.teacher_id, as one inflated row per
 * entry in a vertical container. Each row shows the entry's time and place.
 */
package yxwz.com.llsparent.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.TeacherModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * 老师工作经验
 */

public class TeacherPFragment extends Fragment {

    private LinearLayout ll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tprocess, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ll = (LinearLayout) getView().findViewById(R.id.td_expensice);
        getData();
    }

    private void getData(){
        new TeacherModel().getTeacherinfo(new OnDataCallback<TeacherBean>() {
            @Override
            public void onSuccess(TeacherBean data) {
                // When the experience list is null, the existing rows are left as they are.
                if(data.getTeacher_experience()!=null){
                    // Clearing first means a repeated load replaces the rows instead of appending
                    // duplicates.
                    ll.removeAllViews();
                    for (int i = 0; i < data.getTeacher_experience().size(); i++) {
                        // Inflated with no parent, so the row's root layout attributes are not
                        // applied; addView gives it the LinearLayout's default parameters.
                        View view = LayoutInflater.from(AppContext.context).inflate(R.layout.item_expent, null);
                        TextView time = (TextView) view.findViewById(R.id.tp_time);
                        TextView expend = (TextView) view.findViewById(R.id.tp_expend);
                        time.setText(data.getTeacher_experience().get(i).getTeacher_time());
                        expend.setText(data.getTeacher_experience().get(i).getTeacher_place());
                        ll.addView(view);
                    }
                }
            }

            // A failed load is ignored and the container keeps whatever rows it already had.
            @Override
            public void onFailure(String cause) {

            }
        },ContactUtils.teacher_id);
    }
}
