/*
 * Logs in with a phone number and password, and also opens the register and forgot-password
 * screens. onClick routes the three buttons. login() sends both fields through RegisterModel and,
 * on success, stores the returned user id before moving on. When register or forgot-password
 * returns RESULT_OK, onActivityResult closes this screen as well.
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
import yxwz.com.llsparent.model.RegisterModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 *登陆界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText name;
    private EditText pass;
    private TextView forget;
    private TextView login;
    private TextView res;
    /**
     * Reused across login attempts, since showProgress gets the current dialog and its result
     * replaces it.
     */
    private CustomProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        name=(EditText) findViewById(R.id.login_phone);
        pass=(EditText) findViewById(R.id.login_pass);
        login=(TextView) findViewById(R.id.login_login);
        res=(TextView) findViewById(R.id.login_res);
        forget=(TextView) findViewById(R.id.login_forget);
        forget.setOnClickListener(this);
        login.setOnClickListener(this);
        res.setOnClickListener(this);
    }

    /**
     * 0 注册  1 忘记密码
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_login:
                login();
                break;
            case R.id.login_res:
                // Request codes 0 and 1 are not checked in onActivityResult; any RESULT_OK from
                // either screen finishes login.
                startActivityForResult(new Intent(this,RegisterActivity.class),0);
                break;
            case R.id.login_forget:
                startActivityForResult(new Intent(this,ForgetpassActivity.class),1);
                break;
        }
    }
    private void login(){
        dialog= ToastUtils.showProgress(this,dialog,"登录中");
        new RegisterModel().getLogin(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                dialog.dismiss();
                if (data.getStatus()){
                    SPUtils.putLocalUser(data.getUser_id());
                    // The global id is read back from storage rather than taken from data, so the
                    // in-memory value always matches what was saved.
                    AppContext.user_id=SPUtils.getLocalUser();
                    startActivity(new Intent(LoginActivity.this,ImageLeadActivity.class));
                    // Finishing after the start keeps the login screen out of the back stack.
                    finish();
                }else {
                    ToastUtils.show("用户不存在或密码错误");
                }
            }

            @Override
            public void onFailure(String cause) {
                dialog.dismiss();
            }
        },name.getText().toString(),pass.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            finish();
        }
    }
}
