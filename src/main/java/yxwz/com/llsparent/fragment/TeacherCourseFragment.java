package yxwz.com.llsparent.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.TeacherCourseAdapter;
import yxwz.com.llsparent.entity.KemuBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.TeacherModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.view.MyGridView;

/**
 * 老师课程: the "课程" tab of TeacherDetailActivity. Lists what the teacher ContactUtils.teacher_id
 * teaches at what price, for the kind of booking in ContactUtils.type (2 = accompany, by grade with
 * the per-lesson price; otherwise lessons, by grade with the lesson price), and where.
 *
 * The price table depends on the teacher's level, which the profile gives, so the profile is loaded
 * first. The teacher's address also becomes the order form's address (ContactUtils.xiangxidizhi).
 */
public class TeacherCourseFragment extends Fragment {

    private MyGridView gv;
    private TextView empty;
    private TextView address;
    private final List<String> courses = new ArrayList<>();
    private TeacherCourseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teachercourse, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gv = (MyGridView) getView().findViewById(R.id.tc_gv);
        empty = (TextView) getView().findViewById(R.id.tc_empty);
        address = (TextView) getView().findViewById(R.id.tc_address);
        gv.setFocusable(false);
        adapter = new TeacherCourseAdapter(courses, ContactUtils.type);
        gv.setAdapter(adapter);
        getData();
    }

    private void getData() {
        new TeacherModel().getTeacherinfo(new OnDataCallback<TeacherBean>() {
            @Override
            public void onSuccess(TeacherBean data) {
                if (data == null || getActivity() == null) {
                    return;
                }
                String place = join(data.getSuozaidi(), data.getXiangxidizhi());
                if (!place.equals("")) {
                    address.setText(place);
                    ContactUtils.xiangxidizhi = place;
                }
                getPrices(data.getTeacher_id(), data.getDengji());
            }

            @Override
            public void onFailure(String cause) {
            }
        }, ContactUtils.teacher_id);
    }

    private void getPrices(int teacher_id, String dengji) {
        new TeacherModel().getTeacherPrice(new OnDataCallback<List<KemuBean>>() {
            @Override
            public void onSuccess(List<KemuBean> data) {
                if (getActivity() == null) {
                    return;
                }
                courses.clear();
                if (data != null) {
                    boolean accompany = ContactUtils.type == 2;
                    for (KemuBean k : data) {
                        String name = accompany ? k.getTeacher_grade() : k.getGrade();
                        String price = accompany ? k.getPeidudanjia() : k.getGrade_price();
                        // A course without a price is one the teacher does not take.
                        if (name != null && price != null && !price.equals("")) {
                            courses.add(name + "        " + price + "元/节");
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                empty.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String cause) {
            }
        }, teacher_id, dengji);
    }

    private static String join(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }
}
