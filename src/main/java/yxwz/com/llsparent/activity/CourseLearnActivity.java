package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.widget.GridView;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.CourseSelectGvAdapter;

/**
 * Screen titled by R.string.dui that holds the learn_gv grid. No adapter is attached in onCreate.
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
    }
}
