/*
 * Shows the payment selection layout and has no behaviour beyond setting its content view.
 */
package yxwz.com.llsparent.activity;

import android.os.Bundle;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;

/**
 * 选择支付界面
 */
public class SelectPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
    }
}
