package yxwz.com.llsparent.service;

import android.os.Handler;

/**
 * Runs the guide screen's countdown and sends its ticks and its end to the handler set before the
 * start.
 */
public class LeadService extends TimerService {

    public static void setHandler(Handler handler) {
        setHandler(LeadService.class, handler);
    }

    @Override
    protected long millis() {
        return 5000;
    }
}
