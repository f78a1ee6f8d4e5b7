/*
 * Builds the order-confirmation screen for a tutoring order: it reads the selected teacher,
 * accompany or institution context from static ContactUtils fields, loads prices through
 * TeacherModel or CoachModel, and lets the user pick a course, adjust the quantity and pay.
 * ContactUtils.type and the "isfs" extra choose which loader runs in onCreate. The course picker
 * returns an index that onActivityResult resolves against the list the loader filled. The load
 * callbacks, the text watcher and the add/sub buttons all rewrite the same fields: num, bs, jiage
 * and totals. On pay, commit obtains an order number from IntentModel and hands the order to
 * CommitOrderActivity.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.KemuBean;
import yxwz.com.llsparent.entity.PriceBan;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.TeacherAddressBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.CoachModel;
import yxwz.com.llsparent.model.IntentModel;
import yxwz.com.llsparent.model.TeacherModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;
import yxwz.com.llsparent.view.DialogView;

/**
 * Every price shown is recomputed from per-order fields: num is the quantity, bs the step it moves
 * by, jiage the unit rate behind the price field and totals the rate behind the total field.
 */
public class CourseSelectDetaileActivity extends BaseActivity implements View.OnClickListener{
    private TextView commit;
    private TextView course;
    private TextView address;
    private TextView valent;
    private TextView price;
    private EditText time;
    private TextView msg;
    private TextView total;
    private ImageView add;
    private ImageView sub;
    /**
     * Starts as an empty bean and is replaced by getDatas; comcourse and the non-isfs branch of
     * onActivityResult read grade prices and subjects from it, so those only see real values after
     * that callback has run.
     */
    private TeacherBean coach;
    private List<TeacherAddressBean> teachaddresslists;
    private LinearLayout ll;
    private String kk;
    /**
     * Course list handed to CourseListActivity as a Serializable extra; filled by getSData or
     * getDatas and indexed by the position p that comes back in onActivityResult.
     */
    private List<KemuBean> cp;
    /**
     * Passed back into ToastUtils.showProgress on each load, and the dialog it returns is the one
     * the load callback dismisses.
     */
    private CustomProgressDialog dialog;
    /**
     * Grade label that comcourse extracts from the course name before choosing a price.
     */
    private String ke = "";
    private int id;//老师或机构id
    private int iding;//老师id 机构id 陪读id
    private int num = 1;//数量
    private int jiage = 0;//价格
    /**
     * Quantity step and minimum: 1 by default, 22 for accompany orders; onCreate sets it before
     * any load callback multiplies num by it.
     */
    private int bs = 1;
    /**
     * Shown only for accompany orders, in the type 2 branch and the type 3 branch where
     * teachering_id is 0.
     */
    private LinearLayout notice;
    private int totals = 0;//当时单价，用于改变数量时计算总价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_select_detaile);

