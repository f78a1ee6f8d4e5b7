/*
 * Screen for applying to become an angel user and reaching its privileges. onCreate prefills name
 * and phone from the locally stored user and shows a "coming soon" status text. Tapping apply
 * sends name, phone and remarks through HomeApplyModel, then getData queries the status and
 * showView switches between the status text with the privilege link and the application form. A
 * rejected application opens DialogView for request code 1, and a RESULT_OK from it brings the
 * form back through onActivityResult.
 */
package yxwz.com.llsparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.HomeApplyModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;
import yxwz.com.llsparent.view.DialogView;

/**
 * Acts as the click listener for the two privilege links; the apply button has its own listener.
 */
public class AngleUserActivity extends BaseActivity implements View.OnClickListener {
    private View applyangle;
    private TextView apply;
    private TextView failtv;
    private EditText name, phone, remarks;
    private ImageView angle;
    private CustomProgressDialog dialog;
    private LinearLayout see,ap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angle_user);
        setTitle(R.string.tsyh);
        applyangle = findViewById(R.id.au_apply);
        failtv = (TextView) findViewById(R.id.angle_failtv);
        name = (EditText) findViewById(R.id.angle_name);
        phone = (EditText) findViewById(R.id.angle_phone);
        remarks = (EditText) findViewById(R.id.angle_remarks);
        apply = (TextView) findViewById(R.id.angle_apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAngleUser();
            }
        });
        see = (LinearLayout) findViewById(R.id.angleuser_see);
        see.setOnClickListener(this);
        ap=(LinearLayout)findViewById(R.id.angleuser_sees);
        ap.setOnClickListener(this);
        phone.setText(SPUtils.getLocalUser_User().getUser_phone());
        name.setText(SPUtils.getLocalUser_User().getUser_name());

        // The status text starts as "敬请期待" (coming soon) and changes only when getData runs after
        // an application.
        failtv.setVisibility(View.VISIBLE);
        failtv.setText("敬请期待");
    }

    /**
     * Maps the server reply to the UI. Status true shows the angel-user label and "正在审核" shows an
     * under-review label, both through showView(true). "审核未通过" asks through DialogView whether to
     * reapply. Any other or null reason shows the form.
     */
    private void getData() {
        new HomeApplyModel().getIsAngle(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if (data.getStatus()) {
                    showView(true);
                    failtv.setText("天使用户");
                } else {
                    if (data.getWhy() != null) {
                        if (data.getWhy().equals("正在审核"))  {
                            failtv.setText("正在审核中");
                            showView(true);
                        }
                        else if (data.getWhy().equals("审核未通过"))
                            startActivityForResult(new Intent(AngleUserActivity.this, DialogView.class).putExtra("title", "审核未通过，重新申请？"), 1);
                        else showView(false);
                    } else showView(false);
                }
            }

            @Override
            public void onFailure(String cause) {
            }
        }, AppContext.user_id);
    }

    private void applyAngleUser() {
        // showProgress takes the current dialog field and its return replaces it; both callbacks
        // dismiss it.
        dialog = ToastUtils.showProgress(AngleUserActivity.this, dialog, "申请中");
        new HomeApplyModel().getangle(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                dialog.dismiss();
                if (data.getStatus()) {
                    ToastUtils.show("申请成功,等待平台验证");
                } else {
                    ToastUtils.show("申请失败重新申请");
                }
                // Status is refreshed after either outcome, so the screen follows the server's
                // reply rather than only the toast.
                getData();
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
            }
        }, AppContext.user_id, name.getText().toString(), phone.getText().toString(), remarks.getText().toString());
    }

    /**
     * true：显示状态文字和特权入口
     * false：显示申请布局
     */
    private void showView(Boolean angles) {
        // Both views are hidden first so exactly one of failtv or applyangle ends up visible, and
        // ap follows failtv.
        failtv.setVisibility(View.GONE);
        applyangle.setVisibility(View.GONE);
        if (angles) {
            failtv.setVisibility(View.VISIBLE);
            ap.setVisibility(View.VISIBLE);
        } else {
            applyangle.setVisibility(View.VISIBLE);
            ap.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both links open the same privileges screen.
        switch (v.getId()) {
            case R.id.angleuser_sees:
                startActivity(new Intent(AngleUserActivity.this, AngleprivilegeActivity.class));
                break;
            case R.id.angleuser_see:
                startActivity(new Intent(AngleUserActivity.this, AngleprivilegeActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the reapply dialog from getData; confirming it shows the application
        // form again.
        if (resultCode == Activity.RESULT_OK && requestCode == 1)
            showView(false);
    }
}
