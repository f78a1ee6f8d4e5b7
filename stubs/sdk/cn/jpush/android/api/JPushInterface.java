// Stand-in for the JPush push SDK (not served by any registry). No push server is reached: it keeps
// the push state and the alias the app sets, and answers the alias callback as the SDK does.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debug;
    private static boolean initialised;
    private static boolean stopped;
    private static String alias;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        initialised = true;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    /** Remembers the alias and reports success (0), or 6002 (not initialised) before init. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        int code = initialised ? 0 : 6002;
        if (code == 0) {
            alias = newAlias;
        }
        if (callback != null) {
            callback.gotResult(code, newAlias, Collections.<String>emptySet());
        }
    }
}
