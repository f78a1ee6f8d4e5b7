/*
 * Books a K12 tutoring session: three linked pickers choose school stage, grade and course, and
 * two groups of check boxes choose the teacher type and the teacher's sex. Changing the stage
 * swaps the grade picker's labels, and shownGrades keeps the list those labels came from, so
 * commit() can turn the picker's index back into text. commit() sends the current choices with the
 * stored user, then opens a message dialog. Each dialog or list screen returns to
 * onActivityResult, where its request code decides the next screen in the chain.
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
import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.HomeApplyModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;
import yxwz.com.llsparent.view.DialogView;
import yxwz.com.llsparent.view.MyNumberPicker;

/**
 * K12预约界面
 */

public class K12orderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the stage from eductions; its index 0, 1 or 2 decides which grade labels the grade
     * picker shows.
     */
    private MyNumberPicker eduction;
    private MyNumberPicker grade;
    private MyNumberPicker course;
    private String [] eductions={"小学","初中","高中"};
    private String [] courses={"语文","数学", "英语", "地理","历史",
            "物理","化学","政治","生物","科学"};
    /**
     * Copy of the labels the grade picker is showing. commit() reads it by the picker's index, so
     * it must be refilled every time the labels change.
     */
    private List<String> shownGrades;
    private String [] juniorGrades={"初一","初二","初三"};
    private String [] seniorGrades={"高一","高二","高三"};
    private String [] grades={"一年级","二年级", "三年级", "四年级","五年级","六年级"};
    private CheckBox man;
    private CheckBox woman;
    private CheckBox noreq;
    private CheckBox lelesi;
    private CheckBox general;
    private TextView order;
    private CustomProgressDialog progressDialog;
    /**
     * Set only in onCheckedChanged, and changed only when a box is checked, so unchecking a box
     * leaves the last value in place.
     */
    private int teacher_id=1; //1 选中k_le 2 选中k_general
    private int teacher_sex=1; //1 需要男老师 2 需要女老师 3 都可以
    private String selectedCourse="";
    private String selectedGrade="";
    private String selectedEduction="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k12order);
        setTitle(R.string.korder);
        shownGrades=new ArrayList<>();
        eduction=(MyNumberPicker) findViewById(R.id.picker_left);
        grade=(MyNumberPicker) findViewById(R.id.picker_center);
        course=(MyNumberPicker) findViewById(R.id.picker_right);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard, so values can only be scrolled.
        eduction.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        grade.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        course.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        eduction.setDisplayedValues(eductions);
        grade.setDisplayedValues(grades);
        course.setDisplayedValues(courses);
        // The picker's range is 0 to length - 1 so each value indexes straight into its label
        // array: 3 stages give 0..2.
        eduction.setMaxValue(eductions.length-1);
        eduction.setMinValue(0);
        eduction.setValue(0);
        grade.setMaxValue(grades.length-1);
        grade.setMinValue(0);
        grade.setValue(0);
        // Starts in sync with the primary labels set on the grade picker just above.
        shownGrades.clear();
        for (int i=0;i<grades.length;i++){
            shownGrades.add(grades[i]);
        }

        course.setMaxValue(courses.length-1);
        course.setMinValue(0);
        course.setValue(0);
        setNumberPickerDividerColor(eduction);
        setNumberPickerDividerColor(grade);
        setNumberPickerDividerColor(course);
        man=(CheckBox) findViewById(R.id.k_man);
        woman=(CheckBox) findViewById(R.id.k_woman);
        noreq=(CheckBox) findViewById(R.id.k_noreq);
        lelesi=(CheckBox) findViewById(R.id.k_le);
        general=(CheckBox) findViewById(R.id.k_general);
        order=(TextView) findViewById(R.id.k_order);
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
        // Changing the stage swaps the grade picker to that stage's labels, resets it to the first
        // grade, and refills shownGrades to match.
        eduction.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The range shrinks to a single value before the shorter labels go in, so the
                    // picker never reads past the end of the new array. Going from six primary
                    // grades (max 5) to three junior grades, an index of 5 would be out of range.
                    grade.setMaxValue(0);
                    switch (newVal){
                        case 0:
                            grade.setDisplayedValues(grades);
                            grade.setMaxValue(grades.length-1);
                            grade.setMinValue(0);
                            grade.setValue(0);
                            selectedGrade=grades[grade.getValue()];
                            shownGrades.clear();
                            for (int i=0;i<grades.length;i++){
                                shownGrades.add(grades[i]);
                            }
                            break;
                        case 1:
                            grade.setDisplayedValues(juniorGrades);
                            grade.setMaxValue(juniorGrades.length-1);
                            grade.setMinValue(0);
                            grade.setValue(0);
                            selectedGrade=juniorGrades[grade.getValue()];
                            shownGrades.clear();
                            for (int i=0;i<juniorGrades.length;i++){
                                shownGrades.add(juniorGrades[i]);
                            }
                            break;
                        case 2:
                            grade.setDisplayedValues(seniorGrades);
                            grade.setMaxValue(seniorGrades.length-1);
                            grade.setMinValue(0);
                            grade.setValue(0);
                            selectedGrade=seniorGrades[grade.getValue()];
                            shownGrades.clear();
                            for (int i=0;i<seniorGrades.length;i++){
                                shownGrades.add(seniorGrades[i]);
                            }
                            break;
                    }
            }
        });

        // These calls come after the listeners are attached, so onCheckedChanged runs and records
        // the defaults teacher_id 1 and teacher_sex 1.
        lelesi.setChecked(true);
        man.setChecked(true);
    }
    private void commit(){
        // The dialog is passed back into showProgress and the result is stored, so later calls can
        // reuse the same dialog object.
        progressDialog=ToastUtils.showProgress(this, progressDialog,"加载中");
        new HomeApplyModel().getk12(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                progressDialog.dismiss();
                // On success the waiting message opens with request 1. Otherwise the server's
                // reason opens with request 5. onActivityResult leads both to the same list
                // screen.
                if (data.getStatus()) {
                    startActivityForResult(new Intent(K12orderActivity.this,DialogView.class).putExtra("title","系统正马不停蹄的为您匹配，请耐心等待哦！"), 1);
                }else {
                    startActivityForResult(new Intent(K12orderActivity.this,DialogView.class).putExtra("title",data.getWhy()), 5);
                }

            }

            @Override
            public void onFailure(String cause) {
                // A failed request only closes the progress dialog and shows nothing else.
                progressDialog.dismiss();
            }
        },SPUtils.getLocalUser(),teacher_id,teacher_sex,eductions[eduction.getValue()],shownGrades.get(grade.getValue()),courses[course.getValue()]);
    }

    /**
     * 反射来设置属性值
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        // The fields are read from NumberPicker.class itself, so the private divider field of the
        // platform picker is found even when a MyNumberPicker is passed in.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // If no field has this name, the loop ends without changing anything and the default
            // divider stays.
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(getResources().getColor(R.color.toolbarcolor)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Once the divider field is found the loop stops, whether setting it worked or an
                // exception was only printed.
                break;
            }
        }
    }

    /**
     * 以下都是实现的选择功能
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each group acts like a set of radio buttons: checking one box unchecks the others in its
        // group. Those setChecked(false) calls come back into this method with isChecked false and
        // change nothing.
        switch (buttonView.getId()){
            case R.id.k_le:
                if (isChecked){
                    general.setChecked(false);
                    teacher_id=1;
                }
                break;
            case R.id.k_general:
                if (isChecked){
                    lelesi.setChecked(false);
                    teacher_id=2;
                }
                break;
            case R.id.k_man:
                if (isChecked){
                    woman.setChecked(false);
                    noreq.setChecked(false);
                    teacher_sex=1;
                }
                break;
            case R.id.k_woman:
                if (isChecked){
                    man.setChecked(false);
                    noreq.setChecked(false);
                    teacher_sex=2;
                }
                break;
            case R.id.k_noreq:
                if (isChecked){
                    man.setChecked(false);
                    woman.setChecked(false);
                    teacher_sex=3;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each step is taken only if the screen it started returned RESULT_OK. Request 1 or 5
        // opens the list with type 1, request 2 opens the "already in progress" message, and
        // request 3 closes this screen.
        if (resultCode==RESULT_OK){
            if (requestCode==1){
                startActivityForResult(new Intent(this,NewsListActivity.class).putExtra("type",1),2);
            }else if (requestCode==2){
                startActivityForResult(new Intent(this,DialogView.class).putExtra("title","您有预约正在进行中请稍后再发"),3);
            }else if (requestCode==3){
               finish();
            }else if (requestCode==5){
                startActivityForResult(new Intent(this,NewsListActivity.class).putExtra("type",1),2);
            }
        }
    }
}
