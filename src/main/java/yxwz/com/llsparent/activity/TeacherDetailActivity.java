/*
 * Shows one teacher's profile: a header filled from a teacher-info request, three tab fragments
 * shown one at a time, and buttons to book a course, dial the teacher or open the platform contact
 * screen. The teacher shown is chosen by the static ContactUtils.teacher_id, which getData both
 * sends and then overwrites from the reply. getPhone stores the platform numbers in the shared
 * ContactUtils.platformPhones list. The fragments are added to the teacher_ff container once and
 * afterwards only shown or hidden, so each keeps its state between tabs, and the isfs and isf
 * intent extras decide whether booking is enabled.
 */
package yxwz.com.llsparent.activity;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.PlatformPhoneBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.fragment.TeacherBaseFragment;
import yxwz.com.llsparent.fragment.TeacherCourseFragment;
import yxwz.com.llsparent.fragment.TeacherPFragment;
import yxwz.com.llsparent.model.PlatformModel;
import yxwz.com.llsparent.model.TeacherModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 * 老师个人详情
 */
public class TeacherDetailActivity extends BaseActivity implements View.OnClickListener {

    // 基本资料、课程、过程（相对应的三个布局）
    private LinearLayout mine, course, process;
    // 三个布局的图片切换
    private ImageView mi, ci, pi;
    // Fragment
    private Fragment[] fragments = new Fragment[]{
            new TeacherBaseFragment(),
            new TeacherCourseFragment(),
            new TeacherPFragment()
    };

    // 当前显示的Fragment
    private Fragment currentFragment;
    // 内容显示区
    private FrameLayout f;
    // 顶部信息:年龄、课数、姓名、等级、头像、icon认证
    private TextView age, time, name, grade;
    /**
     * icon is shown only when the reply's lelesi_teacher is "2"; head receives the teacher photo
     * drawn with the circular display options.
     */
    private ImageView icon, img, head;
    // 老师标识图标
    private ImageView symbol;
    // 星级评价
    private LinearLayout ll;
    // 选课和拨号
    private TextView ordercousre, call;
    // 联系平台
    private LinearLayout cpp;
    // 加载进度框
    private CustomProgressDialog dialog;

