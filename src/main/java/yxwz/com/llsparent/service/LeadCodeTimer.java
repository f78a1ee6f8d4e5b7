/*
 * Counts down and, on each tick, sends the Handler an IN_RUNNING message whose text is the
 * remaining whole seconds, such as "59s". When finished it sends END_RUNNING with a resend label.
 */
package yxwz.com.llsparent.service;

import android.os.CountDownTimer;
import android.os.Handler;

public class LeadCodeTimer extends CountDownTimer {
    private Handler mHandler;
    public static final int IN_RUNNING = 1001;
    public static  int END_RUNNING = 1002;
    public LeadCodeTimer(long millisInFuture, long countDownInterval, Handler mHandler) {
        super(millisInFuture, countDownInterval);
        this.mHandler = mHandler;
    }

    public void onFinish() {
        if (mHandler != null) {
            mHandler.obtainMessage(END_RUNNING,"重发").sendToTarget();
        }
    }
    public void onTick(long millisUntilFinished) {
        if (mHandler != null){
            // Integer division truncates, so 59500 ms remaining becomes "59s".
            mHandler.obtainMessage(IN_RUNNING, millisUntilFinished/1000+"s").sendToTarget();
        }
    }
}