        setTitle(R.string.commitindent);
        cp = new ArrayList<>();
        notice = (LinearLayout) findViewById(R.id.notice);
        coach = new TeacherBean();
        teachaddresslists = new ArrayList<>();
        commit = (TextView) findViewById(R.id.cd_pay);
        commit.setOnClickListener(this);
        course = (TextView) findViewById(R.id.cd_course);
        address = (TextView) findViewById(R.id.cd_address);
        valent = (TextView) findViewById(R.id.cd_courseprice);
        price = (TextView) findViewById(R.id.cd_price);
        time = (EditText) findViewById(R.id.cd_time);
        msg = (TextView) findViewById(R.id.cd_msg);
        total = (TextView) findViewById(R.id.cd_payprice);
        add = (ImageView) findViewById(R.id.cd_add);
        sub = (ImageView) findViewById(R.id.cd_sub);
        ll = (LinearLayout) findViewById(R.id.cs_addressll);
        add.setOnClickListener(this);
        sub.setOnClickListener(this);
        // Address starts as the stored detailed address; both institution branches overwrite it
        // with a fixed label and hide the address row.
        address.setText(ContactUtils.xiangxidizhi);
        // Type selects the order kind: 1 subject teacher, 2 accompany, 3 institution with a preset
        // course, 0 institution whose course is picked here; each branch sets id, the order
        // target, and iding, which commit also sends.
        if (ContactUtils.type == 1) {//学科老师
            time.setEnabled(true);
            id = ContactUtils.teacher_id;
            iding = ContactUtils.teachering_id;
            // With isfs the course is chosen from the teacher's price list loaded by getSData;
            // otherwise the preset course name is shown and priced directly by getData.
            if (getIntent().getBooleanExtra("isfs", false)) {
                course.setText("请选择");
                course.setOnClickListener(this);
                getSData();
            } else {
                course.setText(ContactUtils.kecheng);
                getData();
            }
        } else if (ContactUtils.type == 2) {//陪读
            // Accompany quantity cannot be typed; it moves only in blocks of bs through the add
            // and sub buttons.
            time.setEnabled(false);
            bs = 22;
            notice.setVisibility(View.VISIBLE);
            notice.setVisibility(View.VISIBLE);
            id = ContactUtils.teacher_id;
            iding = ContactUtils.accompany_id;
            if (getIntent().getBooleanExtra("isfs", false)) {
                course.setText("请选择");
                course.setOnClickListener(this);
                // On the isfs path num becomes 22 here, because getSData never multiplies by bs;
                // on the other path getData does the multiplication in its own callback.
                num *= bs;
                time.setText("" + num);
                getSData();
            } else {
                course.setText(ContactUtils.kecheng);
                getData();
            }
        } else if (ContactUtils.type == 3) {//机构
            time.setEnabled(true);
            ll.setVisibility(View.GONE);
            id = ContactUtils.coach_id;
            // A teachering_id of 0 switches the institution order to accompany mode, so the step
            // becomes 22 and iding takes accompany_id instead of teachering_id.
            if (ContactUtils.teachering_id == 0) {
                bs = 22;
                iding = ContactUtils.accompany_id;
                notice.setVisibility(View.VISIBLE);
            } else {
                bs = 1;
                iding = ContactUtils.teachering_id;
            }

            course.setText(ContactUtils.kecheng);
            getDatas();
            address.setText("分校通用");
        } else if (ContactUtils.type == 0) {
            time.setEnabled(true);
            getDatas();
            id = ContactUtils.coach_id;
            course.setText("请选择");
            address.setText("分校通用");
            ll.setVisibility(View.GONE);
            course.setOnClickListener(this);
        }

