/*
 * Shows an item to redeem with points, fills the contact fields from the locally stored user and
 * submits the redemption to the server. initView computes the points left after redemption; commit
 * sends the contact details, the points due and the item id, and on success stores that remainder
 * in ContactUtils.minejifen and sets ContactUtils.isRedeemed before closing. onActivityResult
 * writes text returned in the "name" extra into the field matching its request code.
 */
package yxwz.com.llsparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.IntegralModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.SavaInfo;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class CommitOrderIntegralActivity extends BaseActivity implements View.OnClickListener {
    private TextView mintegral;  //我的积分
    private TextView name;//商品名字
    private TextView integral;//商品积分
    private EditText uname;//用户姓名
    private EditText phone;//手机号码
    private EditText address;//地址
    private TextView carprice;//商品价格
    private TextView payinteral;//应付积分
    private TextView commit;//提交
    private TextView otherintegral;//剩余积分
    private CustomProgressDialog dialog;
    /**
     * Item id from the intent extra "integral_id", 0 if absent; sent with the redemption.
     */
    private int integral_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_order_integral);
        setTitle(R.string.indent);
        initView();
    }

    private void initView() {
        name = (TextView) findViewById(R.id.coi_goods);
        integral = (TextView) findViewById(R.id.coi_integral);
        uname = (EditText) findViewById(R.id.coi_uname);
        phone = (EditText) findViewById(R.id.coi_phone);
        address = (EditText) findViewById(R.id.coi_address);
        carprice = (TextView) findViewById(R.id.coi_carprice);
        payinteral = (TextView) findViewById(R.id.coi_endintegral);
        otherintegral = (TextView) findViewById(R.id.coi_otherintegral);
        commit = (TextView) findViewById(R.id.coi_commit);
        mintegral = (TextView) findViewById(R.id.coi_mintegral);
        // Point balance, phone and name come from the local user; the address defaults to
        // ContactUtils.city.
        mintegral.setText(SPUtils.getLocalUser_User().getUser_account().getId_integral());
        phone.setText(SPUtils.getLocalUser_User().getUser_phone());
        uname.setText(SPUtils.getLocalUser_User().getUser_name());
        commit.setOnClickListener(this);
        address.setText(ContactUtils.city);
        name.setText(getIntent().getStringExtra("name"));
        carprice.setText(getIntent().getStringExtra("carprice") + "元");
        integral.setText(getIntent().getStringExtra("integral") + "分");
        payinteral.setText(getIntent().getStringExtra("integral"));
        integral_id = getIntent().getIntExtra("integral_id", 0);
        // Remaining points are the user's balance minus the item's cost, e.g. 500 and 120 show
        // 380; both strings must parse as integers or creation throws.
        int a = Integer.parseInt(SPUtils.getLocalUser_User().getUser_account().getId_integral()) - Integer.parseInt(getIntent().getStringExtra("integral"));
        otherintegral.setText(a + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coi_uname:
                startActivityForResult(new Intent(this, InputnameActivity.class), 3);
                break;
            case R.id.coi_phone:
                startActivityForResult(new Intent(this, InputnameActivity.class), 1);
                break;
            case R.id.coi_address:
                startActivityForResult(new Intent(this, InputnameActivity.class), 2);
                break;
            case R.id.coi_commit:
                // Submission requires name, phone and address to be non-empty; whitespace-only
                // text passes this test.
                if (!uname.getText().toString().equals("") && !phone.getText().toString().equals("") && !address.getText().toString().equals(""))
                    commit();
                else ToastUtils.show("请添加完整数据");
                break;
            default:
                break;
        }
    }

    private void commit() {
        dialog = ToastUtils.showProgress(this, dialog, "提交中");
        // The points due are sent as the displayed text, which initView copied from the intent's
        // "integral" extra.
        new IntegralModel().getpayintegral(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                dialog.dismiss();
                if (data.getStatus()) {
                    SavaInfo.saveUser();
                    // Stores the remainder computed in initView, not a value returned by the
                    // server, then flags the redemption.
                    ContactUtils.minejifen = otherintegral.getText().toString();
                    ContactUtils.isRedeemed = true;
                    ToastUtils.show("兑换成功");
                    finish();
                } else ToastUtils.show("兑换失败");

            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
                ToastUtils.show("兑换失败");
            }
        }, AppContext.user_id, phone.getText().toString(), address.getText().toString(), payinteral.getText().toString(), integral_id, uname.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Each request code maps to one field, and every result is read from the "name"
                // extra: 1 phone, 2 address, 3 name.
                case 1:
                    phone.setText(data.getStringExtra("name"));
                    break;
                case 2:
                    address.setText(data.getStringExtra("name"));
                    break;
                case 3:
                    uname.setText(data.getStringExtra("name"));
                    break;
                default:
                    break;
            }
        }
    }
}
