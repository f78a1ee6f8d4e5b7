/*
 * Activity that shows the "title" intent extra in its text view; when the back view is tapped it
 * returns RESULT_OK with an empty intent and closes.
 */
package yxwz.com.llsparent.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import yxwz.com.llsparent.BaseActivity;
import yxwz.com.llsparent.R;

/**
 * 内容详情
 */
public class DialogView extends BaseActivity{
    private TextView backs,tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_view);
        tv=(TextView)findViewById(R.id.dia_tv);
        // If the extra is absent, getStringExtra returns null and the text view shows empty text.
        tv.setText(getIntent().getStringExtra("title"));
        backs=(TextView)findViewById(R.id.dialog_back);
        backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent();
                setResult(RESULT_OK,i);
                finish();
            }
        });
    }
}
