/*
 * Sends the typed feedback together with `AppContext.user_id` through SettingModel. A progress
 * dialog is shown while the request runs. Acceptance closes the screen, and a rejection shows the
 * server's reason.
 */
package yxwz.com.llsparent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.SettingModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.CustomProgressDialog;

/**
 * 建议反馈
 */
public class SuggestActivity extends BaseActivity {
    private EditText suggest;
    private TextView commit;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        setTitle(R.string.suggestset);

        suggest = (EditText) findViewById(R.id.suggest_edit);
        commit = (TextView) findViewById(R.id.suggest_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Commit();
            }
        });

    }

    /**
     * The text is sent as typed; no emptiness or length check is made here.
     */
    private void Commit() {
        // The existing dialog field is passed in and the returned dialog stored, so both callbacks
        // dismiss the one that is showing.
        dialog = ToastUtils.showProgress(SuggestActivity.this, dialog, "提交中");
        SettingModel model = new SettingModel();
        model.getsuggest(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                dialog.dismiss();
                if (data.getStatus()) {
                    SuggestActivity.this.finish();
                } else {
                    ToastUtils.show(data.getWhy());
                }
            }

            @Override
            public void onFailure(String cause) {
                // A failed request only closes the dialog and shows no message, so the text stays
                // in place for another try.
                dialog.dismiss();
            }
        }, AppContext.user_id, suggest.getText().toString());
    }
}
