/*
 * The screen collects a star rating of one to five, an optional points reward picked from a radio
 * group, and complaint text, then submits them for the order in "ddh". onCreate builds five star
 * views and limits the reward options by the user's points balance. Star taps update starChecked
 * and radio checks update rewardIntegral. The complaint text comes back from InputnameActivity
 * through onActivityResult. Tapping commit counts the lit stars, and Commit sends everything to
 * the teacher or coach endpoint depending on the "ist" extra.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.TeacherModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 * Rates a teacher or coach from 1 to 5 stars, with an optional points reward and complaint text,
 * for the order passed in "ddh".
 */
public class ComplainTeacherActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView commit;
    private LinearLayout complain, star;
    private TextView complainTargetView;
    private EditText integralTargetView;
    private CustomProgressDialog dialog;
    /**
     * Maps star index 0 to 4 to whether that star is lit; starCount is recomputed from it only
     * when commit is tapped.
     */
    private Map<Integer, Boolean> starChecked;
    private int starCount = 0;
    private RadioGroup integralGroup;
    private LinearLayout integral;
    private TextView integralText;
    /**
     * Stays 0 when no reward button has been checked.
     */
    private int rewardIntegral=0;
    private String ddh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_teacher);
        setTitle(R.string.complainteacher);
        ddh = getIntent().getStringExtra("ddh");
        integralGroup = (RadioGroup)findViewById(R.id.c_rg);
        integralGroup.setOnCheckedChangeListener(this);
        integralText = (TextView)findViewById(R.id.c_mi);
        // The balance is read from the locally stored user, and the same value is parsed as an int
        // further down.
        integralText.setText("目前拥有"+ SPUtils.getLocalUser_User().getUser_account().getId_integral()+"积分");
        commit = (TextView) findViewById(R.id.ct_commit);
        complain = (LinearLayout) findViewById(R.id.ct_complain);
        integral = (LinearLayout) findViewById(R.id.ct_integral);
        complainTargetView = (TextView) findViewById(R.id.ct_ctv);
        integralTargetView = (EditText) findViewById(R.id.ct_itv);
        commit.setOnClickListener(this);
        complain.setOnClickListener(this);
        star = (LinearLayout) findViewById(R.id.ct_star);
        // The container is cleared first so the five stars added by the loop are its only
        // children. This lets the tap handler find star i with getChildAt(i).
        star.removeAllViews();
        starChecked = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_start, null);
            ImageView start = (ImageView) v.findViewById(R.id.start);
            final int finalI = i;
            starChecked.put(finalI, false);
            if (finalI == 0) {
                // Star 0 starts lit, and every tap lights stars 0 through the tapped one, so the
                // rating can never drop below 1.
                starChecked.put(finalI, true);
                start.setImageResource(R.mipmap.star_focus);
            }
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the star with finalI=2 lights stars 0, 1 and 2 and dims 3 and 4,
                    // giving a rating of 3.
                    for(int i=0;i<5;i++){

                        ImageView ii=(ImageView)star.getChildAt(i).findViewById(R.id.start);
                        if(i<=finalI) {
                            starChecked.put(i, true);
                            ii.setImageResource(R.mipmap.star_focus);
                        }else{
                            starChecked.put(i, false);
                            ii.setImageResource(R.mipmap.star_normal);
                        }

                    }

                }
            });
            star.addView(v);
        }
        // Expects the stored balance to be a plain decimal integer string.
        int ownedIntegral = Integer.parseInt(SPUtils.getLocalUser_User().getUser_account().getId_integral());
        // Hides trailing radio children according to the balance, in steps of 5. For example, 12
        // points leaves children 0 and 1 visible, and a balance under 5 hides the whole group.
        // INVISIBLE still keeps their space in the layout.
        if (ownedIntegral < 5) {
            integralGroup.setVisibility(View.INVISIBLE);
        } else if (ownedIntegral >= 5 && ownedIntegral < 10) {
            integralGroup.getChildAt(1).setVisibility(View.INVISIBLE);
            integralGroup.getChildAt(2).setVisibility(View.INVISIBLE);
            integralGroup.getChildAt(3).setVisibility(View.INVISIBLE);
        } else if (ownedIntegral >= 10 && ownedIntegral < 15) {
            integralGroup.getChildAt(2).setVisibility(View.INVISIBLE);
            integralGroup.getChildAt(3).setVisibility(View.INVISIBLE);
        } else if (ownedIntegral >= 15 && ownedIntegral < 20) {
            integralGroup.getChildAt(3).setVisibility(View.INVISIBLE);
        } else if (ownedIntegral >= 20) {
            integralGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ct_integral:
                // Request codes 1 and 2 tell onActivityResult which view receives the returned
                // text.
                startActivityForResult(new Intent(ComplainTeacherActivity.this, InputnameActivity.class), 2);
                break;
            case R.id.ct_complain:
                startActivityForResult(new Intent(ComplainTeacherActivity.this, InputnameActivity.class), 1);
                break;
            case R.id.ct_commit:
                // The count is reset before counting so that repeated commits don't add up.
                starCount = 0;
                for (int i = 0; i < 5; i++) {
                    if (starChecked.get(i)) {
                        starCount++;
                    }
                }
                Commit();
                break;
        }
    }

    private void Commit() {
        dialog = ToastUtils.showProgress(this, dialog, "提交中");
        // When "ist" is true the data goes to getTeacherStar, otherwise to getCoachStar; both
        // receive the same arguments.
        if (getIntent().getBooleanExtra("ist", false)) {
            new TeacherModel().getTeacherStar(new OnDataCallback<ResultBean>() {
                @Override
                public void onSuccess(ResultBean data) {
                    dialog.dismiss();
                    // The "indent" broadcast is sent whenever a response arrives, before its
                    // status is checked and whatever that status is.
                    Intent intent = new Intent();
                    intent.putExtra("data", 1);
                    intent.setAction("indent");
                    AppContext.context.sendBroadcast(intent);
                    // Only a true status closes the screen; otherwise the user stays here and sees
                    // a failure toast.
                    if (data.getStatus()) {
                        finish();
                    } else {
                        ToastUtils.show("失败");
                    }
                }

                @Override
                public void onFailure(String cause) {
                    // A request failure just closes the dialog, so the entered values remain for
                    // another try.
                    dialog.dismiss();
                }
            }, getIntent().getIntExtra("teacher_id", -1), AppContext.user_id, starCount + "", rewardIntegral, ddh,
                    complainTargetView.getText().toString());
        } else {
            new TeacherModel().getCoachStar(new OnDataCallback<ResultBean>() {
                @Override
                public void onSuccess(ResultBean data) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("data", 1);
                    intent.setAction("indent");
                    AppContext.context.sendBroadcast(intent);
                    if (data.getStatus()) {
                        finish();
                    } else {
                        ToastUtils.show("失败");
                    }
                }

                @Override
                public void onFailure(String cause) {
                    dialog.dismiss();
                }
            }, getIntent().getIntExtra("teacher_id", -1), AppContext.user_id, starCount + "", rewardIntegral, ddh,
                    complainTargetView.getText().toString());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled input leaves the current text unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                complainTargetView.setText(data.getStringExtra("name"));
            } else if (requestCode == 2) {
                integralTargetView.setText(data.getStringExtra("name"));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id; any id not listed keeps the previous reward.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.c_ac:
                rewardIntegral =5;
                break;
            case R.id.c_bc:
                rewardIntegral =10;
                break;
            case R.id.c_cc:
                rewardIntegral =15;
                break;
            case R.id.c_dc:
                rewardIntegral =20;
                break;
        }
    }
}
