package yxwz.com.llsparent.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * A service that runs one countdown while it is started and sends its ticks and its end to the
 * handler set for its class. Starting it again starts the countdown anew.
 */
public abstract class TimerService extends Service {
    private static final Map<Class<? extends TimerService>, Handler> HANDLERS = new HashMap<>();
    private LeadCodeTimer timer;

    protected static void setHandler(Class<? extends TimerService> service, Handler handler) {
        HANDLERS.put(service, handler);
    }

    /** Length of the countdown in milliseconds. */
    protected long millis() {
        return 60000;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new LeadCodeTimer(millis(), 1000, HANDLERS.get(getClass()));
        timer.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
