/*
 * Runs a wallet recharge: it shows the cached balance, loads the recharge options into a grid
 * whose selected cell drives the explanation text, and on commit builds an order number and trade
 * time, then hands the payment to PayDemoActivity or WXPay. For Alipay the result comes back
 * through onActivityResult and addMoney credits the wallet; for WeChat the order is left in
 * ContactUtils and this screen only waits in onResume for ContactUtils.isWX. The fields ddh,
 * paymoney and jysj are set together in commit and read by every later step, so commit must run
 * before either payment path.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.adapter.PayGvAdapter;
import yxwz.com.llsparent.alipay.PayDemoActivity;
import yxwz.com.llsparent.entity.RechargeBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.SavaInfo;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;
import yxwz.com.llsparent.view.MyGridView;
import yxwz.com.llsparent.wxapi.WXPay;

/**
 * 钱包充值 (from MyWallteActivity, no extras). The user picks one of the server's recharge options
 * ("充100反20": pay 100 yuan, get 20 back), Alipay or WeChat, and pays. The wallet is credited by
 * MineInfoModel.getAddMymoney once the payment is done: here for Alipay (paytype 1), in
 * WXPayEntryActivity for WeChat (paytype 2), which reads the ContactUtils fields set in wxPay().
 * A one-off recharge is one month of one payment: month 1, single and first payment = the amount.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult; ALIPAY and WXPAY are the paytype values, and
     * ALIPAY is also sent as the pay type to getAddMymoney.
     */
    private static final int REQUEST_ALIPAY = 1;
    private static final int ALIPAY = 1;
    private static final int WXPAY = 2;

    /**
     * Handed to PayGvAdapter and refilled in place by showOptions, each time followed by
     * notifyDataSetChanged.
     */
    private final List<RechargeBean> options = new ArrayList<>();
    private PayGvAdapter adapter;
    private TextView explain;
    private CheckBox alipayCheckBox;
    private CheckBox wxpayCheckBox;
    private CustomProgressDialog dialog;
    private int paytype = ALIPAY;
    /** The recharge being paid: order number, amount in yuan, trade time. */
    private String ddh, paymoney, jysj;
    /** True from sending a WeChat request until this screen closes. */
    private boolean waitingWx;

    /**
     * Both outcomes dismiss the loading dialog and rebuild the grid; a failure shows the grid as
     * empty instead of keeping earlier options.
     */
    private final OnDataCallback<List<RechargeBean>> optionsLoaded = new OnDataCallback<List<RechargeBean>>() {
        @Override
        public void onSuccess(List<RechargeBean> data) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showOptions(data);
        }

        @Override
        public void onFailure(String cause) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showOptions(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setTitle(R.string.recharge);

        TextView balance = (TextView) findViewById(R.id.pay_balance);
        UserinfoBean user = SPUtils.getLocalUser_User();
        // A missing user or account shows the balance as "0元".
        String b = user != null && user.getUser_account() != null ? user.getUser_account().getId_balance() : null;
        balance.setText((b == null ? "0" : b) + "元");

        explain = (TextView) findViewById(R.id.pay_explain);
        MyGridView gv = (MyGridView) findViewById(R.id.pay_gv);
        adapter = new PayGvAdapter(this, options);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setClickposition(position);
                adapter.notifyDataSetChanged();
                showExplain();
            }
        });

        alipayCheckBox = (CheckBox) findViewById(R.id.pay_zhicb);
        wxpayCheckBox = (CheckBox) findViewById(R.id.pay_weicb);
        ((LinearLayout) findViewById(R.id.pay_zp)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.pay_wp)).setOnClickListener(this);
        findViewById(R.id.pay_commit).setOnClickListener(this);
        // Passing the Alipay row to onClick selects Alipay at start, so paytype and the two check
        // boxes agree from the first frame.
        onClick(findViewById(R.id.pay_zp));

        // Shows the empty state with selection 0 until getOptions answers.
        showOptions(null);
        getOptions();
    }

    private void getOptions() {
        dialog = ToastUtils.showProgress(this, dialog, "加载中");
        new MineInfoModel().getRecharge(optionsLoaded);
    }

    /** Keeps the options whose recharge_type reads "充X反Y" (the grid cells need both parts). */
    private void showOptions(List<RechargeBean> data) {
        options.clear();
        if (data != null) {
            for (RechargeBean r : data) {
                if (amount(r.getRecharge_type()) != null) {
                    options.add(r);
                }
            }
        }
        // Selection goes back to the first cell on every reload, even an empty one; showExplain
        // checks for an empty list before reading it.
        adapter.setClickposition(0);
        adapter.notifyDataSetChanged();
        showExplain();
    }

    private void showExplain() {
        if (options.isEmpty()) {
            explain.setText("暂无充值项目");
        } else {
            String e = options.get(adapter.getClickposition()).getRecharge_explain();
            explain.setText(e == null ? "" : e);
        }
    }

    /** X of "充X反Y", the yuan to pay, as a positive whole number; null otherwise. */
    static String amount(String rechargeType) {
        if (rechargeType == null) {
            return null;
        }
        int c = rechargeType.indexOf("充");
        int f = rechargeType.indexOf("反");
        // Example: "充100反20" gives c 0 and f 4, so x is "100"; "反20充100" and text lacking either
        // mark give null.
        if (c < 0 || f <= c) {
            return null;
        }
        String x = rechargeType.substring(c + 1, f).trim();
        try {
            // Parsing normalizes the text, so "050" becomes "50"; zero, negatives and non-numbers
            // give null.
            return Integer.parseInt(x) > 0 ? String.valueOf(Integer.parseInt(x)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_zp:
                paytype = ALIPAY;
                alipayCheckBox.setChecked(true);
                wxpayCheckBox.setChecked(false);
                break;
            case R.id.pay_wp:
                paytype = WXPAY;
                alipayCheckBox.setChecked(false);
                wxpayCheckBox.setChecked(true);
                break;
            case R.id.pay_commit:
                commit();
                break;
        }
    }

    private void commit() {
        if (options.isEmpty()) {
            ToastUtils.show("暂无充值项目");
            return;
        }
        // Never null here, since showOptions keeps only options whose amount parses.
        paymoney = amount(options.get(adapter.getClickposition()).getRecharge_type());
        Date now = new Date();
        jysj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now);
        // Order number: "CZ", the 14-digit time of this commit, the user id and a random number
        // from 100 to 999; jysj uses the same instant.
        ddh = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now)
                + AppContext.user_id + (100 + new Random().nextInt(900));
        if (paytype == ALIPAY) {
            Intent i = new Intent(this, PayDemoActivity.class);
            i.putExtra("name", "钱包充值");
            i.putExtra("ordernum", ddh);
            i.putExtra("price", paymoney);
            startActivityForResult(i, REQUEST_ALIPAY);
        } else {
            wxPay();
        }
    }

    private void wxPay() {
        ContactUtils.isfrompay = true;
        ContactUtils.isfromcom = false;
        ContactUtils.paymoney = paymoney;
        ContactUtils.month = 1;
        ContactUtils.paysinglemoney = paymoney;
        ContactUtils.firstpaymoney = paymoney;
        ContactUtils.ddh = ddh;
        ContactUtils.jysj = jysj;
        ContactUtils.insertpay_id = "";
        ContactUtils.qm = "";
        ContactUtils.zfqs = "";
        waitingWx = true;
        // The amount goes to WXPay multiplied by 100 (fen), e.g. "100" yuan becomes "10000"; the
        // ContactUtils fields above must be set first, since the WeChat callback reads them.
        new WXPay(this, "钱包充值", ddh, String.valueOf(Integer.parseInt(paymoney) * 100)).startPay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK, which PayDemoActivity sends when Alipay reports 9000, credits the
        // wallet; a cancelled or pending payment does nothing here.
        if (requestCode == REQUEST_ALIPAY && resultCode == RESULT_OK) {
            addMoney();
        }
    }

    /** Credits the wallet after a done Alipay payment. */
    private void addMoney() {
        dialog = ToastUtils.showProgress(this, dialog, "提交中");
        // Sent as one month, with the amount as total, single and first payment, plus the order
        // number and time built in commit.
        new MineInfoModel().getAddMymoney(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                dialog.dismiss();
                // On success the cached user is refreshed by SavaInfo.saveUser and the screen
                // closes; otherwise the server's why, if any, is shown and the user can commit
                // again.
                if (data != null && data.getStatus()) {
                    SavaInfo.saveUser();
                    ToastUtils.show("充值成功");
                    finish();
                } else {
                    ToastUtils.show(data != null && data.getWhy() != null ? data.getWhy() : "充值失败");
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
                ToastUtils.show("充值失败");
            }
        }, AppContext.user_id, paymoney, 1, paymoney, paymoney, ddh, ALIPAY, "", jysj, "", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WXPayEntryActivity sets isWX when WeChat reports the payment done; it credits the wallet.
        if (waitingWx && ContactUtils.isWX) {
            // Cleared so the flag is handled once and not seen again by a later screen.
            ContactUtils.isWX = false;
            ToastUtils.show("充值成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No recharge waits for WeChat once this screen is gone, so a later WeChat payment (a
        // course in CommitOrderActivity) is not taken for one.
        if (waitingWx) {
            ContactUtils.isfrompay = false;
        }
    }
}
