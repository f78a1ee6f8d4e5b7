package yxwz.com.llsparent.service;

import android.os.Handler;

/**
 * Auto-refresh of the order tab listing ended orders: while started it runs a one-minute countdown
 * whose ticks (IN_RUNNING) make the tab reload and whose end (END_RUNNING) makes the tab start it again.
 */
public class EndOService extends TimerService {

    public static void setHandler(Handler handler) {
        setHandler(EndOService.class, handler);
    }
}
