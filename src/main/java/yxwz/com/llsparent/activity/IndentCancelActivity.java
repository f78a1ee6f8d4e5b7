/*
 * Cancels the order passed in as the "order" extra, using a reason the user types. An empty reason
 * is refused with a toast. Otherwise del shows a progress dialog and sends the cancel request
 * through IntentModel. A true status finishes the screen and broadcasts action "indent" with data
 * 1; a false status shows the server's reason, and a failed request shows a fixed message.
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
import yxwz.com.llsparent.entity.OrderBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.IntentModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 * 取消订单
 */

public class IndentCancelActivity extends BaseActivity{
    private EditText input;
    private TextView cancel;
    private OrderBean orderBean;
    private CustomProgressDialog dia;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_cancel);
        setTitle("取消订单");
        input = (EditText) findViewById(R.id.indent_edit);
        cancel = (TextView) findViewById(R.id.indent_cancel);
        // Read once here; del reads the order's ids from it when it builds the request.
        orderBean= (OrderBean) getIntent().getSerializableExtra("order");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly empty text is refused; a reason made only of spaces is sent.
                if(input.getText().toString().equals("")){
                    ToastUtils.show("请输入取消理由");
                }else {
                    del();
                }
            }
        });
    }
    private void del(){
        dia=ToastUtils.showProgress(this,dia,"");
        // Arguments after the callback: option 1 or 3 sends the teacher id with coach 0, option 2
        // sends teacher 0 with the coach id, and any other option sends 0 for both. For example,
        // option 3 with teacher 12 sends (12, 0).
        new IntentModel().getCancelIndent(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                dia.dismiss();
                if(data.getStatus()){
                    // finish() does not end this callback, so the toast and the broadcast still
                    // run after it.
                    finish();
                    ToastUtils.show("已取消");
                    Intent intent = new Intent();
                    intent.putExtra("data", 1);
                    intent.setAction("indent");
                    sendBroadcast(intent);
                }else {
                    ToastUtils.show(data.getWhy());
                }
            }

            @Override
            public void onFailure(String cause) {
                dia.dismiss();
                ToastUtils.show("取消订单失败");
            }
        },AppContext.user_id,orderBean.getOrder_id(),
                (orderBean.getOption()==1||orderBean.getOption()==3)?orderBean.getTeacher_id():0,
                orderBean.getOption()==2?orderBean.getCoach_id():0,
                input.getText().toString());
    }
}
