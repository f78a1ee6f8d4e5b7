/*
 * A themed Dialog, centered on screen, that shows a caller-supplied message above two button
 * views.
 */
package yxwz.com.llsparent.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import yxwz.com.llsparent.R;

/**
 * 提示Activity
 */
public class Hint2Activity extends Dialog{
    /**
     *
     * msg展示信息的TextView
     * ok确定
     * no取消
     */
    private TextView msg;
    private TextView ok;
    private TextView no;

    public Hint2Activity(Context context, String strMessage) {
        // Uses the dialog style from the app's resources as the default theme.
        this(context, R.style.dialog, strMessage);
    }

    public Hint2Activity(Context context, int theme, String strMessage) {
        super(context, theme);
        setContentView(R.layout.activity_hint2);
        // Gravity is set on the window's existing attributes after the content view is set, which
        // centers the dialog.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        msg=(TextView)findViewById(R.id.msg);
        ok=(TextView)findViewById(R.id.ok);
        no=(TextView)findViewById(R.id.no);
        // The message is set once, at construction.
        msg.setText(strMessage);
    }
}