        // Written before the watcher is attached, so this first value does not run
        // afterTextChanged; every later time.setText in this class does.
        time.setText("" + num);
        time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input, "0" or any leading zero is replaced with 1, e.g. typing "05" gives
                // 1, not 5; that setText re-enters this method once with "1" before the outer call
                // parses.
                if (time.getText().toString().equals("") || time.getText().toString().equals("0") || time.getText().toString().startsWith("0")) {
                    time.setText("1");
                }
                // Total uses totals while the price field uses jiage; callers that want a
                // different total, such as onClick and the load callbacks, write it after setting
                // time so their value overrides this one.
                num = Integer.parseInt(time.getText().toString());
                int ss=totals * num;
                total.setText(ss + "元");
                price.setText(jiage * num + "元");
            }
        });
    }

    //老师课程价格
    private void getSData() {
        System.out.println("******" + ContactUtils.teacher_id + ",,,," + ContactUtils.dengji);
        dialog = ToastUtils.showProgress(this, dialog, "");
        TeacherModel tm = new TeacherModel();
        // Fetches the teacher's per-grade prices for teacher_id and dengji; a non-empty result
        // replaces cp, while a null or empty result leaves cp as it was.
        tm.getTeacherPrice(new OnDataCallback<List<KemuBean>>() {
            @Override
            public void onSuccess(List<KemuBean> data) {
                dialog.dismiss();
                if (data != null && !data.isEmpty()) {
                    if (cp != null && !cp.isEmpty()) {
                        cp.clear();
                    }
                    cp.addAll(data);
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
                ToastUtils.show("加载失败");
            }
        }, ContactUtils.teacher_id, ContactUtils.dengji);
    }

    /**
     * Loads the institution for coach_id: a null result toasts and closes the screen, otherwise
     * its subject list goes into cp and, for type 3, the preset course is priced right away.
     */
    private void getDatas() {
        dialog = ToastUtils.showProgress(this, dialog, "");
        CoachModel cm = new CoachModel();
        cm.getcoachinfo(new OnDataCallback<TeacherBean>() {
            @Override
            public void onSuccess(TeacherBean data) {
                if (data != null) {
                    coach = data;
                    if (cp != null && !cp.isEmpty()) {
                        cp.clear();
                    }
                    // cp is refilled from the institution's subjects. onActivityResult reads the
                    // picked entry back from coach.getKemu() at the same index.
                    cp.addAll(data.getKemu());
                    if (ContactUtils.type == 3) {
                        // The preset course is priced from the institution's grade prices; an
                        // accompany order (bs 22) starts at one block.
                        comcourse(ContactUtils.kecheng);
                        // Copying jiage into totals before the setText below means the watcher it
                        // fires computes total and price from the same unit rate.
                        totals = jiage;
                        num *= bs;
                        time.setText("" + num);
                    }
                } else {
                    CourseSelectDetaileActivity.this.finish();
                    ToastUtils.show("机构暂不接单");
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
                ToastUtils.show("加载失败");
            }
        }, ContactUtils.coach_id);
    }

    /**
     * Prices the preset course using teacher_id, teachering_id and type. A non-empty danjia
     * becomes jiage; type 1 reuses it as totals, type 2 takes totals from zongjia. An empty danjia
     * opens DialogView with request code 1, whose RESULT_OK closes this screen.
     */
    private void getData() {
        dialog = ToastUtils.showProgress(this, dialog, "加载中");
        TeacherModel tm = new TeacherModel();
        tm.getTeacherPrice_k(new OnDataCallback<PriceBan>() {
            @Override
            public void onSuccess(PriceBan data) {
                if (data.getDanjia() != null && !data.getDanjia().equals("")) {
                    dialog.dismiss();
                    if (ContactUtils.type == 1) {
                        jiage = Integer.parseInt(data.getDanjia());
                        totals=jiage;
                    } else if (ContactUtils.type == 2) {
                        jiage = Integer.parseInt(data.getDanjia());
                        totals=Integer.parseInt(data.getZongjia());
                    }

                    // num is still 1 on this path, so it becomes bs; e.g. accompany with danjia 50
                    // gives num 22, a price field of 1100元, and a total field showing zongjia as
                    // sent.
                    num = num * bs;
                    time.setText("" + num);
                    valent.setText(jiage + "元");
                    int t = jiage * num;
                    if (ContactUtils.type == 1) {
                        total.setText(t + "元");
                    } else {
                        total.setText(data.getZongjia() + "元");
                    }
                    price.setText(t + "元");
                } else {
                        dialog.dismiss();
                        startActivityForResult(new Intent(CourseSelectDetaileActivity.this,
                                DialogView.class).putExtra("title", "该名老师暂不接受课程教学/陪读"), 1);
                }
            }

            @Override
            public void onFailure(String cause) {

                CourseSelectDetaileActivity.this.dialog.dismiss();
                ToastUtils.show("加载失败");
            }
        }, ContactUtils.teacher_id, ContactUtils.teachering_id, ContactUtils.type);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cd_course:
                Intent i = new Intent(this, CourseListActivity.class);
                // Only the chosen position comes back, as the int extra p under request code 0, so
                // cp must not be reordered before the result arrives.
                i.putExtra("cp", (Serializable) cp);
                i.putExtra("isfs", getIntent().getBooleanExtra("isfs", false));
                startActivityForResult(i, 0);
                break;
            case R.id.cd_sub:
                // Sub never goes below one step: with bs 22, 44 becomes 22 and 22 stays 22; with
                // bs 1 the floor is 1.
                if (num > bs) {
                    num = num - bs;
                } else {
                    num = bs;
                }
                // This setText runs the watcher first; the total and price written below replace
                // what it computed.
                time.setText("" + num);
                int sss;
                // Type 2 divides by bs so totals is charged once per block: num 44, bs 22, totals
                // 900 gives 900 × 44 / 22 = 1800; the division is exact because num stays a
                // multiple of bs.
                if (ContactUtils.type == 1) {
                    sss=totals * num;
                } else if (ContactUtils.type == 2) {
                    sss=totals * num/bs;
                }else{
                    sss=totals * num;
                }
                total.setText(sss+ "元");
                price.setText(jiage * num + "元");
                break;
            case R.id.cd_add:
                // Add has no upper bound and moves by the same step, e.g. 22 to 44 for accompany
                // orders.
                num = num + bs;
                time.setText("" + num);
                int ss;
                if (ContactUtils.type == 1) {
                    ss=totals * num;
                } else if (ContactUtils.type == 2) {
                    ss=totals * num/bs;
                }else{
                    ss=totals * num;
                }
                total.setText(ss + "元");
                price.setText(jiage * num + "元");
                break;
            case R.id.cd_pay:
                // Pay is refused while the course still shows the placeholder, which the isfs and
                // type 0 paths set until a course is picked.
                if (course.getText().toString().equals("请选择")) {
                    ToastUtils.show("请选择课程");
                    return;
                }
                commit();
                break;
        }
    }

    /**
     * Prices a preset course from the institution's grade prices by its name. A name starting with
     * the two-character primary label uses xiaoxue; otherwise characters 2 to 4 select the grade,
     * so that path needs at least four characters. A missing price toasts and finishes; an
     * unmatched grade leaves jiage at its earlier value, 0 on first load.
     */
    private void comcourse(String s) {
        if (s.substring(0, 2).equals("小学")) {
            ke="小学";
            if (coach.getXiaoxue() != null && !coach.getXiaoxue().equals("")) {
                jiage = Integer.parseInt(coach.getXiaoxue());
            } else {
                ToastUtils.show("机构暂不接单");
                finish();
            }
        } else {
            ke = s.substring(2, 4);
            switch (ke) {
                case "初一":
                    if (coach.getChuyi() != null && !coach.getChuyi().equals("")) {
                        jiage = Integer.parseInt(coach.getChuyi());
                    } else {
                        ToastUtils.show("机构暂不接单");
                        finish();
                    }
                    break;
                case "初二":
                    if (coach.getChuer() != null && !coach.getChuer().equals("")) {
                        jiage = Integer.parseInt(coach.getChuer());
                    } else {
                        ToastUtils.show("机构暂不接单");
                        finish();
                    }
                    break;
                case "初三":
                    if (coach.getChusan() != null && !coach.getChusan().equals("")) {
                        jiage = Integer.parseInt(coach.getChusan());
                    } else {
                        ToastUtils.show("机构暂不接单");
                        finish();
                    }
                    break;
                case "高一":
                    if (coach.getGaoyi() != null && !coach.getGaoyi().equals("")) {
                        jiage = Integer.parseInt(coach.getGaoyi());
                    } else {
                        ToastUtils.show("机构暂不接单");
                        finish();
                    }
                    break;
                case "高二":
                    if (coach.getGaoer() != null && !coach.getGaoer().equals("")) {
                        jiage = Integer.parseInt(coach.getGaoer());
                    } else {
                        ToastUtils.show("机构暂不接单");
                        finish();
                    }
                    break;
                case "高三":
                    if (coach.getGaosan() != null && !coach.getGaosan().equals("")) {
                        jiage = Integer.parseInt(coach.getGaosan());
                    } else {
                        ToastUtils.show("机构暂不接单");
                        finish();
                    }
                    break;
            }
        }
        // num is still 1 when getDatas calls this, so price and total both equal the unit rate
        // until getDatas' own setText recomputes them for the final quantity.
        valent.setText(jiage + "元");
        int t = jiage * num;
        price.setText(t + "元");
        total.setText(t + "元");
    }


    /**
     * Requests an order number through getIntentnum with q as the order kind: 1 teacher, 3
     * accompany, 2 for either institution type. On a true status it opens CommitOrderActivity with
     * that ddh, course, unit price, total and quantity, then finishes; otherwise it only toasts.
     */
    private void commit() {
        // Nothing is sent while the price field is empty.
        if (!price.getText().toString().equals("")) {
            int q = 0;
            if (ContactUtils.type == 1) {
                q = 1;
            } else if (ContactUtils.type == 2) {
                q = 3;
            } else if (ContactUtils.type == 3 || ContactUtils.type == 0) {
                q = 2;
            }
            IntentModel im = new IntentModel();
            im.getIntentnum(new OnDataCallback<ResultBean>() {
                @Override
                public void onSuccess(ResultBean data) {
                    if (data.getStatus()) {
                        Intent i = new Intent(CourseSelectDetaileActivity.this, CommitOrderActivity.class);
                        i.putExtra("ddh", data.getDdh());
                        i.putExtra("course", course.getText().toString());
                        i.putExtra("price", jiage+"");
                        // Every write to the total field in this class appends the one-character 元
                        // suffix, so dropping the last character leaves the number, e.g. "1800元"
                        // becomes "1800".
                        i.putExtra("total", total.getText().toString().substring(0, total.getText().toString().length() - 1));
                        i.putExtra("num", num);
                        startActivity(i);
                        finish();
                    } else {
                        ToastUtils.show("失败");
                    }
                }

                @Override
                public void onFailure(String cause) {
                    ToastUtils.show("失败");
                }
            }, AppContext.user_id, id, course.getText().toString(), jiage + "", total.getText()
                    .toString().substring(0, total.getText().toString().length() - 1), num + "",
                    msg.getText().toString(), address.getText().toString(), q, iding);
        }
    }

    /**
     * Request 0 is the course picker and request 1 the refusal dialog, whose OK closes this
     * screen; results other than RESULT_OK are ignored. For the picker, p indexes cp on the isfs
     * path and coach.getKemu() otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (getIntent().getBooleanExtra("isfs", false)) {
                        // Teacher pricing sets jiage and totals from grade_price alike, so price
                        // and total match, e.g. 80 at num 3 gives 240元 in each.
                        if (ContactUtils.type == 1) {
                            int p = data.getIntExtra("p", 0);
                            KemuBean kemuBean = cp.get(p);
                            course.setText(kemuBean.getGrade());
                            valent.setText(kemuBean.getGrade_price() + "元/节课");
                            jiage = Integer.parseInt(kemuBean.getGrade_price());
                            int t = jiage * num;
                            totals=Integer.parseInt(kemuBean.getGrade_price());
                            price.setText(t + "元");
                            total.setText(t + "元");
                        } else {
                            int p = data.getIntExtra("p", 0);
                            KemuBean kemuBean = cp.get(p);
                            course.setText(kemuBean.getTeacher_grade());
                            valent.setText(kemuBean.getPeidudanjia() + "元/节课");
                            jiage = Integer.parseInt(kemuBean.getPeidudanjia());
                            totals=Integer.parseInt(kemuBean.getPrice());
                            int t = jiage * num;
                            price.setText(t + "元");
                            total.setText(kemuBean.getPrice() + "元");
                        }
                    } else {
                        // Without isfs, kemu_price sets both jiage and totals, so price and total
                        // agree at kemu_price × num.
                        int p = data.getIntExtra("p", 0);
                        KemuBean kemuBean = coach.getKemu().get(p);
                        course.setText(kemuBean.getCoach_kemu());
                        valent.setText(kemuBean.getKemu_price() + "元/节课");
                        jiage = Integer.parseInt(kemuBean.getKemu_price());
                        totals=Integer.parseInt(kemuBean.getKemu_price());
                        int t = jiage * num;
                        price.setText(t + "元");
                        total.setText(t + "元");
                    }
                    break;
                case 1:
                    finish();
                    break;
            }
        }
    }

    /**
     * Maps positions 0 to 11 to a grade label and price: 0 to 5 share the xiaoxue price, and 6 to
     * 11 each use their own grade's price; any other position changes nothing.
     */
    private void getCoachInfo(int p) {
        switch (p) {
            case 0:
                course.setText("一年级");
                jiage = Integer.parseInt(coach.getXiaoxue());
                break;
            case 1:
                course.setText("二年级");
                jiage = Integer.parseInt(coach.getXiaoxue());
                break;
            case 2:
                course.setText("三年级");
                jiage = Integer.parseInt(coach.getXiaoxue());
                break;
            case 3:
                course.setText("四年级");
                jiage = Integer.parseInt(coach.getXiaoxue());
                break;
            case 4:
                course.setText("五年级");
                jiage = Integer.parseInt(coach.getXiaoxue());
                break;
            case 5:
                course.setText("六年级");
                jiage = Integer.parseInt(coach.getXiaoxue());
                break;
            case 6:
                course.setText("初一");
                jiage = Integer.parseInt(coach.getChuyi());
                break;
            case 7:
                course.setText("初二");
                jiage = Integer.parseInt(coach.getChuer());
                break;
            case 8:
                course.setText("初三");
                jiage = Integer.parseInt(coach.getChusan());
                break;
            case 9:
                course.setText("高一");
                jiage = Integer.parseInt(coach.getGaoyi());
                break;
            case 10:
                course.setText("高二");
                jiage = Integer.parseInt(coach.getGaoer());
                break;
            case 11:
                course.setText("高三");
                jiage = Integer.parseInt(coach.getGaosan());
                break;
        }
    }
}
