/*
 * Downloads an APK from the "url" extra into mcgg.apk on external storage and shows progress in an
 * ongoing notification. onStartCommand builds the notification and starts a download thread. That
 * thread starts a second thread which polls the byte counters every second. Both threads report to
 * MyHandler by message code: 1 for progress, 2 for error text, 3 for completion.
 */
package yxwz.com.llsparent.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import yxwz.com.llsparent.R;

public class UpdateService extends Service {

    /**
     * Cleared only after a network or I/O exception. The progress thread reads it to stop polling
     * and to skip the installer.
     */
    private volatile boolean isDownloading = true;
    private MyHandler handler;
    private static String apkPath;
    private static NotificationManager manager;
    private static NotificationCompat.Builder builder;
    private static MyDownloadThread myDownloadThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, starts no new download.
        if (intent != null) {
            handler = new MyHandler(getApplicationContext());
            manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setContentTitle("更新");
            builder.setContentText("更新中");
            builder.setSmallIcon(R.mipmap.ic_launchers);
            builder.setOngoing(true);
            // An empty Intent serves as the tap action while downloading. FLAG_IMMUTABLE keeps
            // other apps from altering the PendingIntent.
            PendingIntent intent1 = PendingIntent.getActivity(getApplicationContext(), 1, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(intent1);
            isDownloading = true;
            myDownloadThread = new MyDownloadThread(intent.getStringExtra("url"));
            myDownloadThread.start();
        }
        return START_STICKY;
    }

    private static Intent getInstallNewPackageIntent(String path) {
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent1;
    }

    class MyDownloadThread extends Thread {
        /**
         * total stays -1 until the response length is read, and now counts the bytes written. Both
         * are volatile because the poller and the handler read them from other threads.
         */
        volatile int total = -1;
        volatile int now;
        String downloadUrl;

        public MyDownloadThread(String url) {
            this.downloadUrl = url;
        }

        public void run() {
            try {
                File sdcardDir = Environment.getExternalStorageDirectory();
                File file = new File(sdcardDir, "mcgg.apk");
                RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
                apkPath = file.getAbsolutePath();
                URL url1 = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(5000);
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    total = connection.getContentLength();
                    // Reports progress every second until the download is complete
                    new Thread() {
                        public void run() {
                            try {
                                // Polling stops once now equals total or a failure clears
                                // isDownloading. It sleeps before each report.
                                while (isDownloading && total != now) {
                                    Thread.sleep(1000);
                                    Message message = Message.obtain();
                                    // Float division keeps the fraction: 2,500,000 of 10,000,000
                                    // bytes gives 25, whereas int division would give 0 until the
                                    // end.
                                    message.arg1 = (int) ((float) now / total * 100);
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                                // After a failure, no completion notice or installer is shown, and
                                // in both cases the service stops itself.
                                if (isDownloading) {
                                    handler.sendEmptyMessage(3);
                                    startActivity(getInstallNewPackageIntent(apkPath));
                                }
                                stopSelf();
                            } catch (InterruptedException e) {
                                e.printStackTrace();

                            }
                        }
                    }.start();
                    accessFile.setLength(total);
                    InputStream inputStream = connection.getInputStream();
                    byte[] buf = new byte[1024 * 4];
                    int len;
                    while (-1 != (len = inputStream.read(buf))) {
                        accessFile.write(buf, 0, len);
                        now += len;
                    }
                    accessFile.close();
                } else {
                    // A non-200 status reports an error. No progress thread was started in this
                    // branch.
                    sendErrMsg("服务器异常 更新失败");
                    stopSelf();
                }
            } catch (Exception e) {
                sendErrMsg("网络异常");
                isDownloading = false;
                stopSelf();
                e.printStackTrace();
            }
        }

        private void sendErrMsg(String msg) {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = msg;
            handler.sendMessage(message);
        }
    }

    /**
     * Uses the looper of the thread that ran onStartCommand and updates notification 1 according
     * to msg.what.
     */
    static class MyHandler extends Handler {
        Context context;

        public MyHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The bar reads the live counters, while the text shows the percentage computed
                // when the message was sent.
                builder.setProgress(myDownloadThread.total, myDownloadThread.now, false);
                builder.setContentText("更新中: " + msg.arg1 + " %");
                manager.notify(1, builder.build());
            }
            if (msg.what == 2) {
                // Codes 2 and 3 replace the shared builder with a fresh one, which drops the
                // ongoing flag and the progress bar.
                builder = new NotificationCompat.Builder(context);
                builder.setContentTitle("更新");
                builder.setContentText(msg.obj.toString());
                builder.setSmallIcon(R.mipmap.ic_launchers);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 1, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(contentIntent);
                manager.notify(1, builder.build());
            }
            if (msg.what == 3) {
                builder = new NotificationCompat.Builder(context);
                builder.setContentTitle("更新");
                builder.setContentText("更新完成");
                builder.setSmallIcon(R.mipmap.ic_launchers);
                builder.setOngoing(false);
                // Tapping the finished notice opens the installer. FLAG_CANCEL_CURRENT replaces
                // the earlier PendingIntent with request code 1, and auto-cancel removes the
                // notice on tap.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 1, getInstallNewPackageIntent(apkPath), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(contentIntent);
                builder.setAutoCancel(true);
                manager.notify(1, builder.build());
            }
            super.handleMessage(msg);
        }
    }
}
