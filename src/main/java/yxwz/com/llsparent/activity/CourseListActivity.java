/*
 * Lets the user pick one course from the KemuBean list passed in the "cp" extra and returns its
 * position. When "isfs" is set, the adapter mode follows ContactUtils.type (1, 2, or otherwise 0).
 * In that case a tap checks grade_price for type 1 and peidudanjia for any other type. Without
 * "isfs", the adapter uses mode 0 and a tap checks kemu_price. A course whose checked price is
 * null or empty is refused with a toast, and the screen stays open.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.CoachAddressAdapter;
import yxwz.com.llsparent.adapter.CoachCourseAdapter;
import yxwz.com.llsparent.adapter.TeacherCourseAdapter;
import yxwz.com.llsparent.entity.KemuBean;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.ToastUtils;

public class CourseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView courseListView;
    private TeacherCourseAdapter adapter;
    private CoachCourseAdapter cadapter;
    private CoachAddressAdapter adaptera;
    private List<KemuBean> courseList;
    private List<String> courseNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        setTitle("课程选择");
        courseListView = (ListView) findViewById(R.id.course_lv);
        courseList = new ArrayList<>();
        courseNames = new ArrayList<>();
        // Without a "cp" extra the list stays empty in either branch.
        if (getIntent().getBooleanExtra("isfs", false)) {
            if (getIntent().getSerializableExtra("cp") != null) {
                // The list is copied into courseList in the same order, so adapter positions match
                // the caller's list.
                courseList.addAll((List<KemuBean>) getIntent().getSerializableExtra("cp"));
            }
            if (ContactUtils.type == 1) {
                cadapter = new CoachCourseAdapter(courseList, 1);
            } else if (ContactUtils.type == 2) {
                cadapter = new CoachCourseAdapter(courseList, 2);
            }else{
                cadapter = new CoachCourseAdapter(courseList, 0);
            }
            courseListView.setAdapter(cadapter);
            courseListView.setOnItemClickListener(this);
        } else {
            if (getIntent().getSerializableExtra("cp") != null) {
                courseList.addAll((List<KemuBean>) getIntent().getSerializableExtra("cp"));
            }
            cadapter = new CoachCourseAdapter(courseList, 0);
            courseListView.setAdapter(cadapter);
            courseListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reads the same ContactUtils.type as onCreate; type 2 and any other value take the
        // peidudanjia check.
        if (getIntent().getBooleanExtra("isfs", false)) {
            if (ContactUtils.type == 1) {
                if (courseList.get(position).getGrade_price() != null &&
                        !courseList.get(position).getGrade_price().equals("")) {
                    Intent i = new Intent();
                    // "p" is the index in courseList, which follows the order of the caller's "cp"
                    // list, so p=2 means its third course.
                    i.putExtra("p", position);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    ToastUtils.show("老师暂不接受此课程，请选择其他课程");
                }

            } else {
                if (courseList.get(position).getPeidudanjia() != null &&
                        !courseList.get(position).getPeidudanjia().equals("")) {
                    Intent i = new Intent();
                    i.putExtra("p", position);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    ToastUtils.show("老师暂不接受此课程，请选择其他课程");
                }

            }
        } else {
            // Without "isfs", a course is accepted only when kemu_price is non-empty.
            if (courseList.get(position).getKemu_price() != null &&
                    !courseList.get(position).getKemu_price().equals("")) {
                Intent i = new Intent();
                i.putExtra("p", position);
                setResult(RESULT_OK, i);
                finish();
            } else {
                ToastUtils.show("老师暂不接受此课程，请选择其他课程");
            }
        }
    }
}
