package yxwz.com.llsparent.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Runs the guide screen's countdown and sends its ticks and its end to the handler set before the
 * start.
 */
public class LeadService extends Service {
    private static Handler mHandler;
    private LeadCodeTimer timer;

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new LeadCodeTimer(5000, 1000, mHandler);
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
