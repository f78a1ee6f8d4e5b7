/*
 * Robolectric tests of the points store, goods detail and redeeming, exchange courses, the points
 * rules page, the community list and post, and the followed-teacher list. Each test runs under the
 * backend rule and logs in through Server with a new, seeded or MALL_PHONE account. points() reads
 * the balance the app saved for the local user, nextFromApp() picks up screens that list rows
 * start from the application context, html() reads what a WebView was given, and settle() and
 * pullUp() run layout and touch events so rows exist and paging is triggered.
 */
package yxwz.com.llsparent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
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

import java.time.Duration;
import java.util.Arrays;

import yxwz.com.llsparent.activity.ChangeCourseActivity;
import yxwz.com.llsparent.activity.CommitOrderIntegralActivity;
import yxwz.com.llsparent.activity.CommunityActivity;
import yxwz.com.llsparent.activity.CommunityDetailActivity;
import yxwz.com.llsparent.activity.DesActivity;
import yxwz.com.llsparent.activity.GoodsDetailActivity;
import yxwz.com.llsparent.activity.IntegralStoreActivity;
import yxwz.com.llsparent.activity.MineActivity;
import yxwz.com.llsparent.activity.MyFouceActivity;
import yxwz.com.llsparent.activity.TeacherDetailActivity;
import yxwz.com.llsparent.adapter.FouceRvAdapter;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.view.PullToRefreshView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yxwz.com.llsparent.Server.await;
import static yxwz.com.llsparent.Server.logIn;
import static yxwz.com.llsparent.Server.open;
import static yxwz.com.llsparent.Server.pull;
import static yxwz.com.llsparent.Server.tap;
import static yxwz.com.llsparent.Server.text;
import static yxwz.com.llsparent.Server.type;

