/*
 * Registers a new account from a phone number, password, verification code and a fourth `people`
 * field. Tapping the send-code view disables it, starts RegisterCodeTimerService and requests a
 * code. The countdown messages come back through `mCodeHandler`, which rewrites the view's text
 * and turns it back on at the end. A successful registration stores the returned user id in
 * SPUtils and AppContext, stops the timer service, opens MainActivity and finishes with RESULT_OK.
 * The terms text is loaded through PlatformModel on create and on every resume, and the agreement
 * checkbox opens it in DesActivity.
 */
package yxwz.com.llsparent.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.BuyDesBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.PlatformModel;
import yxwz.com.llsparent.model.RegisterModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.RegisterCodeTimer;
import yxwz.com.llsparent.utils.RegisterCodeTimerService;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * `name` is the phone number field; the click checks below require it to hold 11 characters.
     */
    private EditText name, pass, code, people;
    private TextView res, login, forget, send;
    private CheckBox des;

    // 倒计时service
    private Intent timerIntent;
    /**
     * Stays null until `getData` gets a non-empty terms text, and it is passed as the "des" extra
     * even while still null.
     */
    private String registerDescription;
    private CustomProgressDialog dialog;
    /**
     * Receives countdown ticks from RegisterCodeTimerService. `IN_RUNNING` only changes the label
     * and leaves `send` disabled, while `END_RUNNING` also enables it again. Both branches call
     * `msg.obj.toString()`, so each message must carry a non-null object.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Hands the handler to the service class before any `startService` call in `onClick`, so
        // countdown messages have a target.
        RegisterCodeTimerService.setHandler(mCodeHandler);

        // The same intent is used to start the timer in `onClick` and to stop it after
        // registration and in `onDestroy`.
        timerIntent = new Intent(RegisterActivity.this,
                RegisterCodeTimerService.class);

        name = (EditText) findViewById(R.id.register_phone);
        pass = (EditText) findViewById(R.id.register_pass);
        code = (EditText) findViewById(R.id.register_code);
        people = (EditText) findViewById(R.id.register_people);
        res = (TextView) findViewById(R.id.register_nowres);
        login = (TextView) findViewById(R.id.register_login);
        forget = (TextView) findViewById(R.id.register_forget);
        send = (TextView) findViewById(R.id.register_getcode);

        des = (CheckBox) findViewById(R.id.register_des);
        send.setOnClickListener(this);
        res.setOnClickListener(this);
        login.setOnClickListener(this);
        forget.setOnClickListener(this);
        des.setOnClickListener(this);

        getData();
    }

    private void getData() {
        PlatformModel model = new PlatformModel();
        model.getRegisterDes(new OnDataCallback<BuyDesBean>() {
            @Override
            public void onSuccess(BuyDesBean data) {
                // A null response or an empty terms text leaves any previously loaded value in
                // place.
                if (data != null && data.getZhuce_centent() != null && !data.getZhuce_centent().equals("")) {
                    registerDescription = data.getZhuce_centent();
                }
            }

            @Override
            public void onFailure(String cause) {
            }
        });
    }

    /**
     * Sends the current phone field text; on acceptance the cursor moves to the code field,
     * otherwise the server's reason is shown. The send view stays disabled either way until the
     * timer reports `END_RUNNING`.
     */
    private void getcode() {
        RegisterModel model = new RegisterModel();
        model.getcode(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if (data.getStatus()) {
                    code.requestFocus();
                } else {
                    ToastUtils.show(data.getWhy());
                }
            }

            @Override
            public void onFailure(String cause) {
                ToastUtils.show("获取验证码失败");
            }
        }, name.getText().toString());
    }

    private void register() {
        // `showProgress` gets the current dialog field and its result is stored back, so both
        // callbacks dismiss the same dialog.
        dialog = ToastUtils.showProgress(RegisterActivity.this, dialog, "注册中");
        RegisterModel model = new RegisterModel();
        model.getresister(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                dialog.dismiss();
                if (data.getStatus()) {
                    // The id is written to storage first and then read back, so
                    // `AppContext.user_id` holds exactly the stored value.
                    SPUtils.putLocalUser(data.getUser_id());
                    AppContext.user_id = SPUtils.getLocalUser();
                    stopService(timerIntent);
                    Intent mainIntent = new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    // RESULT_OK is set before `finish` so a caller that started this screen for a
                    // result sees success.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(data.getWhy());
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
                ToastUtils.show("注册失败");
            }
        }, name.getText().toString(), pass.getText().toString(), code.getText().toString(), people.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_getcode:
                // Anything other than exactly 11 characters is refused, empty input included; for
                // example a 10-digit number such as "1380013800" shows the toast.
                if (name.getText().toString().equals("") || name.getText().toString().length() != 11) {
                    ToastUtils.show("手机号不能为空");
                } else {
                    // The view is disabled before the timer starts, so further taps cannot start
                    // another countdown until `END_RUNNING` enables it again.
                    send.setEnabled(false);
                    startService(timerIntent);
                    getcode();
                }
                break;
            case R.id.register_nowres:
                if (des.isChecked()) {
                    // `length() > 10` means at least 11 characters and `> 3` means at least 4; no
                    // upper limit is checked here, so a 12-character phone passes this test.
                    if (name.length() > 10 && pass.length() > 3 && !code.getText().toString().equals("")) {
                        register();
                    } else {
                        // The checks run in the same order as the condition above, so only the
                        // first failing field is reported.
                        if (name.length() < 11) {
                            ToastUtils.show("请输入正确的手机号码");
                        } else if (pass.length() < 4) {
                            ToastUtils.show("请输入4~12位的密码");
                        } else if (code.getText().toString().equals("")) {
                            ToastUtils.show("请输入验证码");
                        }
                    }
                } else {
                    ToastUtils.show("是否同意注册服务协议");
                }
                break;
            case R.id.register_login:
                startActivity(new Intent(RegisterActivity.this,
                        LoginActivity.class));
                break;
            case R.id.register_forget:
                startActivity(new Intent(RegisterActivity.this,
                        ForgetpassActivity.class));
                break;
            case R.id.register_des:
                // Tapping the checkbox both toggles it and opens the terms page.
                Intent iss = new Intent(RegisterActivity.this, DesActivity.class);
                iss.putExtra("des", registerDescription);
                iss.putExtra("title", "《注册服务条款》");
                startActivity(iss);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown service so it does not keep running after this screen is gone.
        stopService(timerIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after `onCreate` as well, so the terms text is fetched again each time the screen
        // comes to the foreground.
        getData();
    }
}
