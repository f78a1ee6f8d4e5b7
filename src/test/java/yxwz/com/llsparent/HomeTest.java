/*
 * Robolectric tests that drive the parent app's home entries, banner, K12 and Young requests,
 * request lists and unread badges, update check and download, notices, angel application,
 * request-row adapter and news store. Each test runs under the backend rule and uses the
 * statically imported Server helpers to register, log in, open screens, tap views and find list
 * rows. dialogAfter reads the message of the dialog screen a button opens, badge compares the home
 * badge with the unread counts the server reports, and openList opens the request list of one
 * type. versionCheck changes the installed package's version name and sets AppContext.checkUpdate,
 * and puts the version name back in a finally block so later tests see the real one.
 */
package yxwz.com.llsparent;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.seldanor.view.SuperPager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yxwz.com.llsparent.activity.ActionNewsActivity;
import yxwz.com.llsparent.activity.AngleUserActivity;
import yxwz.com.llsparent.activity.CoachActivity;
import yxwz.com.llsparent.activity.CommunityActivity;
import yxwz.com.llsparent.activity.GenxinActivity;
import yxwz.com.llsparent.activity.IndentNewsActivity;
import yxwz.com.llsparent.activity.K12orderActivity;
import yxwz.com.llsparent.activity.LoginActivity;
import yxwz.com.llsparent.activity.MainActivity;
import yxwz.com.llsparent.activity.MineActivity;
import yxwz.com.llsparent.activity.MyOrderActivity;
import yxwz.com.llsparent.activity.NewsActivity;
import yxwz.com.llsparent.activity.NewsListActivity;
import yxwz.com.llsparent.activity.SettingActivity;
import yxwz.com.llsparent.activity.ShareActivity;
import yxwz.com.llsparent.activity.SystemNewsActivity;
import yxwz.com.llsparent.activity.YoungActivity;
import yxwz.com.llsparent.adapter.NewslistsrvAdapter;
import yxwz.com.llsparent.adapter.ViewPagerAdapter;
import yxwz.com.llsparent.db.NewsDb;
import yxwz.com.llsparent.entity.News;
import yxwz.com.llsparent.entity.NumBean;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.HomeApplyModel;
import yxwz.com.llsparent.service.UpdateService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yxwz.com.llsparent.Server.await;
import static yxwz.com.llsparent.Server.logIn;
import static yxwz.com.llsparent.Server.open;
import static yxwz.com.llsparent.Server.opened;
import static yxwz.com.llsparent.Server.register;
import static yxwz.com.llsparent.Server.row;
import static yxwz.com.llsparent.Server.tap;
import static yxwz.com.llsparent.Server.text;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final TestRule backend = Server.backend();

    @Test
    public void homeOpensEachEntryAndShowsTheBanner() throws Exception {
        MainActivity home = open(MainActivity.class);
        // entries and screens are parallel arrays: the tap on entries[i] must start screens[i], so
        // an entry added to one array needs its screen at the same index in the other.
        int[] entries = {R.id.main_k12, R.id.main_young, R.id.main_angle, R.id.main_news, R.id.main_coach,
                R.id.main_community, R.id.main_share, R.id.main_mine};
        Class<?>[] screens = {K12orderActivity.class, YoungActivity.class, LoginActivity.class /* no user yet */,
                NewsActivity.class, CoachActivity.class, CommunityActivity.class, ShareActivity.class, MineActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(home, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the start caused by its own tap.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The pager is inside the SuperPager view from its own library, so its id comes from
        // com.seldanor.R rather than the app's R.
        ViewPager pager = (ViewPager) home.findViewById(com.seldanor.R.id.super_pager);
        // The adapter is only set once the banner data has loaded, so the count of three pages can
        // be checked only after this wait.
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void aBannerMadeInCodeStepsForwardAndStopsWithItsScreen() throws Exception {
        // setup() takes the screen through create, start and resume, and the controller is kept so
        // the same lifecycle can be ended at the end of the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = screen.get();
        SuperPager banner = new SuperPager(home);
        // Three plain views give pages 0 to 2. The banner is then added under the content view so
        // that it is attached to a window like a banner from a layout.
        banner.setAdapter(new ViewPagerAdapter(Arrays.asList(new View(home), new View(home), new View(home))));
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(banner);
        ViewPager pager = (ViewPager) banner.findViewById(com.seldanor.R.id.super_pager);
        // showNext moves from page 0 to page 1 straight away, before any loop is started.
        banner.showNext();
        assertEquals(1, pager.getCurrentItem());
        banner.startLoop();
        // idle() runs only the main-looper tasks that are due now, so the single step to page 2
        // comes from the step startLoop posts at once, not from a timed one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // After pause, stop and destroy, ten seconds of looper time pass. The page must still be
        // 2, which shows the loop stops with its screen and posts no further steps.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void k12RequestGetsTeachersAndInstitutionsUnreadUntilSeenAndASecondIsRefused() throws Exception {
        // Each test registers a phone number that no other test in these files uses.
        register("13910000001", "abcd");
        logIn("13910000001", "abcd");
        K12orderActivity k12 = open(K12orderActivity.class);
        NumberPicker stage = (NumberPicker) k12.findViewById(R.id.picker_left);
        // setValue does not notify listeners, but the private setValueInternal(value, true) fires
        // the value-change listener as a scroll does. The right-hand picker therefore gets the
        // grades for the chosen stage.
        Method scroll = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scroll.setAccessible(true);
        scroll.invoke(stage, 1, true); // 初中, grades 初一..初三
        ((NumberPicker) k12.findViewById(R.id.picker_right)).setValue(1); // 数学
        // The first tap of the order button is accepted. The second is refused because the first
        // request is still open.
        assertEquals("系统正马不停蹄的为您匹配，请耐心等待哦！", dialogAfter(k12, R.id.k_order));
        assertEquals("您有预约正在进行中请稍后再发", dialogAfter(k12, R.id.k_order));
        // The expected 3 is one teacher answer plus two institution answers to this request.
        // Seeing the teacher answers brings it to 2, and seeing the institution answers brings it
        // to 0.
        assertEquals("3", badge());

        NewsListActivity list = openList(1);
        View row = row(list, R.id.newslists_rv, "初一数学课程的K12教学，一共有1名老师接单");
        // newslists_d is visible on the row while its answers are unseen. After the row is opened
        // and the list is reopened, the same row must show it as GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.newslists_d).getVisibility());
        row.performClick();
        View teacher = row(opened(IndentNewsActivity.class), R.id.inews_rv, "李老师");
        assertEquals("初一数学", ((TextView) teacher.findViewById(R.id.inews_course)).getText().toString());
        // The badge is read again through the server after the answer screen opens, because
        // marking answers seen happens through the network.
        await(() -> "2".equals(badge()));
        list = openList(1);
        assertEquals(View.GONE, row(list, R.id.newslists_rv, "1名老师接单").findViewById(R.id.newslists_d).getVisibility());

        // Type 3 lists the institution answers, one row per request, and that row has its own
        // unread mark.
        NewsListActivity institutions = openList(3);
        row = row(institutions, R.id.newslists_rv, "初中初一数学课程的K12教学，一共有2个机构接单");
        assertEquals(View.VISIBLE, row.findViewById(R.id.newslists_d).getVisibility());
        row.performClick();
        row(opened(IndentNewsActivity.class), R.id.inews_rv, "阳光教育");
        await(() -> "0".equals(badge()));
    }

    @Test
    public void youngRequestShowsUnderItsTabAndIsDeleted() throws Exception {
        register("13910000002", "abcd");
        logIn("13910000002", "abcd");
        YoungActivity young = open(YoungActivity.class);
        // Both option views are tapped before ordering so that the request names a chosen option
        // in each group.
        tap(young, R.id.y_woman);
        tap(young, R.id.y_general);
        assertEquals("系统正马不停蹄的为您匹配，请耐心等待哦！", dialogAfter(young, R.id.y_order));
        assertEquals("您有预约正在进行中请稍后再发", dialogAfter(young, R.id.y_order));
        // Young requests are listed under type 2. The row opens the answers screen, where a
        // teacher's monthly price is shown.
        row(openList(2), R.id.newslists_rv, "小学一年级").performClick();
        row(opened(IndentNewsActivity.class), R.id.inews_rv, "￥1000/月");

        // The same request must appear on the order screen's first view and under order_c, must be
        // missing under order_k (the none view shows), and must appear again under order_y, where
        // it is cancelled.
        MyOrderActivity mine = open(MyOrderActivity.class);
        String text = "小学一年级课程的Young陪伴，一共有1名老师接单";
        row(mine, R.id.order_rv, text);
        tap(mine, R.id.order_c);
        row(mine, R.id.order_rv, text);
        tap(mine, R.id.order_k);
        await(() -> mine.findViewById(R.id.none).getVisibility() == View.VISIBLE);
        tap(mine, R.id.order_y);
        row(mine, R.id.order_rv, text).findViewById(R.id.newslist_cancel).performClick();
        // Cancelling goes through a confirmation dialog. Only the ok button in that dialog sends
        // the request to delete it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Both the empty view and an adapter count of 0 are required, so a stale row that is still
        // bound cannot pass the check.
        await(() -> mine.findViewById(R.id.none).getVisibility() == View.VISIBLE
                && ((RecyclerView) mine.findViewById(R.id.order_rv)).getAdapter().getItemCount() == 0);
        // With the request deleted nothing is open any more, so a new Young request is accepted
        // rather than refused.
        assertEquals("系统正马不停蹄的为您匹配，请耐心等待哦！", dialogAfter(young, R.id.y_order));
    }

    @Test
    public void cancellingARequestsInstitutionAnswersLeavesOtherParentsAnswers() throws Exception {
        // Two parents make the same K12 request. The second cancels the institution answers to
        // their own request, and the first parent's row with its two institution answers must be
        // left as it was.
        register("13910000004", "abcd");
        register("13910000005", "abcd");
        logIn("13910000004", "abcd");
        Server.k12Request("初中", "初二", "数学");
        logIn("13910000005", "abcd");
        Server.k12Request("初中", "初二", "数学");
        NewsListActivity list = openList(3);
        row(list, R.id.newslists_rv, "2个机构接单").findViewById(R.id.newslist_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The second parent's institution list empties, because the only row it had was the one
        // cancelled.
        await(() -> ((RecyclerView) list.findViewById(R.id.newslists_rv)).getAdapter().getItemCount() == 0);
        logIn("13910000004", "abcd");
        row(openList(3), R.id.newslists_rv, "初中初二数学课程的K12教学，一共有2个机构接单");
    }

    @Test
    public void cancellingOneRequestsInstitutionAnswersKeepsTheOtherRequestsRow() throws Exception {
        // One user has a K12 request and a Young request, and both appear in the type 3 list.
        // Cancelling the K12 row must leave exactly the Young row.
        register("13910000007", "abcd");
        logIn("13910000007", "abcd");
        Server.k12Request("初中", "初二", "数学");
        YoungActivity young = open(YoungActivity.class);
        tap(young, R.id.y_general);
        dialogAfter(young, R.id.y_order);
        NewsListActivity list = openList(3);
        row(list, R.id.newslists_rv, "初二数学").findViewById(R.id.newslist_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> ((RecyclerView) list.findViewById(R.id.newslists_rv)).getAdapter().getItemCount() == 1);
        row(list, R.id.newslists_rv, "Young陪读教学");
    }

    @Test
    public void onlyAnOlderAppSeesTheUpdateForcedBelowTheLowestAndDownloadsIt() throws Exception {
        // The three versions set the cases: 1.0 gets no update screen, 0.95 gets an update that is
        // not forced, and 0.8 gets a forced one that offers version 1.0. Each getBooleanExtra
        // default is the opposite of the expected value, so a missing extra fails the check.
        assertNull(versionCheck("1.0"));
        assertFalse(versionCheck("0.95").getBooleanExtra("is", true));
        Intent forced = versionCheck("0.8");
        assertTrue(forced.getBooleanExtra("is", false));
        assertEquals("1.0", forced.getStringExtra("ver"));

        // The update screen is built from the intent the forced check produced, so it shows that
        // forced offer.
        GenxinActivity update = Robolectric.buildActivity(GenxinActivity.class, forced).setup().get();
        tap(update, R.id.updata);
        // The download is started as a service, and the check only confirms which class is
        // started. The service is then driven by hand below.
        Intent download = shadowOf(update).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // A download that fails ends the service; a later one on the same service still completes.
        UpdateService service = Robolectric.buildService(UpdateService.class, new Intent().putExtra("url", ""))
                .create().startCommand(0, 1).get();
        // The service posts its progress and result as notification 1, which notice() reads.
        NotificationManager notices = (NotificationManager) update.getSystemService(Activity.NOTIFICATION_SERVICE);
        await(() -> shadowOf(service).isStoppedBySelf());
        await(() -> "网络异常".equals(notice(notices)));
        // The same service instance receives the real download intent with start id 2, so a failed
        // earlier run must not stop this later one from finishing.
        service.onStartCommand(download, 0, 2);
        await(() -> "更新完成".equals(notice(notices)));
    }

    @Test
    public void systemNoticesAndOfferedCouponsShow() throws Exception {
        SystemNewsActivity system = open(SystemNewsActivity.class);
        // Each of the two notice screens must load two entries from the server. The coupons
        // screen's text must also list both offered amounts.
        await(() -> ((ViewGroup) system.findViewById(R.id.system_ll)).getChildCount() == 2);
        ActionNewsActivity action = open(ActionNewsActivity.class);
        await(() -> ((ViewGroup) action.findViewById(R.id.anews_coupon)).getChildCount() == 2);
        assertTrue(text(action, R.id.anews_content).contains("5元、10元"));
    }

    @Test
    public void angelApplicationGoesUnderReview() throws Exception {
        register("13910000003", "abcd");
        logIn("13910000003", "abcd");
        MainActivity home = open(MainActivity.class);
        // Unlike the first test, a user is logged in, so the angel entry leads to the application
        // screen rather than to log-in.
        tap(home, R.id.main_angle);
        AngleUserActivity angel = Robolectric.buildActivity(AngleUserActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("13910000003", text(angel, R.id.angle_phone));
        // isShown requires the apply button and all of its parents to be visible, so it is offered
        // only while no application exists yet.
        assertTrue(angel.findViewById(R.id.angle_apply).isShown());
        tap(angel, R.id.angle_apply);
        await(() -> "正在审核中".equals(text(angel, R.id.angle_failtv)));
    }

    @Test
    public void aFailedCancelKeepsTheRequestShownAndSaysSo() throws Exception {
        register("13910000006", "abcd");
        logIn("13910000006", "abcd");
        Server.k12Request("小学", "一年级", "语文");
        NewsListActivity list = openList(1);
        View row = row(list, R.id.newslists_rv, "一年级语文");
        // Server.offline() is called after the list has loaded, so only the cancel call fails.
        Server.offline();
        row.findViewById(R.id.newslist_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> "取消预约失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed cancel must leave the list's container visible, as well as show the failure
        // toast.
        assertEquals(View.VISIBLE, list.findViewById(R.id.newslists_sw).getVisibility());
    }

    @Test
    public void eachRequestRowShowsItsOwnUnreadBadge() {
        // Two requests of a kind, one with an unread answer: the stand-in keeps one open per kind.
        List<TeacherBean> rows = new ArrayList<>();
        // The loop makes two rows. unread 1 gives ids 6 and count 1, and unread 0 gives ids 5 and
        // count 0, so row 0 has an unread answer and row 1 has none.
        for (int unread = 1; unread >= 0; unread--) {
            TeacherBean row = new TeacherBean();
            // Both the teaching and the accompany id are set, so the same rows can be bound as
            // type 1 and as type 2.
            row.setTeaching_id(5 + unread);
            row.setAccompany_id(5 + unread);
            row.setCount(unread);
            rows.add(row);
        }
        for (int type = 1; type <= 2; type++) {
            NewslistsrvAdapter adapter = new NewslistsrvAdapter(null);
            adapter.setIsnum(true);
            adapter.add(rows, type, rows);
            // The raw cast lets the test call onCreateViewHolder and onBindViewHolder with the
            // base ViewHolder type, and a new FrameLayout serves as the parent.
            RecyclerView.Adapter<RecyclerView.ViewHolder> raw = (RecyclerView.Adapter) adapter;
            for (int i = 0; i < rows.size(); i++) {
                RecyclerView.ViewHolder holder = raw.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
                raw.onBindViewHolder(holder, i);
                // Position 0, with count 1, must show its unread mark and position 1, with count
                // 0, must hide it, for both types.
                assertEquals(i == 0 ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.newslists_d).getVisibility());
            }
        }
    }

    @Test
    public void theNewsStoreOpensAnOlderFileAndKeepsEachIdsLastTwoCounts() {
        Application app = RuntimeEnvironment.getApplication();
        // The knews file is created beforehand with the table and version 5, so NewsDb has to open
        // an existing file at that version.
        SQLiteDatabase older = app.openOrCreateDatabase("knews", 0, null);
        older.execSQL("CREATE TABLE knews (news_id integer unique,beforenum integer, nownum integer,beforetime varchar(20),nowtime varchar(20))");
        older.setVersion(5);
        older.close();
        NewsDb store = new NewsDb();
        // Two counts are inserted for news id 7. The unique news_id keeps a single row, so the
        // second insert must update it.
        store.insertDataBases("knews", app, 7, "09-01", 2);
        store.insertDataBases("knews", app, 7, "09-02", 3);
        List<News> rows = store.queryDataBase("knews", app);
        assertEquals(1, rows.size());
        News news = rows.get(0);
        // The first insert's time and count end up in the before fields and the second's in the
        // now fields, joined here into one string for a single comparison.
        assertEquals("09-01 2 09-02 3", news.getBeforetime() + " " + news.getBeforenum() + " " + news.getNowtime() + " " + news.getNownum());
    }

    /** Taps the button and returns the message of the dialog screen it opens. */
    private static String dialogAfter(Activity screen, int button) throws Exception {
        // Every queued for-result start is drained first, such as a guide opened after log-in, so
        // the intent read at the end is the one this tap caused.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // earlier screens, e.g. the guide after log-in
        }
        tap(screen, button);
        // peek leaves the intent queued, so the get below still finds it.
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // The dialog screen takes its message from the title extra.
        return shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("title");
    }

    /** The home screen's unread badge ("0" when hidden), once it shows what the server counts. */
    private static String badge() throws Exception {
        MainActivity home = open(MainActivity.class);
        NumBean[] unread = new NumBean[1];
        // The unread counts come from the app's own model through a one-element array that the
        // callback fills.
        new HomeApplyModel().getUnReadNum(Server.callback(unread), AppContext.user_id);
        await(() -> unread[0] != null);
        // The badge is the sum of the three counts, for example 1 + 2 + 0 gives "3".
        String count = String.valueOf(unread[0].getK_count() + unread[0].getP_count() + unread[0].getC_count());
        TextView num = (TextView) home.findViewById(R.id.base_num);
        // A hidden badge is read as "0", and the wait lasts until the screen agrees with the
        // server's sum.
        await(() -> count.equals(num.getVisibility() == View.GONE ? "0" : num.getText().toString()));
        return count;
    }

    private static NewsListActivity openList(int type) {
        // The type extra picks the list: 1 and 2 give K12 and Young requests with teacher answers,
        // and 3 gives institution answers, as the tests above use them.
        return Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /** Opens home with the app at that version and returns the update screen it opens, or null. */
    private static Intent versionCheck(String version) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The mutable package info is edited in place, so the app reads the faked versionName. The
        // old value is kept so it can be restored.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String was = info.versionName;
        info.versionName = version;
        try {
            // The checkUpdate flag is set before home opens, so home runs the check. The version
            // item in settings is then tapped to run it again.
            AppContext.checkUpdate = true;
            MainActivity home = open(MainActivity.class);
            SettingActivity settings = open(SettingActivity.class);
            tap(settings, R.id.set_version);
            List<Intent> opened = new ArrayList<>();
            // For 1.5 seconds of wall-clock time, the loop idles the main looper every 20 ms and
            // collects what either screen starts, because the replies may arrive from other
            // threads.
            long until = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < until) {
                idle();
                for (Activity a : new Activity[]{home, settings}) {
                    Intent i = shadowOf(a).getNextStartedActivity();
                    if (i != null) {
                        opened.add(i);
                    }
                }
            }
            if (opened.isEmpty()) {
                return null;
            }
            // An update is expected from both home and settings, two starts in all. The first one
            // must be the update screen, and it is the one returned.
            assertEquals(2, opened.size());
            assertEquals(GenxinActivity.class.getName(), opened.get(0).getComponent().getClassName());
            return opened.get(0);
        } finally {
            info.versionName = was;
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The short sleep gives background threads time to post to the main looper before the next
        // idle.
        Thread.sleep(20);
    }

    private static String notice(NotificationManager notices) {
        Notification n = shadowOf(notices).getNotification(1);
        // The text is null when notification 1 has not been posted yet.
        return n == null ? null : n.extras.getString(Notification.EXTRA_TEXT);
    }
}
