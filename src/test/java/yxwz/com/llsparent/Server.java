package yxwz.com.llsparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import yxwz.com.llsparent.activity.LoginActivity;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.HomeApplyModel;
import yxwz.com.llsparent.model.RegisterModel;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.SavaInfo;
import yxwz.com.llsparent.view.PullToRefreshView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per JVM, waits for the app's replies on the main thread, and
 * types and taps as a user does.
 */
final class Server {
    static final String SEED_PHONE = "13800000001";
    static final String SEED_PASSWORD = "123456";

    static void start() {
        backend.Backend.start(8360);
    }

    /**
     * Starts the stand-in before each test, and after it cancels the app's requests still in flight,
     * so that their replies don't reach the next test.
     */
    static TestRule backend() {
        return new ExternalResource() {
            @Override
            protected void before() {
                start();
            }

            @Override
            protected void after() {
                AppContext.requestQueue.cancelAll(request -> true);
                AppContext.requestQueue.stop();
            }
        };
    }

    /**
     * Takes the app off the network: the requests in flight are dropped, and from now on each one
     * fails as with no connection.
     */
    static void offline() {
        network(request -> {
            throw new NoConnectionError();
        });
    }

    /**
     * From now on that server method answers with that reply, or fails as with no connection when it
     * is null; the others still reach the stand-in.
     */
    static void answer(String method, String reply) {
        Network server = new BasicNetwork(new HurlStack());
        network(request -> {
            if (!request.getUrl().endsWith("/" + method)) {
                return server.performRequest(request);
            }
            if (reply == null) {
                throw new NoConnectionError();
            }
            return new NetworkResponse(reply.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void network(Network network) {
        AppContext.requestQueue.cancelAll(request -> true);
        AppContext.requestQueue.stop();
        AppContext.requestQueue = new RequestQueue(new NoCache(), network);
        AppContext.requestQueue.start();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static void await(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply in time", done.call());
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in as the user with the app's own screen and caches the profile as Mine does. */
    static void logIn(String phone, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pass, password);
        tap(login, R.id.login_login);
        await(login::isFinishing);
        SavaInfo.saveUser();
        await(() -> SPUtils.getLocalUser_User() != null);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * After the code is asked for: the app leaves its field empty and moves there, and the user
     * types the code texted to the phone.
     */
    static void typeTextedCode(Activity activity, int field, String phone) throws Exception {
        await(() -> activity.findViewById(field).isFocused());
        assertEquals("", text(activity, field));
        type(activity, field, backend.Backend.start(8360).textedCode(phone));
    }

    /**
     * A finger pull on the list: down from the top (dy > 0) refreshes, up (dy < 0) from the end,
     * where the list is scrolled first, loads more.
     */
    static void pull(PullToRefreshView view, int dy) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) view.getChildAt(1)).scrollBy(0, dy < 0 ? 100000 : -100000);
        long t = SystemClock.uptimeMillis();
        int y = 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Registers a new user with the app's own model calls and returns its id. */
    static int register(final String phone, final String password) throws Exception {
        final ResultBean[] reply = new ResultBean[1];
        new RegisterModel().getcode(callback(reply), phone);
        await(() -> reply[0] != null);
        final String code = backend.Backend.start(8360).textedCode(phone);
        reply[0] = null;
        new RegisterModel().getresister(callback(reply), phone, password, code, "");
        await(() -> reply[0] != null);
        assertTrue(reply[0].getWhy(), reply[0].getStatus());
        return reply[0].getUser_id();
    }

    static <T> OnDataCallback<T> callback(final T[] into) {
        return new OnDataCallback<T>() {
            @Override
            public void onSuccess(T data) {
                into[0] = data;
            }

            @Override
            public void onFailure(String cause) {
                throw new AssertionError(cause);
            }
        };
    }

    /** The next activity started (from any context) for that screen; null when none is. */
    static Intent started(Class<?> screen) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    /** The next screen the app was asked to open, opened with its intent. */
    static <T extends Activity> T opened(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Posts the logged-in user's K12 request as the K12 screen does: certified teachers, either sex. */
    static void k12Request(String stage, String grade, String course) throws Exception {
        final ResultBean[] reply = new ResultBean[1];
        new HomeApplyModel().getk12(callback(reply), AppContext.user_id, 1, 3, stage, grade, course);
        await(() -> reply[0] != null);
        assertTrue(reply[0].getWhy(), reply[0].getStatus());
    }

    /** Waits for a row of the list whose text holds that text. */
    static View row(Activity screen, int list, String text) throws Exception {
        RecyclerView rv = (RecyclerView) screen.findViewById(list);
        View[] found = new View[1];
        await(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    found[0] = rv.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
