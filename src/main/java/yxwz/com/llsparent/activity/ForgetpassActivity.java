/*
 * Resets a forgotten password using the phone number, a verification code and the new password.
 * Tapping the code button with a phone number entered starts RegisterCodeTimerService and asks the
 * server to send a code. The service reports countdown ticks through the handler registered in
 * onCreate, which updates the button text and re-enables the button at the end. Confirming sends
 * all three fields and, on a true status, returns RESULT_OK and closes. The timer service is
 * stopped when the screen is destroyed.
 */
package yxwz.com.llsparent.activity;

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
import yxwz.com.llsparent.utils.ToastUtils;

public class ForgetpassActivity extends BaseActivity implements View.OnClickListener {
    private TextView res;
    private TextView login;
    private TextView forget;
    private TextView send;
    private EditText name;
    private EditText pass;
    private EditText code;
    /**
     * 验证码处理
     */
    public Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // IN_RUNNING carries the remaining-time text in msg.obj; END_RUNNING carries the final
            // text and re-enables the button that onClick disabled.
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                send.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                send.setEnabled(true);
                send.setText(msg.obj.toString());
            }
        }
    };
    private Intent codeTimerIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpass);
        name = (EditText) findViewById(R.id.forget_phone);
        pass = (EditText) findViewById(R.id.forget_pass);
        code = (EditText) findViewById(R.id.forget_code);
        res = (TextView) findViewById(R.id.forget_res);
        login = (TextView) findViewById(R.id.forget_login);
        forget = (TextView) findViewById(R.id.forget_config);
        send = (TextView) findViewById(R.id.forget_getcode);
        send.setOnClickListener(this);
        res.setOnClickListener(this);
        login.setOnClickListener(this);
        forget.setOnClickListener(this);
        // The handler is given to the service before any start, so its messages reach this
        // screen's button.
        RegisterCodeTimerService.setHandler(mCodeHandler);
        codeTimerIntent = new Intent(this, RegisterCodeTimerService.class);
    }

    /**
     * 获取验证码
     */
    private void getcode(){
        // Focus moves to the code field only on a true status; a false status does nothing
        // visible.
        new RegisterModel().getcode(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if(data.getStatus()){
                    code.requestFocus();
                }
            }

            @Override
            public void onFailure(String cause) {
                ToastUtils.show("获取验证码失败");
            }
        },name.getText().toString());
    }

    /**
     * 忘记密码
     */
    private void config(){
        // The phone, new password and code are sent exactly as typed, with no local checks.
        new RegisterModel().getForgetpass(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if(data.getStatus()){
                    // This intent only carries the result back to the caller; it does not open
                    // LoginActivity.
                    Intent i = new Intent(ForgetpassActivity.this,LoginActivity.class);
                    setResult(RESULT_OK,i);
                    finish();
                }
            }

            @Override
            public void onFailure(String cause) {
                ToastUtils.show("修改失败");
            }
        },name.getText().toString(),pass.getText().toString(),code.getText().toString());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_getcode:
                // An empty phone field blocks both the countdown and the request; any non-empty
                // text passes.
                if(!name.getText().toString().equals("")){
                    // The button stays disabled until the service sends END_RUNNING.
                    send.setEnabled(false);
                    startService(codeTimerIntent);
                    getcode();
                }else{
                    ToastUtils.show("手机号不能为空");
                }
                break;
            case R.id.forget_login:
                startActivity(new Intent(ForgetpassActivity.this,LoginActivity.class));
                break;
            case R.id.forget_res:
                startActivity(new Intent(ForgetpassActivity.this,RegisterActivity.class));
                break;
            case R.id.forget_config:
                config();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer service that onClick started.
        stopService(codeTimerIntent);
    }
}
