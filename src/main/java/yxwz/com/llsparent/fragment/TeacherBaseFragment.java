/*
 * Shows one teacher's profile: text fields, five verification check boxes and a photo album grid.
 * The data is loaded for ContactUtils.teacher_id. onActivityCreated binds the views, gives each
 * check box a handler that restores its state and shows an explanation, and then makes a single
 * load. getData's callback fills the text, sets each box from one status field of TeacherBean and
 * builds the album. Tapping a photo opens BrowseActivity with all the album URLs and the tapped
 * position. It extends the framework Fragment, not the support one.
 */
package yxwz.com.llsparent.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import yxwz.com.llsparent.R;
import yxwz.com.llsparent.activity.BrowseActivity;
import yxwz.com.llsparent.adapter.ImageViewGvAdapter;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.TeacherModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.MyGridView;

/**
 * 老师基本信息
 */

public class TeacherBaseFragment extends Fragment {

    /**
     * Text views filled from the matching TeacherBean getters; note that name shows the teacher's
     * signature.
     */
    private TextView sex,edction,school,major,name,des;
    private MyGridView gv;
    /**
     * Created only when a non-empty album arrives; it stays null until then.
     */
    private ImageViewGvAdapter adapter;
    /**
     * One badge per verification: lr comes from getLelesi_teacher, er from education, rr from
     * identity, mr from the major status and tr from the mentor status.
     */
    private CheckBox er,mr,tr,lr,rr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacherbase, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sex = (TextView) getView().findViewById(R.id.td_sex);
        edction = (TextView) getView().findViewById(R.id.td_eduction);
        school = (TextView) getView().findViewById(R.id.td_academy);
        major = (TextView) getView().findViewById(R.id.td_major);
        name = (TextView) getView().findViewById(R.id.td_sname);
        des = (TextView) getView().findViewById(R.id.td_des);
        gv = (MyGridView) getView().findViewById(R.id.td_gvs);
        lr = (CheckBox) getView().findViewById(R.id.tb_lr);
        er = (CheckBox) getView().findViewById(R.id.tb_er);
        rr = (CheckBox) getView().findViewById(R.id.tb_rr);
        mr = (CheckBox) getView().findViewById(R.id.tb_mr);
        tr = (CheckBox) getView().findViewById(R.id.tb_tr);
        // A tap toggles the box and this handler toggles it back, so the badge keeps the state
        // getData gave it, and the toast explains what it means.
        lr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lr.setChecked(!lr.isChecked());
                ToastUtils.show("该教师已通过示例教育专业培训，并获得示例教育专业教师等级证书");
            }
        });
        // Same undo-and-explain pattern as lr, for the education badge.
        er.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                er.setChecked(!er.isChecked());
                ToastUtils.show("该教师学历证明已认证完毕");
            }
        });
        // Same pattern, for the identity badge.
        rr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rr.setChecked(!rr.isChecked());
                ToastUtils.show("该教师身份证信息已认证完毕");
            }
        });
        // Same pattern, for the badge set from getMajor_status.
        mr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mr.setChecked(!mr.isChecked());
                ToastUtils.show("该教师为公益社团及公益活动志愿服务者，公益身份已认证完毕");
            }
        });
        // Same pattern, for the badge set from getMentor_status.
        tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tr.setChecked(!tr.isChecked());
                ToastUtils.show("该教师教师资格证基本信息已认证完毕");
            }
        });
        // Loaded after the listeners are attached, so the badges are already guarded when they are
        // set.
        getData();
    }

    private void getData(){
        new TeacherModel().getTeacherinfo(new OnDataCallback<TeacherBean>() {
            @Override
            public void onSuccess(TeacherBean data) {
                // null for a teacher the server does not know, as the screen's own load tests.
                if (data == null) {
                    return;
                }
                sex.setText(data.getTeacher_sex());
                edction.setText(data.getTeacher_education());
                school.setText(data.getTeacher_school());
                major.setText(data.getTeacher_major());
                des.setText(data.getTeacher_describe());
                name.setText(data.getTeacher_signature());
                // Checked only for the exact string "2"; null or any other value, such as "1",
                // unchecks it.
                if(data.getLelesi_teacher()!=null&&data.getLelesi_teacher().equals("2")){
                    lr.setChecked(true);
                }else{
                    lr.setChecked(false);
                }
                // The status getters return Boolean objects, so the null test comes first and a
                // null counts as unverified instead of failing on unboxing.
                if(data.getIdentity_status()!=null&&data.getIdentity_status()){//身份验证
                    rr.setChecked(true);
                }else{
                    rr.setChecked(false);
                }
                if(data.getEducation_status()!=null&&data.getEducation_status()){//学历验证
                    er.setChecked(true);
                }else{
                    er.setChecked(false);
                }
                if(data.getMentor_status()!=null&&data.getMentor_status()){//资格验证
                    tr.setChecked(true);
                }else{
                    tr.setChecked(false);
                }
                if(data.getMajor_status()!=null&&data.getMajor_status()){//公益验证
                    mr.setChecked(true);
                }else{
                    mr.setChecked(false);
                }
                gv.setFocusable(false);
                // With a null or empty album the grid keeps its previous adapter and listener,
                // which is none on the first load.
                if(data.getAlbum()!=null&&!data.getAlbum().isEmpty()) {
                    adapter = new ImageViewGvAdapter(data.getAlbum());
                    gv.setAdapter(adapter);
                    // Built in album order, so grid position i matches index i in the list sent to
                    // BrowseActivity; it is final so the click listener can capture it.
                    final ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < data.getAlbum().size(); i++) {
                        urls.add(data.getAlbum().get(i).getTeacher_images());
                    }
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(getActivity(), BrowseActivity.class);
                            intent.putStringArrayListExtra("imgurl", urls);
                            // The tapped position is passed as the starting index; for example,
                            // tapping the third photo sends 2.
                            intent.putExtra("currentview", i);
                            startActivity(intent);
                        }
                    });
                }
            }

            // Failures are ignored, and the views keep their layout defaults.
            @Override
            public void onFailure(String cause) {

            }
        },ContactUtils.teacher_id);
    }
}