    // 由选课界面传递过来的课程
    private String kecheng;
    // 老师的手机号码
    private String phone = "";
    // 是否是自主选择加盟老师
    private Boolean isfs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        setTitle(R.string.teacherdetail);
        age = (TextView) findViewById(R.id.td_age);
        time = (TextView) findViewById(R.id.td_course);
        name = (TextView) findViewById(R.id.td_name);
        icon = (ImageView) findViewById(R.id.td_llsicon);
        img = (ImageView) findViewById(R.id.td_img);
        grade = (TextView) findViewById(R.id.td_grade);
        head = (ImageView) findViewById(R.id.td_head);
        symbol = (ImageView) findViewById(R.id.td_te_icon);
        f = (FrameLayout) findViewById(R.id.teacher_ff);
        // currentFragment must point at the same fragment the transaction below shows first.
        currentFragment = fragments[0];
        // 默认显示基本信息
        if (savedInstanceState == null) {
            // First creation only: the tags "0", "1" and "2" given here are the keys the restore
            // branch looks the fragments up by, and fragment 0 starts visible.
            getFragmentManager().beginTransaction().add(R.id.teacher_ff, fragments[0], "0").add(R.id.teacher_ff, fragments[1], "1")
                    .add(R.id.teacher_ff, fragments[2], "2").show(fragments[0]).hide(fragments[1]).hide(fragments[2]).commit();
        } else {
            // Recreated (rotation, restore): the system has put back the three added before; they
            // are taken up by their tags instead of adding a second set over them.
            for (int i = 0; i < fragments.length; i++) {
                // The instances built by the field initialiser are replaced here, so later
                // show/hide calls act on the fragments the manager actually holds.
                fragments[i] = getFragmentManager().findFragmentByTag(String.valueOf(i));
            }
            currentFragment = fragments[0];
            // After recreation the base-info tab is always the one shown, whichever tab was open
            // before.
            getFragmentManager().beginTransaction().show(fragments[0]).hide(fragments[1]).hide(fragments[2]).commit();
        }
        mine = (LinearLayout) findViewById(R.id.mine);
        mi = (ImageView) findViewById(R.id.mi);
        course = (LinearLayout) findViewById(R.id.course);
        ci = (ImageView) findViewById(R.id.ci);
        process = (LinearLayout) findViewById(R.id.process);
        pi = (ImageView) findViewById(R.id.pi);
        mine.setOnClickListener(this);
        process.setOnClickListener(this);
        course.setOnClickListener(this);
        ll = (LinearLayout) findViewById(R.id.td_start);
        call = (TextView) findViewById(R.id.teacher_call);
        ordercousre = (TextView) findViewById(R.id.teacher_order);
        kecheng = getIntent().getStringExtra("course");
        // 直接选课 课程选课规格界面
        ordercousre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加盟商选课  自主选课
                Intent i = new Intent(TeacherDetailActivity.this, CourseSelectDetaileActivity.class);
                // isfs is assigned further down in onCreate, but a click can only arrive after
                // onCreate returns, so the value passed on here is already final.
                if (isfs) {
                    i.putExtra("isfs", true);
                } else {
                    i.putExtra("isfs", false);
                }
                startActivity(i);
                // Finishing removes this screen, so going back from course selection skips the
                // teacher detail.
                finish();
            }
        });
        // phone starts as "" and is replaced only by a non-null number from the reply, so before
        // the info loads, or when none was given, the toast is shown instead of the dialer;
        // ACTION_DIAL only pre-fills the dialer and places no call.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拨号
                if (!phone.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    ToastUtils.show("老师还没有留下联系方式");
                }
            }
        });
        cpp = (LinearLayout) findViewById(R.id.callpp);
        cpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeacherDetailActivity.this, CallActivity.class).putExtra("tt", 1));
            }
        });
        // getData runs here and again from onResume, which follows onCreate, so on first launch
        // the teacher info is requested twice.
        getData();
        getPhone();
        // isfs true enables booking and marks the flow as self-chosen; otherwise isf true disables
        // booking, and with neither extra booking stays enabled.
        if (getIntent().getBooleanExtra("isfs", false)) {
            ordercousre.setEnabled(true);
            isfs = true;
        } else {
            if (getIntent().getBooleanExtra("isf", false)) {
                ordercousre.setEnabled(false);
            } else {
                ordercousre.setEnabled(true);
            }
        }
    }

    /**
     * 评价老师
     */
    private void CommitT() {
        new TeacherModel().getCommitTeacher(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {

            }

            @Override
            public void onFailure(String cause) {

            }
        }, ContactUtils.teacher_id, ContactUtils.teachering_id, ContactUtils.accompany_id, ContactUtils.type);
    }

    /**
     * 联系平台
     */
    private void getPhone() {
        // On success the shared list is replaced by a fresh one holding the reply, left empty for
        // a null or empty reply; on failure the earlier list stays untouched.
        new PlatformModel().getPhone(new OnDataCallback<List<PlatformPhoneBean>>() {
            @Override
            public void onSuccess(List<PlatformPhoneBean> data) {
                ContactUtils.platformPhones = new ArrayList<>();
                ContactUtils.platformPhones.clear();
                if (data != null && !data.isEmpty()) {
                    ContactUtils.platformPhones.addAll(data);
                }
            }

            @Override
            public void onFailure(String cause) {

            }
        });
    }

    /**
     * 老师基本资料
     */
    private void getData() {
        // The earlier dialog is passed back in and the returned one kept, because getData can run
        // many times and both callbacks dismiss whatever this field holds.
        dialog = ToastUtils.showProgress(this, dialog, "加载中");
        new TeacherModel().getTeacherinfo(new OnDataCallback<TeacherBean>() {
            @Override
            public void onSuccess(TeacherBean data) {
                dialog.dismiss();
                if (data != null) {
                    // The id sent with this request is overwritten by the reply's id, which is the
                    // value the next onResume call sends.
                    ContactUtils.teacher_id = data.getTeacher_id();
                    ContactUtils.dengji = data.getDengji();
                    AppContext.imageLoader.displayImage(data.getTeacher_images(), head, AppContext.circleDisplayImageOptions);
                    // teacher_switch 1 shows the nickname; any other value shows the real name.
                    if (data.getTeacher_switch() == 1) {
                        name.setText(data.getTeacher_nickname());
                    } else {
                        name.setText(data.getTeacher_name());
                    }
                    // Only "2" shows the badge; a null value leaves the icon's visibility as it
                    // was.
                    if (data.getLelesi_teacher() != null) {
                        if (data.getLelesi_teacher().equals("2")) {
                            icon.setVisibility(View.VISIBLE);
                        } else {
                            icon.setVisibility(View.GONE);
                        }
                    }
                    // A null number keeps the earlier value, which the call button checks for "".
                    if (data.getTeacher_phone() != null) {
                        phone = data.getTeacher_phone();
                    }
                    grade.setText(data.getDengji());
                    // Null or empty seniority is shown as zero years.
                    if (data.getTeacher_seniority() == null || data.getTeacher_seniority().equals("")) {
                        age.setText("教龄0年");
                    } else {
                        age.setText("教龄" + data.getTeacher_seniority() + "年");
                    }
                    // The lesson count is clamped for display: -3 shows zero lessons, 12000 shows
                    // the over-10000 text and 350 shows 350.
                    if (data.getKeshi() < 0) {
                        time.setText("累计0节课");
                    } else if (data.getKeshi() > 10000) {
                        time.setText("累计10000节课以上");
                    } else {
                        time.setText("累计" + data.getKeshi() + "节课");
                    }
                    // Stars are clamped to 0..5; for example 7 gives five lit stars, and 3 gives
                    // three lit and two plain ones.
                    int starCount = 0;
                    if (data.getEvaluate_stars() < 0) {
                        starCount = 0;
                    } else if (data.getEvaluate_stars() > 5) {
                        starCount = 5;
                    } else {
                        starCount = data.getEvaluate_stars();
                    }
                    // Clearing first matters because getData runs on every resume; without it each
                    // resume would append five more stars.
                    ll.removeAllViews();
                    for (int i = 0; i < 5; i++) {
                        View startview = LayoutInflater.from(AppContext.context).inflate(R.layout.item_start, null);
                        ImageView start = (ImageView) startview.findViewById(R.id.start);
                        if (i < starCount) {
                            start.setImageResource(R.mipmap.star_focus);
                        } else {
                            start.setImageResource(R.mipmap.star_normal);
                        }
                        ll.addView(startview);
                    }
                    // user_option 1 selects icon_k, and every other value selects icon_y.
                    if (data.getUser_option() == 1) {
                        symbol.setImageResource(R.mipmap.icon_k);
                    } else {
                        symbol.setImageResource(R.mipmap.icon_y);
                    }
                }
            }

            @Override
            public void onFailure(String cause) {
                // On failure the header keeps whatever an earlier reply filled in.
                dialog.dismiss();
            }
        }, ContactUtils.teacher_id);
    }

    /**
     * All three tab icons are reset to their _w image before the switch, so only the tapped tab
     * ends up with its _r image; each case records currentFragment, shows its fragment and hides
     * the other two.
     */
    @Override
    public void onClick(View v) {
        mi.setImageResource(R.mipmap.tmine_w);
        ci.setImageResource(R.mipmap.tcourse_w);
        pi.setImageResource(R.mipmap.tp_w);
        switch (v.getId()) {
            case R.id.mine:// 基本资料
                currentFragment = fragments[0];
                mi.setImageResource(R.mipmap.tmine_r);
                getFragmentManager().beginTransaction().show(fragments[0]).hide(fragments[1]).hide(fragments[2]).commit();
                break;
            case R.id.course: // 课程
                currentFragment = fragments[1];
                ci.setImageResource(R.mipmap.tcourse_r);
                getFragmentManager().beginTransaction().show(fragments[1]).hide(fragments[0]).hide(fragments[2]).commit();
                break;
            case R.id.process:// 过程
                currentFragment = fragments[2];
                pi.setImageResource(R.mipmap.tp_r);
                getFragmentManager().beginTransaction().show(fragments[2]).hide(fragments[1]).hide(fragments[0]).commit();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the header every time the screen returns to the foreground, for example after
        // the dialer or CallActivity closes.
        getData();
    }
}
