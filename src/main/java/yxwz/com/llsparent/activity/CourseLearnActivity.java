package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.widget.GridView;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.CourseSelectGvAdapter;

/**
 * Screen titled by R.string.dui: the order's lessons in the learn_gv grid, from the extras order_id,
 * order_period, user_end (lessons done) and teacher_end (lessons the teacher has given).
 */
public class CourseLearnActivity extends BaseActivity {

    private GridView learnGridView;
    private CourseSelectGvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_learn);
        setTitle(R.string.dui);
        learnGridView = (GridView) findViewById(R.id.learn_gv);
        adapter = new CourseSelectGvAdapter(getIntent().getIntExtra("order_id", 0), null);
        adapter.setOrder_period(getIntent().getIntExtra("order_period", 0));
        adapter.setStatue(getIntent().getIntExtra("user_end", 0));
        adapter.setTs(getIntent().getIntExtra("teacher_end", 0));
        adapter.setActivity(this);
        learnGridView.setAdapter(adapter);
    }
}
