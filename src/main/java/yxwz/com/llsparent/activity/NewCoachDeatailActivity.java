/*
 * Shows the details of the coach whose id is in ContactUtils.coach_id, with two fragments stacked
 * in one frame and switched by show and hide. getData asks CoachModel for that coach on create and
 * again on every resume. It fills the name, the logo icon, a five-star row and the round head
 * image. It also refills addresslists, which the call button later passes to CallActivity.
 * getPhone separately replaces the static ContactUtils.platformPhones list with the platform
 * numbers, so that data is shared through the static field rather than through this screen.
 */
package yxwz.com.llsparent.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.CoachAddressBean;
import yxwz.com.llsparent.entity.PlatformPhoneBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.fragment.CoachAddressFragment;
import yxwz.com.llsparent.fragment.CoachBaseFragment;
import yxwz.com.llsparent.model.CoachModel;
import yxwz.com.llsparent.model.PlatformModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

//新版教练详情页面
public class NewCoachDeatailActivity extends BaseActivity implements View.OnClickListener {
    private TextView time;
    private TextView age;
    private ImageView icon, img;
    private TextView name;
    private TextView grade;
    private ImageView head, symbol;
    private FrameLayout f;
    private LinearLayout mine, course, ll, process;
    /**
     * Index 0 is the base fragment and index 1 the address fragment; the index also serves as the
     * fragment tag ("0", "1"), which is how the restore branch finds them again.
     */
    private Fragment currentFragment, fragments[] = {new CoachBaseFragment(), new CoachAddressFragment()};
    private TextView call;
    private TextView ordercousre;
    private LinearLayout cpp;
    private ImageView mi, ci,pi;
    private CustomProgressDialog dialog;
    /**
     * phone holds the coach phone from the last successful load and stays "" until one arrives.
     */
    private String phone = "", kecheng;
    /**
     * The same list instance is refilled in place on each load, so the call button sends whatever
     * it holds at tap time: empty before the first successful load.
     */
    private List<CoachAddressBean> addresslists = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_coach_deatail);
        setTitle(R.string.coachdetail);
        time = (TextView) findViewById(R.id.cd_time);
        age = (TextView) findViewById(R.id.cd_age);
        name = (TextView) findViewById(R.id.td_name);
        icon = (ImageView) findViewById(R.id.td_llsicon);
        img = (ImageView) findViewById(R.id.td_img);
        grade = (TextView) findViewById(R.id.td_grade);
        head = (ImageView) findViewById(R.id.td_head);
        f = (FrameLayout) findViewById(R.id.teacher_ff);
        symbol = (ImageView) findViewById(R.id.td_icon);
        symbol.setImageResource(R.mipmap.icon_coach);
        currentFragment = fragments[0];
        // First creation only: both fragments are added once under their index tags, and fragment
        // 1 is hidden so only the base fragment is visible.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.teacher_ff, fragments[0], "0").add(R.id.teacher_ff, fragments[1], "1").show(fragments[0]).hide(fragments[1]).commit();
        } else {
            // Recreated (rotation, restore): the system has put back the two added before; they
            // are taken up by their tags instead of adding a second pair over them.
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getFragmentManager().findFragmentByTag(String.valueOf(i));
            }
            currentFragment = fragments[0];
            getFragmentManager().beginTransaction().show(fragments[0]).hide(fragments[1]).commit();
        }
        mine = (LinearLayout) findViewById(R.id.mine);
        mi = (ImageView) findViewById(R.id.mi);
        course = (LinearLayout) findViewById(R.id.course);
        ci = (ImageView) findViewById(R.id.ci);

        process=(LinearLayout)findViewById(R.id.process);
        pi=(ImageView)findViewById(R.id.pi);

        mine.setOnClickListener(this);
        process.setOnClickListener(this);
        course.setOnClickListener(this);
        ll = (LinearLayout) findViewById(R.id.td_start);
        call = (TextView) findViewById(R.id.teacher_call);
        ordercousre = (TextView) findViewById(R.id.teacher_order);
        ordercousre.setEnabled(true);
        ordercousre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewCoachDeatailActivity.this, CourseSelectDetaileActivity.class));
                // Finishing here means backing out of the course selection screen does not come
                // back to this page.
                finish();
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewCoachDeatailActivity.this, CallActivity.class);
                // "tt" is 2 on this path and travels with the address list; the other call entry
                // below sends "tt" 1 with no list.
                i.putExtra("tt", 2);
                i.putExtra("phones", (Serializable) addresslists);
                startActivity(i);
            }
        });
        cpp = (LinearLayout) findViewById(R.id.callpp);
        cpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewCoachDeatailActivity.this, CallActivity.class).putExtra("tt", 1));
            }
        });
        // onResume runs right after onCreate and calls getData again, so the first display issues
        // two coach requests.
        getData();
        getPhone();
    }


    private void getPhone() {
        new PlatformModel().getPhone(new OnDataCallback<List<PlatformPhoneBean>>() {
            @Override
            public void onSuccess(List<PlatformPhoneBean> data) {
                // Each success swaps in a fresh list; null or empty data leaves it empty, while a
                // failure keeps whatever list was there before.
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

    private void getData() {
        // showProgress is handed the current dialog and returns the one to keep; both callbacks
        // dismiss it.
        dialog = ToastUtils.showProgress(NewCoachDeatailActivity.this, dialog, "加载中");
        new CoachModel().getcoachinfo(new OnDataCallback<TeacherBean>() {
            @Override
            public void onSuccess(TeacherBean data) {
                dialog.dismiss();
                if (data != null) {
                    addresslists.clear();
                    addresslists.addAll(data.getAddress());
                    if (data.getCoach_name() != null && !data.getCoach_name().equals("")) {
                        // Newlines are stripped so the name stays on a single line; an empty or
                        // null name leaves the previous text.
                        String s = data.getCoach_name().replaceAll("\n", "");
                        name.setText(s);
                    }
                    if (data.getCoach_phone() != null)
                        phone = data.getCoach_phone();
                    // The icon is shown only when the jigou field is a non-empty string.
                    if (data.getLelesi_jigou() != null && !data.getLelesi_jigou().equals(""))
                        icon.setVisibility(View.VISIBLE);
                    else
                        icon.setVisibility(View.GONE);
                    // Clamped to 0..5 so the loop below can compare against it directly: -1 gives
                    // 0, 7 gives 5, 3 stays 3.
                    int starCount;
                    if (data.getEvaluate_stars() < 0)
                        starCount = 0;
                    else if (data.getEvaluate_stars() > 5)
                        starCount = 5;
                    else
                        starCount = data.getEvaluate_stars();
                    // Without clearing, each reload from onResume would append another row of five
                    // stars.
                    ll.removeAllViews();
                    // Always five star views; the first starCount are focused, so a count of 3
                    // gives three focused and two normal stars.
                    for (int i = 0; i < 5; i++) {
                        View startview = LayoutInflater.from(AppContext.context).inflate(R.layout.item_start, null);
                        ImageView start = (ImageView) startview.findViewById(R.id.start);
                        if (i < starCount)
                            start.setImageResource(R.mipmap.star_focus);
                        else
                            start.setImageResource(R.mipmap.star_normal);

                        ll.addView(startview);
                    }
                    AppContext.imageLoader.displayImage(data.getCoach_images(), head, AppContext.circleDisplayImageOptions);
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
            }
        }, ContactUtils.coach_id);
    }

    @Override
    public void onClick(View v) {
        // Both tab icons are reset to the _w images first, then only the tapped tab is set to _r;
        // a tap on process matches no case and ends with both in the _w state.
        mi.setImageResource(R.mipmap.coach_base_w);
        ci.setImageResource(R.mipmap.coach_address_w);



        switch (v.getId()) {
            case R.id.mine:
                currentFragment = fragments[0];
                mi.setImageResource(R.mipmap.coach_base_r);
                // Show and hide keep both fragments alive, so each keeps its own state across tab
                // switches.
                getFragmentManager().beginTransaction().show(fragments[0]).hide(fragments[1]).commit();
                break;

            case R.id.course:
                currentFragment = fragments[1];
                ci.setImageResource(R.mipmap.coach_address_r);
                getFragmentManager().beginTransaction().show(fragments[1]).hide(fragments[0]).commit();
                break;


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the details current after returning from the screens
        // this page opens.
        getData();
    }

}
