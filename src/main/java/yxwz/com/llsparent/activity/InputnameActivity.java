/*
 * Asks for a name and returns it to the caller through setResult with RESULT_OK and the "name"
 * extra. Cancel finishes without setting a result, so the caller receives the default cancelled
 * result.
 */
package yxwz.com.llsparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.utils.ToastUtils;

/**
 * 名称输入框
 */

public class InputnameActivity extends BaseActivity {
    private EditText input;
    private TextView commit,cancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputname);
        input = (EditText) findViewById(R.id.input_input);
        commit = (TextView) findViewById(R.id.input_commit);
        cancel = (TextView) findViewById(R.id.input_cancel);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly empty text is refused; whitespace-only input is returned as the
                // name.
                if(!input.getText().toString().equals("")){
                    Intent i=new Intent();
                    i.putExtra("name",input.getText().toString());
                    setResult(Activity.RESULT_OK,i);
                    finish();
                }else {
                    ToastUtils.show("请输入...");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
