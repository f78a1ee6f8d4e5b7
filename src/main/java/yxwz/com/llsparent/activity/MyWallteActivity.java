/*
 * Shows the user's wallet: balance, points and owed amount from MineInfoModel.getUserinfo, and the
 * coupon count from getMyCoupon. Both requests run in onCreate and again in every onResume. As a
 * result, a fresh start issues each request twice, and returning from the recharge or coupon
 * screen refreshes the figures. The two requests share progressDialog: getData opens it, and
 * either getCoupon's callbacks or getData's failure close it.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldanor.view.SuperTextView;

import java.math.BigDecimal;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.CouponBean;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SavaInfo;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class MyWallteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Balance, points, recharge entry and owed amount, in that order.
     */
    private TextView money, integral, pay, wait;
    private SuperTextView coupon;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallte);
        setTitle(R.string.mywallet);
        money = (TextView) findViewById(R.id.wallte_money);
        integral = (TextView) findViewById(R.id.wallte_integral);
        pay = (TextView) findViewById(R.id.wallte_rechange);
        coupon = (SuperTextView) findViewById(R.id.wallte_coupon);
        wait = (TextView) findViewById(R.id.wallte_waitmoney);
        coupon.setOnClickListener(this);
        pay.setOnClickListener(this);
        // getData assigns progressDialog before getCoupon is called, so the coupon callbacks have
        // a dialog to dismiss.
        getData();
        getCoupon();
    }

    private void getCoupon() {
        new MineInfoModel().getMyCoupon(new OnDataCallback<List<CouponBean>>() {
            @Override
            public void onSuccess(List<CouponBean> data) {
                progressDialog.dismiss();
                if (data != null) {
                    // Shows the list size followed by 张; for example, three coupons give "3张" and
                    // a null list gives "0张".
                    coupon.setText(data.size() + "张");
                } else {
                    coupon.setText(0 + "张");
                }

            }

            @Override
            public void onFailure(String cause) {
                progressDialog.dismiss();
            }
        }, AppContext.user_id, 1);
    }

    private void getData() {
        progressDialog = ToastUtils.showProgress(this, progressDialog, "加载中");
        new MineInfoModel().getUserinfo(new OnDataCallback<UserinfoBean>() {
            @Override
            public void onSuccess(UserinfoBean data) {

                if (data != null) {
                    if (data.getUser_account() != null) {
                        // The balance is shown as sent, followed by 元 (yuan); the points are
                        // followed by 分.
                        money.setText(data.getUser_account().getId_balance() + "元");
                        integral.setText(data.getUser_account().getId_integral() + "分");
                        // The balance arrives as a string in yuan, with jiao and fen if any. Owed
                        // amount = zong_qian − balance, floored at 0. Example: 300 and "120" give
                        // 180元, 300 and "120.5" give 179.5元, while 300 and "500" give 0元.
                        if (data.getZong_qian() > Double.parseDouble(data.getUser_account().getId_balance())) {
                            // The subtraction uses a BigDecimal built from the balance string, so
                            // the shown result carries no binary rounding.
                            BigDecimal waitAmount = new BigDecimal(data.getZong_qian()).subtract(new BigDecimal(data.getUser_account().getId_balance()));
                            wait.setText(waitAmount + "元");
                        } else {
                            wait.setText(0 + "元");
                        }
                    } else {
                        money.setText(0 + "元");
                        integral.setText(0 + "分");
                        // With no account record, the balance and points read 0 and the whole
                        // total counts as owed: a total of 250 shows 250元.
                        if (data.getZong_qian() > 0) {
                            int waitAmount = data.getZong_qian();
                            wait.setText(waitAmount + "元");
                        } else {
                            wait.setText(0 + "元");
                        }
                    }
                    // A total of exactly 0 overrides whatever either branch wrote and shows 0元.
                    if (data.getZong_qian() == 0) {
                        wait.setText(0 + "元");
                    }
                }
                // Runs after every successful response, including a null one.
                SavaInfo.saveUser();

            }

            @Override
            public void onFailure(String cause) {
                // On failure the figures keep their earlier text.
                progressDialog.dismiss();
            }
        }, AppContext.user_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallte_rechange:
                // onResume reloads both figures when the user comes back from recharging.
                startActivity(new Intent(this, PayActivity.class));
                break;
            case R.id.wallte_coupon:
                // Passes "isw" as true to the coupon screen.
                startActivity(new Intent(this, MyCouponActivity.class).putExtra("isw", true));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
        getCoupon();
    }
}
