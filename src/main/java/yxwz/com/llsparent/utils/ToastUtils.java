/*
 * Helpers that show short toasts on the application context, replace a progress dialog, and
 * connect the ok view of a hint dialog to a callback.
 */
package yxwz.com.llsparent.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.activity.Hint2Activity;
import yxwz.com.llsparent.view.CustomProgressDialog;

public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(AppContext.context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        Toast.makeText(AppContext.context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any dialog passed in is cancelled before a new one is created and shown. Callers must keep
     * the returned instance and pass it back on the next call so that it can be cancelled.
     */
    public static CustomProgressDialog showProgress(Activity activity,CustomProgressDialog progressDialog,String msg) {
        if (progressDialog!=null){
            progressDialog.cancel();
        }
        progressDialog=new CustomProgressDialog(activity,msg);
        progressDialog.show();
        return progressDialog;
    }

    /** Reports the user's confirmation on the hint dialog to confirmed when ok is tapped. */
    public static void Hint(Activity activity,Hint2Activity hint,String msg,final Runnable confirmed){
        TextView ok = (TextView) hint.findViewById(R.id.ok);
        TextView no=(TextView)hint.findViewById(R.id.no);
        // Every tap on the ok view runs confirmed on the UI thread.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed.run();
            }
        });
    }
}
