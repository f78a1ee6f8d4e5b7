package yxwz.com.llsparent.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Busy dialog with a message, shown while a request runs.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context, String msg) {
        super(context);
        setMessage(msg);
        setCanceledOnTouchOutside(false);
    }
}
