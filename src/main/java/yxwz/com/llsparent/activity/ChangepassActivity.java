/*
 * Resets the account password using an SMS verification code. The phone field is prefilled from
 * the locally stored user. Tapping send disables the button, starts RegisterCodeTimerService and
 * requests a code for that phone. mCodeHandler receives the countdown ticks from the service,
 * shows them on the button and re-enables it when the countdown ends. Confirm requires a non-empty
 * password, then submits phone, password and code through getForgetpass. A true status closes the
 * screen, and onDestroy stops the timer service.
 */
package yxwz.com.llsparent.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.RegisterModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.RegisterCodeTimer;
import yxwz.com.llsparent.utils.RegisterCodeTimerService;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class ChangepassActivity extends BaseActivity
{
    private EditText phone;
    private EditText pass;
    private EditText code;
    private TextView send;
    private TextView config;
    private Intent serviceIntent;
    private CustomProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);
        setTitle(R.string.pssset);

        phone= (EditText)findViewById(R.id.cp_phone);
        pass= (EditText)findViewById(R.id.cp_pass);
        code= (EditText)findViewById(R.id.cp_code);
        send= (TextView)findViewById(R.id.cp_send);
        config= (TextView)findViewById(R.id.cp_config);

        // The handler is registered on the service class before the service is started, so
        // countdown messages reach this screen's send button.
        RegisterCodeTimerService.setHandler(mCodeHandler);
        phone.setText(SPUtils.getLocalUser_User().getUser_phone());
        serviceIntent = new Intent(this, RegisterCodeTimerService.class);
        send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the service sends END_RUNNING, even if the code
                // request fails, which blocks repeated requests during the countdown.
                send.setEnabled(false);
                startService(serviceIntent);
                send();
            }
        });
        config.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the password is checked for emptiness; the phone and code are sent as
                // typed.
                if(pass.getText().toString().equals("")){
                    ToastUtils.show("请输入密码");
                }else{
                    commit();
                }
            }
        });
    }

    private void commit()
    {
        dialog = ToastUtils.showProgress(this, dialog, "提交中");
        new RegisterModel().getForgetpass(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                dialog.dismiss();
                // A false status keeps the screen open and shows the server's reason text.
                if(data.getStatus()){
                    finish();
                }else{
                    ToastUtils.show(data.getWhy());
                }
            }

            @Override
            public void onFailure(String cause) {
               // A transport-level failure shows a generic "change failed" toast instead of a
               // server reason.
               dialog.dismiss();
               ToastUtils.show("修改失败");
            }
        },phone.getText().toString(),pass.getText().toString(),code.getText().toString());
    }

    private void send()
    {
        new RegisterModel().getcode(new OnDataCallback<ResultBean>()
        {
            @Override
            public void onSuccess(ResultBean data)
            {
                if(data.getStatus()){
                    // On success the focus moves to the code field so the user can type the
                    // received code.
                    code.requestFocus();
                }else{
                    ToastUtils.show(data.getWhy());
                }
            }

            @Override
            public void onFailure(String cause)
            {
                ToastUtils.show("获取验证码失败");
            }
        },phone.getText().toString());
    }

    /**
     * Created during field initialisation on the main thread, so it handles messages on the main
     * looper and may touch the views. msg.obj carries the button text: IN_RUNNING comes on each
     * tick, and END_RUNNING comes once, with the final label and re-enabling the button.
     */
    @SuppressLint("HandlerLeak")
    public Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                send.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                send.setEnabled(true);
                send.setText(msg.obj.toString());
            }
        }

    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed.
        stopService(serviceIntent);
    }
}
