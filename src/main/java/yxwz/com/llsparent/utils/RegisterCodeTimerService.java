package yxwz.com.llsparent.utils;

import android.os.Handler;

import yxwz.com.llsparent.service.TimerService;

/**
 * Counts down the minute before a new verification code may be asked for, for the screen that set
 * its handler.
 */
public class RegisterCodeTimerService extends TimerService {

    public static void setHandler(Handler handler) {
        setHandler(RegisterCodeTimerService.class, handler);
    }
}
