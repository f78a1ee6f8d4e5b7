package yxwz.com.llsparent.utils;

import android.os.Handler;

import yxwz.com.llsparent.service.LeadCodeTimer;

/**
 * The verification-code countdown: ticks as IN_RUNNING with "Ns", ends as END_RUNNING with the send
 * button's label.
 */
public class RegisterCodeTimer extends LeadCodeTimer {

    public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval, handler);
    }
}
