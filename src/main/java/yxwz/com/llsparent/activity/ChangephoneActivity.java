/*
 * Changes the account's phone number. The user types the old number, the new number and a
 * verification code. Send disables the button, starts RegisterCodeTimerService for the countdown
 * and requests a code for the new number. mCodeHandler shows the ticks and re-enables the button
 * when the countdown ends. Confirm submits the user id, both numbers and the code through
 * SettingModel.getchangephone and closes the screen only on a true status. onDestroy stops the
 * timer service.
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

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.RegisterModel;
import yxwz.com.llsparent.model.SettingModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.RegisterCodeTimer;
import yxwz.com.llsparent.utils.RegisterCodeTimerService;
import yxwz.com.llsparent.utils.ToastUtils;

public class ChangephoneActivity extends BaseActivity
{
    private EditText bphone;
    private EditText aphone;
    private EditText code;
    private TextView send;
    private TextView config;
    private Intent serviceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changephone);
        setTitle(R.string.phonenumberset);

        bphone= (EditText)findViewById(R.id.cp_bp);
        aphone= (EditText)findViewById(R.id.cp_ap);
        code= (EditText)findViewById(R.id.cp_code);
        send= (TextView)findViewById(R.id.cp_send);
        config= (TextView)findViewById(R.id.cp_config);
        // The handler is set before any startService, so the countdown ticks reach this screen's
        // send button.
        RegisterCodeTimerService.setHandler(mCodeHandler);
        serviceIntent = new Intent(this, RegisterCodeTimerService.class);

        send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Disabled until END_RUNNING arrives from the service, whatever the outcome of the
                // code request.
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
                // No field is checked here; empty values go to the server, which decides through
                // the returned status.
                commit();
            }
        });
    }

    /**
     * No progress dialog is shown, so the user gets feedback only from the closing screen or a
     * toast.
     */
    private void commit()
    {
        new SettingModel().getchangephone(new OnDataCallback<ResultBean>()
                                          {
                                              @Override
                                              public void onSuccess(ResultBean data)
                                              {
                                                  if(data.getStatus()){
                                                      finish();
                                                  }else{
                                                      ToastUtils.show(data.getWhy());
                                                  }
                                              }

                                              @Override
                                              public void onFailure(String cause)
                                              {
                                                  ToastUtils.show("修改失败");
                                              }
                                          }, AppContext.user_id,

                bphone.getText().toString(), aphone.getText().toString(), code.getText().toString());
    }

    private void send()
    {
        new RegisterModel().getcode(new OnDataCallback<ResultBean>()
        {
            @Override
            public void onSuccess(ResultBean data)
            {
                // Focus moves to the code field whenever the request succeeds at transport level;
                // the status in data is not read.
                code.requestFocus();
            }

            @Override
            public void onFailure(String cause)
            {
                ToastUtils.show("获取验证码失败");
            }
        }, aphone.getText().toString());
    }
    /**
     * Main-thread handler: IN_RUNNING ticks replace the button text with msg.obj, and END_RUNNING
     * restores the label and re-enables the button.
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown service when the screen goes away.
        stopService(serviceIntent);
    }
}
