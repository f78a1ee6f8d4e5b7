/*
 * Collects a parent's requirements for matching a teacher and submits them. Three pickers choose
 * stage, grade and course from fixed string arrays, and two sets of check boxes act like radio
 * groups that set teacher_sex and teacher_id. commit sends the user id, both codes and the chosen
 * stage and grade strings through HomeApplyModel, then shows the reply in DialogView. Closing that
 * dialog with RESULT_OK opens the news list.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Field;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.HomeApplyModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;
import yxwz.com.llsparent.view.DialogView;
import yxwz.com.llsparent.view.MyNumberPicker;

/**
 * 按要求匹配老师
 */
public class YoungActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private MyNumberPicker eduction, grade, course;
    private CheckBox man, woman, noreq, lelesi, general;
    private TextView order;
    // 选择器数据
    private String[] eductions = new String[]{"小学"};
    private String[] courses = new String[]{"  ", "  "};
    private String[] grades = new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    // 老师认证  老师性别
    private int teacher_id = 1, teacher_sex = 1;
    // 加载进度框
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_young);
        setTitle(R.string.young);
        eduction = (MyNumberPicker) findViewById(R.id.picker_left);
        grade = (MyNumberPicker) findViewById(R.id.picker_center);
        course = (MyNumberPicker) findViewById(R.id.picker_right);
        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // values change only by scrolling.
        eduction.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        grade.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        course.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 教育阶段
        eduction.setDisplayedValues(eductions);
        // 年级
        grade.setDisplayedValues(grades);
        // 课程
        course.setDisplayedValues(courses);
        // 教育阶段
        eduction.setMaxValue(eductions.length - 1);
        // Each max is the array's last index, so getValue() is always a valid index into the same
        // array when commit reads it; for example, a grade value of 2 sends grades[2].
        eduction.setMinValue(0);
        eduction.setValue(0);
        // 年级
        grade.setMaxValue(grades.length - 1);
        grade.setMinValue(0);
        grade.setValue(0);
        // 课程
        course.setMaxValue(courses.length - 1);
        course.setMinValue(0);
        course.setValue(0);
        setNumberPickerDividerColor(eduction);
        setNumberPickerDividerColor(grade);
        setNumberPickerDividerColor(course);
        man = (CheckBox) findViewById(R.id.y_man);
        woman = (CheckBox) findViewById(R.id.y_woman);
        noreq = (CheckBox) findViewById(R.id.y_noreq);
        lelesi = (CheckBox) findViewById(R.id.y_le);
        general = (CheckBox) findViewById(R.id.y_general);
        order = (TextView) findViewById(R.id.y_order);
        man.setOnCheckedChangeListener(this);
        woman.setOnCheckedChangeListener(this);
        noreq.setOnCheckedChangeListener(this);
        general.setOnCheckedChangeListener(this);
        lelesi.setOnCheckedChangeListener(this);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // The boxes are checked only after the listeners are attached, so these defaults pass
        // through onCheckedChanged and uncheck their rivals.
        man.setChecked(true);
        lelesi.setChecked(true);
    }

    /**
     * 提交匹配要求
     */
    private void commit() {
        progressDialog = ToastUtils.showProgress(this, progressDialog, "加载中");
        // The course picker's value is not sent; only the stage and grade strings at the pickers'
        // indexes are.
        new HomeApplyModel().getyoung(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                progressDialog.dismiss();
                // A true status shows the waiting message with request code 1; otherwise the
                // server's reason is shown with code 5.
                if (data.getStatus()) {
                    startActivityForResult(new Intent(YoungActivity.this, DialogView.class).putExtra("title", "系统正马不停蹄的为您匹配，请耐心等待哦！"), 1);
                } else {
                    startActivityForResult(new Intent(YoungActivity.this, DialogView.class).putExtra("title", data.getWhy()), 5);
                }
            }

            @Override
            public void onFailure(String cause) {
                progressDialog.dismiss();
                ToastUtils.show("提交失败");
            }
        }, AppContext.user_id, teacher_id, teacher_sex, eductions[eduction.getValue()], grades[grade.getValue()]);
    }

    /**
     * Swaps the private mSelectionDivider drawable for a ColorDrawable of toolbarcolor by
     * reflection. If the field is absent or setting it throws, the picker keeps its own divider
     * and the error is only printed.
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.toolbarcolor));
                    pf.set(numberPicker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A box unchecks its rivals only when it becomes checked, and those uncheck events arrive
        // with isChecked false and change nothing, so there is no loop. Tapping a checked box off
        // leaves none checked and keeps the last code; for example, teacher_sex stays 1 after man
        // is unticked.
        switch (buttonView.getId()) {
            case R.id.y_man:
                if (isChecked) {
                    woman.setChecked(false);
                    noreq.setChecked(false);
                    teacher_sex = 1;
                }
                break;
            case R.id.y_woman:
                if (isChecked) {
                    man.setChecked(false);
                    noreq.setChecked(false);
                    teacher_sex = 2;
                }
                break;
            case R.id.y_noreq:
                if (isChecked) {
                    man.setChecked(false);
                    woman.setChecked(false);
                    teacher_sex = 3;
                }
                break;
            case R.id.y_le:
                if (isChecked) {
                    general.setChecked(false);
                    teacher_id = 1;
                }
                break;
            case R.id.y_general:
                if (isChecked) {
                    lelesi.setChecked(false);
                    teacher_id = 2;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK opens NewsListActivity with type 2, whether it answers request code 1 or
        // 5.
        if (resultCode == RESULT_OK) {
            startActivity(new Intent(YoungActivity.this, NewsListActivity.class).putExtra("type", 2));
        }
    }
}