@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /** Seeded with 50 points and two followed teachers; only these tests use it. */
    private static final String MALL_PHONE = "13940000001";

    @Rule
    public final TestRule backend = Server.backend();

    @Test
    public void goodsGridLoadsTheNextPageOnAPullUp() throws Exception {
        Server.register("13940000011", "pass");
        logIn("13940000011", "pass");
        IntegralStoreActivity store = open(IntegralStoreActivity.class);
        GridView grid = (GridView) store.findViewById(R.id.integral_gv);
        // The first page gives four goods, and dragging up at the end of the grid loads the next
        // page, bringing the count to five.
        await(() -> grid.getCount() == 4);
        pullUp(grid);
        await(() -> grid.getCount() == 5);
    }

    @Test
    public void goodsDetailOffersRedeemingOnlyWhatThePointsCover() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        // Goods 1 costs 10 points, which the seed account covers. Goods 3 costs more, so its
        // button says the points are short and is disabled.
        GoodsDetailActivity cheap = detail(1);
        await(() -> text(cheap, R.id.gd_integral).equals("10积分"));
        assertEquals("立即兑换", text(cheap, R.id.gd_change));
        assertTrue(cheap.findViewById(R.id.gd_change).isEnabled());

        GoodsDetailActivity dear = detail(3);
        await(() -> text(dear, R.id.gd_change).equals("积分不足"));
        assertFalse(dear.findViewById(R.id.gd_change).isEnabled());

        // No goods has id 99, so the detail screen closes itself and explains why in a toast.
        GoodsDetailActivity missing = detail(99);
        await(missing::isFinishing);
        assertEquals("商品暂不能兑换", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemingFromTheGridDeductsTheProductsPointsAndNeedsEveryDeliveryField() throws Exception {
        logIn(MALL_PHONE, "123456");
        // The points are read before redeeming, for the comparison after it.
        int before = points();
        // The controller is kept so that pausing and resuming the store later makes it reload its
        // points label.
        ActivityController<IntegralStoreActivity> store = Robolectric.buildActivity(IntegralStoreActivity.class).setup();
        GridView grid = (GridView) store.get().findViewById(R.id.integral_gv);
        await(() -> grid.getCount() > 0);
        // The grid has items before layout has created any child views, and settle() lets layout
        // run so getChildAt(0) is not null.
        settle();
        grid.getChildAt(0).performClick();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, nextFromApp()).setup().get();
        await(() -> !text(detail, R.id.gd_integral).isEmpty());
        tap(detail, R.id.gd_change);
        CommitOrderIntegralActivity commit = Robolectric.buildActivity(CommitOrderIntegralActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("中性笔十支装(晨光)", text(commit, R.id.coi_goods));
        // Committing with the address still empty is refused with a toast. Only then is the
        // address typed and the commit repeated.
        tap(commit, R.id.coi_commit);
        assertEquals("请添加完整数据", ShadowToast.getTextOfLatestToast());

        type(commit, R.id.coi_address, "北京市海淀区学院路1号");
        tap(commit, R.id.coi_commit);
        await(commit::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The app's saved points drop by the 10 the goods costs. For example 50 becomes 40, and
        // the store label then reads "当前积分：40分".
        await(() -> points() == before - 10);
        store.pause().resume();
        assertEquals("当前积分：" + (before - 10) + "分", text(store.get(), R.id.integral_mintegral));
    }

    @Test
    public void redeemingIsRefusedWhenThePointsDoNotCoverTheProduct() throws Exception {
        Server.register("13940000021", "pass");
        logIn("13940000021", "pass");
        ActivityController<IntegralStoreActivity> store = Robolectric.buildActivity(IntegralStoreActivity.class).setup();
        // The commit screen's intent is built by hand for the 10-point goods, so an account with 0
        // points can try it without going through the detail screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommitOrderIntegralActivity.class)
                .putExtra("name", "中性笔十支装(晨光)").putExtra("integral", "10").putExtra("carprice", "0")
                .putExtra("integral_id", 1);
        CommitOrderIntegralActivity commit = Robolectric.buildActivity(CommitOrderIntegralActivity.class, i).setup().get();
        type(commit, R.id.coi_uname, "孙爸爸");
        type(commit, R.id.coi_address, "上海市徐汇区1号");
        tap(commit, R.id.coi_commit);
        await(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal the screen stays open and the saved points stay at 0, in the store label
        // too after a resume.
        assertFalse(commit.isFinishing());
        assertEquals(0, points());
        store.pause().resume();
        assertEquals("当前积分：0分", text(store.get(), R.id.integral_mintegral));
    }

    @Test
    public void exchangeCoursesListAndOpenOne() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        IntegralStoreActivity store = open(IntegralStoreActivity.class);
        RecyclerView list = (RecyclerView) store.findViewById(R.id.course_rv);
        // Two exchange courses load. The second row opens a course whose price is 150 points and
        // whose description goes into the WebView as HTML data.
        await(() -> list.getAdapter().getItemCount() == 2);
        settle();
        list.getChildAt(1).performClick();
        ChangeCourseActivity course = Robolectric.buildActivity(ChangeCourseActivity.class, nextFromApp()).setup().get();
        await(() -> text(course, R.id.change_price).equals("150积分"));
        assertTrue(shadowOf((WebView) course.findViewById(R.id.wb)).getLastLoadDataWithBaseURL().data.contains("初中英语口语小班课"));

        Server.offline();
        // The list's parent is the pull view. The positive distance pulls in the opposite
        // direction to the community test's load-more pull of -400.
        PullToRefreshView pull = (PullToRefreshView) list.getParent();
        pull(pull, 400);
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed load, the first child inside the pull view's first child must be GONE
        // again.
        assertEquals(View.GONE, ((ViewGroup) pull.getChildAt(0)).getChildAt(0).getVisibility());
    }

    @Test
    public void pointsRulesOpenFromTheStoresIcon() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        IntegralStoreActivity store = open(IntegralStoreActivity.class);
        // The wait lasts until the store's latest dialog is no longer showing, so the tap on the
        // icon is not made while a dialog is up.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(store, R.id.base_righticon);
        DesActivity rules = Robolectric.buildActivity(DesActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        assertTrue(html(rules, R.id.des_dess).contains("积分规则"));
    }

    @Test
    public void communityListAndAPostsDetail() throws Exception {
        CommunityActivity community = open(CommunityActivity.class);
        RecyclerView list = (RecyclerView) community.findViewById(R.id.community_rv);
        // The first of the two posts opens its detail from the application context. The second
        // row's time text must be in year-month-day form.
        await(() -> list.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("2026-12-05", timeOf(list, 1));
        list.getChildAt(0).performClick();
        CommunityDetailActivity post = Robolectric.buildActivity(CommunityDetailActivity.class, nextFromApp()).setup().get();
        await(() -> shadowOf((WebView) post.findViewById(R.id.cd_contents)).getLastLoadDataWithBaseURL() != null);
        assertTrue(html(post, R.id.cd_contents).contains("爱心助学"));

        // Loading more while the network is down tells so, and a later pull loads again.
        Server.offline();
        pull((PullToRefreshView) community.findViewById(R.id.pull), -400);
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The toast record is reset so that the second wait cannot pass on the first failure's
        // toast and must see a new one.
        ShadowToast.reset();
        pull((PullToRefreshView) community.findViewById(R.id.pull), -400);
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followListOpensATeacherAndUnfollowsOneAndMineCountsIt() throws Exception {
        logIn(MALL_PHONE, "123456");
        MineActivity mine = open(MineActivity.class);
        // The followed-teacher count on the mine screen starts at two and must read "1个" on a
        // freshly opened mine screen after one unfollow.
        await(() -> text(mine, R.id.mine_fteacher).equals("2个"));
        tap(mine, R.id.mine_fouce);
        MyFouceActivity follows = Robolectric.buildActivity(MyFouceActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) follows.findViewById(R.id.fouce_rv);
        await(() -> list.getAdapter().getItemCount() == 2);
        settle();

        list.getChildAt(1).performClick();
        Intent teacher = nextFromApp();
        assertEquals(TeacherDetailActivity.class.getName(), teacher.getComponent().getClassName());
        // Opening the second followed teacher starts the teacher detail with isfs true and sets
        // the shared ContactUtils teacher_id and type, both 2 here.
        assertTrue(teacher.getBooleanExtra("isfs", false));
        assertEquals(2, ContactUtils.teacher_id);
        assertEquals(2, ContactUtils.type);

        // fouce_statue on the first row starts an unfollow, which is sent only after ok in the
        // confirmation dialog. The list then loses that row.
        list.getChildAt(0).findViewById(R.id.fouce_statue).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 1);

        MineActivity again = open(MineActivity.class);
        await(() -> text(again, R.id.mine_fteacher).equals("1个"));

        TeacherBean noMark = new TeacherBean(); // a followed teacher whose reply has no lelesi_teacher
        noMark.setTeacher_id(3);
        noMark.setTeacher_name("王芳");
        ((FouceRvAdapter) list.getAdapter()).add(Arrays.asList(noMark));
        Server.row(follows, R.id.fouce_rv, "王芳");
    }

    private static GoodsDetailActivity detail(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("integral_id", id);
        return Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
    }

    private static int points() {
        // Reads the points from the user saved on the device, not from the server, so it shows
        // what the app itself stored.
        return Integer.parseInt(SPUtils.getLocalUser_User().getUser_account().getId_integral());
    }

    /** The activity the app last started from its application context (list rows do so). */
    private static Intent nextFromApp() {
        // List rows start screens from the application context, so the screen they started is
        // found on the application shadow, not on the activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String html(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    private static String timeOf(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.community_time)).getText().toString();
    }

    /** Lets pending layout passes run, so list rows exist as views. */
    private static void settle() {
        // 100 ms of looper time lets posted layout passes run, after which list rows exist as
        // child views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls the grid to its end, then drags a finger up over it and lifts it. */
    private static void pullUp(GridView grid) {
        // Selecting the last item scrolls the grid to its end, which load-more needs before a pull
        // counts.
        grid.setSelection(grid.getCount() - 1);
        settle();
        // The touch events go to the grid's parent, the pull view. One timestamp is used for all
        // of them, so only the y positions change.
        View pull = (View) grid.getParent();
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // The finger goes down at y 400, moves up in 20 px steps from 380 to 100 (15 moves) and
        // lifts at 100, a drag of 300 px upward.
        for (int y = 380; y >= 100; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
