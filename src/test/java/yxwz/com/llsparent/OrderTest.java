/*
 * Robolectric tests of booking and checkout paid by wallet, Alipay, WeChat or coupon, plus the
 * order tabs, cancelling, lesson confirmation, rating, wallet, recharge, coupons, pushes and
 * order-change receivers. The helpers call the app's own model classes, with Server.callback
 * filling a one-element array and await waiting for it, so orders are booked, paid and confirmed
 * without going through screens. book sets the shared ContactUtils fields as the booking form
 * would and returns a checkout intent carrying the order number ddh, and order() finds the order
 * again by that number. ContactUtils fields are static and shared, so tests that set its flags set
 * them back.
 */
package yxwz.com.llsparent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import cn.jpush.android.api.JPushInterface;
import yxwz.com.llsparent.activity.CommitOrderActivity;
import yxwz.com.llsparent.activity.ComplainTeacherActivity;
import yxwz.com.llsparent.activity.CourseLearnActivity;
import yxwz.com.llsparent.activity.CourseSelectDetaileActivity;
import yxwz.com.llsparent.activity.IndentCancelActivity;
import yxwz.com.llsparent.activity.MyCouponActivity;
import yxwz.com.llsparent.activity.MyIndentActivity;
import yxwz.com.llsparent.activity.MyWallteActivity;
import yxwz.com.llsparent.activity.NewCoachDeatailActivity;
import yxwz.com.llsparent.activity.NewsListActivity;
import yxwz.com.llsparent.activity.PayActivity;
import yxwz.com.llsparent.alipay.PayDemoActivity;
import yxwz.com.llsparent.entity.CouponBean;
import yxwz.com.llsparent.entity.OrderBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.model.IntentModel;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.service.MyReceiver;
import yxwz.com.llsparent.service.PayOService;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yxwz.com.llsparent.Server.await;
import static yxwz.com.llsparent.Server.callback;
import static yxwz.com.llsparent.Server.logIn;
import static yxwz.com.llsparent.Server.open;
import static yxwz.com.llsparent.Server.opened;
import static yxwz.com.llsparent.Server.started;
import static yxwz.com.llsparent.Server.tap;
import static yxwz.com.llsparent.Server.text;
import static yxwz.com.llsparent.Server.type;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Rule
    public final TestRule backend = Server.backend();

    // ---- the jobs, from their screens ----

    @Test
    public void walletPaysABookedOrderLessTheBestCouponAndOpensInProgress() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        int before = balance();
        // The usable coupon with the highest value is expected to be picked by checkout on its
        // own.
        CouponBean best = coupon(true);
        // A K12 booking of 20 per lesson for 3 lessons gives a total of 60.
        Intent booked = book(1, 20, 3);
        CommitOrderActivity checkout = checkout(booked);
        assertEquals(best.getCoupon_num() + "元代金券", text(checkout, R.id.co_coupon));
        tap(checkout, R.id.co_commit);
        await(checkout::isFinishing);
        MyIndentActivity orders = opened(MyIndentActivity.class);
        // After a wallet payment the orders screen opens on page 2, where the order now shows as
        // in progress.
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.intent_vp)).getCurrentItem());
        assertEquals("1", order(booked).getStatus());
        // The wallet pays the total less the coupon. With a 10 coupon, for example, 60 - 10 = 50
        // leaves the account.
        assertEquals(before - 60 + best.getCoupon_num(), balance());
        await(() -> used(best));
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaidAndAlipaysAnswerChargesTheCouponPrice() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        int before = balance();
        CouponBean best = coupon(true);
        // 600 × 2 makes a total of 1200, which this wallet cannot cover.
        Intent booked = book(1, 600, 2);
        CommitOrderActivity checkout = checkout(booked);
        tap(checkout, R.id.co_minemoneycbs); // the balance falls short: leave it out
        // co_zp picks Alipay and, in this test, co_wp picks WeChat. Commit then starts Alipay's
        // screen for a result.
        tap(checkout, R.id.co_zp);
        tap(checkout, R.id.co_commit);
        Intent toAlipay = shadowOf(checkout).getNextStartedActivityForResult().intent;
        // The price extra is a double turned into text, for example 1200.0 - 10 gives "1190.0".
        assertEquals(1200.0 - best.getCoupon_num() + "", toAlipay.getStringExtra("price"));
        PayDemoActivity alipay = Robolectric.buildActivity(PayDemoActivity.class, toAlipay).setup().get();
        await(alipay::isFinishing);
        // The Alipay screen finishes on its own here with RESULT_CANCELED, and that result is
        // passed back to the checkout. The order stays unpaid, with a null status.
        shadowOf(checkout).receiveResult(toAlipay, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(alipay).getResultCode());
        assertNull(order(booked).getStatus());
        // Only a test answers paid for Alipay: the order is paid once and the unticked wallet is left alone.
        shadowOf(checkout).receiveResult(toAlipay, Activity.RESULT_OK, null);
        await(checkout::isFinishing);
        assertEquals("1", order(booked).getStatus());
        await(() -> used(best));
        assertEquals(before, balance());

        Intent second = book(1, 50, 2);
        CommitOrderActivity wechat = checkout(second);
        tap(wechat, R.id.co_wp);
        tap(wechat, R.id.co_commit);
        // With WeChat picked, commit leaves the checkout open and changes neither the order nor
        // the balance.
        assertFalse(wechat.isFinishing());
        assertNull(order(second).getStatus());
        assertEquals(before, balance());
    }

    @Test
    public void eachTabListsItsOrders() throws Exception {
        // The fresh user books four orders: K12 unpaid, Young paid, K12 with one lesson paid and
        // confirmed (so finished), and an institution order unpaid. The tabs therefore count 4 in
        // all, 2 unpaid, 1 in progress and 1 finished.
        freshUser("13930000001");
        book(1, 30, 1);
        Intent young = book(2, 30, 2);
        Intent done = book(1, 30, 1);
        book(0, 30, 1);
        pay(young);
        pay(done);
        confirm(done);
        MyIndentActivity orders = open(MyIndentActivity.class);
        await(() -> count(orders, R.id.all_rv) == 4 && count(orders, R.id.end_rv) == 1);
        assertEquals(2, count(orders, R.id.money_rv));
        assertEquals(1, count(orders, R.id.ing_rv));
        // The in-progress row is the paid Young order, booked with teacher 2, and its name label
        // shows that teacher.
        assertEquals("张静", label(row(orders, R.id.ing_rv, 0), R.id.ing_uname));
        // The unpaid institution's avatar books the institution, though a teacher's row was bound after it.
        row(orders, R.id.money_rv, 0).findViewById(R.id.money_head).performClick();
        NewCoachDeatailActivity institution = opened(NewCoachDeatailActivity.class);
        tap(institution, R.id.teacher_order);
        // Booking from the institution's page opens the booking form with no course chosen yet.
        CourseSelectDetaileActivity form = opened(CourseSelectDetaileActivity.class);
        assertEquals("请选择", text(form, R.id.cd_course));
    }

    @Test
    public void deleteAnUnpaidOrder() throws Exception {
        freshUser("13930000002");
        Intent booked = book(1, 30, 1);
        MyIndentActivity orders = open(MyIndentActivity.class);
        await(() -> count(orders, R.id.money_rv) == 1);
        row(orders, R.id.money_rv, 0).findViewById(R.id.m_cancelorder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> count(orders, R.id.money_rv) == 0);
        // Deleting an unpaid order removes it from the server, so order() no longer finds its
        // number.
        assertNull(order(booked));
    }

    @Test
    public void cancelAnOrderInProgressWithAReasonAndItsRowCannotBeRated() throws Exception {
        freshUser("13930000003");
        // The first order has one lesson, which is paid and confirmed, so it is finished. The
        // second has two lessons and is paid but unconfirmed, so it stays in progress and is the
        // one cancelled.
        Intent done = book(1, 30, 1);
        Intent ing = book(1, 30, 2);
        pay(done);
        confirm(done);
        pay(ing);
        MyIndentActivity orders = open(MyIndentActivity.class);
        await(() -> count(orders, R.id.ing_rv) == 1 && count(orders, R.id.end_rv) == 1);
        row(orders, R.id.end_rv, 0);
        row(orders, R.id.ing_rv, 0).findViewById(R.id.cancelorder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        IndentCancelActivity cancel = opened(IndentCancelActivity.class);
        // An empty reason is refused with a toast before the cancel is sent. Once sent, the
        // order's status becomes "3" and the row moves to the finished tab.
        tap(cancel, R.id.indent_cancel);
        assertEquals("请输入取消理由", ShadowToast.getTextOfLatestToast());
        type(cancel, R.id.indent_edit, "时间冲突");
        tap(cancel, R.id.indent_cancel);
        await(cancel::isFinishing);
        assertEquals("3", order(ing).getStatus());
        await(() -> count(orders, R.id.end_rv) == 2);
        // The cancelled row now sits in the holder the finished, unrated row had.
        row(orders, R.id.end_rv, 0).findViewById(R.id.end_say).performClick();
        // A cancelled order can't be rated, so tapping its rate button starts no rating screen.
        assertNull(started(ComplainTeacherActivity.class));
    }

    @Test
    public void confirmingLessonsAddsTheirTimesAndTheLastFinishesTheOrder() throws Exception {
        freshUser("13930000004");
        Intent booked = book(1, 30, 2);
        pay(booked);
        MyIndentActivity orders = open(MyIndentActivity.class);
        // Each pass confirms lesson lesson-1 by clicking its grid item and pressing ok. The
        // server's ended count goes 1 then 2, and one lesson time is recorded per confirmation.
        for (int lesson = 1; lesson <= 2; lesson++) {
            await(() -> count(orders, R.id.ing_rv) == 1);
            GridView lessons = (GridView) row(orders, R.id.ing_rv, 0).findViewById(R.id.ing_gv);
            lessons.getAdapter().getView(lesson - 1, null, lessons).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            // The lambda needs an effectively final copy of the loop counter.
            final int done = lesson;
            await(() -> order(booked).getUser_ended() == done);
            assertEquals(done, order(booked).getOrder_time().size());
        }
        // Confirming the last of the two lessons sets the status to "2" and moves the row from the
        // in-progress tab to the finished tab.
        assertEquals("2", order(booked).getStatus());
        await(() -> count(orders, R.id.end_rv) == 1 && count(orders, R.id.ing_rv) == 0);
    }

    @Test
    public void theLessonScreenShowsTheOrdersLessons() throws Exception {
        freshUser("13930000005");
        Intent booked = book(1, 30, 3);
        pay(booked);
        confirm(booked);
        MyIndentActivity orders = open(MyIndentActivity.class);
        await(() -> count(orders, R.id.ing_rv) == 1);
        row(orders, R.id.ing_rv, 0).findViewById(R.id.ing_ll).performClick();
        CourseLearnActivity learn = opened(CourseLearnActivity.class);
        GridView grid = (GridView) learn.findViewById(R.id.learn_gv);
        // Of three lessons one is confirmed, so item 0 shows its ended mark and item 1 reads as
        // waiting, numbered 2.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.lc_end).getVisibility());
        assertEquals("待授课2", label(grid.getAdapter().getView(1, null, grid), R.id.lc_tv));
    }

    @Test
    public void rateAFinishedOrderWithPointsAndAComplaint() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        int points = Integer.parseInt(user().getUser_account().getId_integral());
        Intent booked = book(1, 30, 1);
        pay(booked);
        confirm(booked);
        // The type extra of 3 opens the orders screen on its finished tab.
        MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class, new Intent().putExtra("type", 3)).setup().get();
        await(() -> count(orders, R.id.end_rv) > 0);
        row(orders, R.id.end_rv, 0).findViewById(R.id.end_say).performClick();
        ComplainTeacherActivity rate = opened(ComplainTeacherActivity.class);
        ((LinearLayout) rate.findViewById(R.id.ct_star)).getChildAt(2).findViewById(R.id.start).performClick();
        ((RadioButton) rate.findViewById(R.id.c_bc)).setChecked(true);
        tap(rate, R.id.ct_complain);
        // The complaint screen answers through the activity result, and the name extra carries the
        // complaint text.
        shadowOf(rate).receiveResult(shadowOf(rate).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "迟到了十分钟"));
        tap(rate, R.id.ct_commit);
        await(rate::isFinishing);
        assertEquals(3, order(booked).getFen());
        // After rating, the user's points are 10 lower and the stored order carries the complaint
        // text. The finished row then draws five children in its score view.
        assertEquals(points - 10, Integer.parseInt(user().getUser_account().getId_integral()));
        assertTrue(raw("getEndIndent?user_id=" + AppContext.user_id).contains("\"order_complain\":\"迟到了十分钟\""));
        await(() -> ((LinearLayout) row(orders, R.id.end_rv, 0).findViewById(R.id.end_fen)).getChildCount() == 5);
    }

    @Test
    public void theWalletShowsBalancePointsAndUsableCoupons() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        UserinfoBean user = user();
        // The wallet's coupon label must match the number of usable coupons, type 1, that the
        // server reports.
        int usable = coupons(1).size();
        MyWallteActivity wallet = open(MyWallteActivity.class);
        await(() -> text(wallet, R.id.wallte_coupon).equals(usable + "张"));
        assertEquals(user.getUser_account().getId_balance() + "元", text(wallet, R.id.wallte_money));
        assertEquals(user.getUser_account().getId_integral() + "分", text(wallet, R.id.wallte_integral));
        // A balance with jiao: what is still owed keeps them.
        Server.answer("getUserinfo", "{\"user_account\":{\"id_balance\":\"120.5\",\"id_integral\":\"0\"},\"zong_qian\":300}");
        MyWallteActivity owing = open(MyWallteActivity.class);
        await(() -> text(owing, R.id.wallte_waitmoney).equals("179.5元"));
    }

    @Test
    public void aRechargeEndsUnpaidAndOnlyAPaidWechatAnswerWithItsRecordCredits() throws Exception {
        freshUser("13930000006");
        PayActivity recharge = open(PayActivity.class);
        // The offer text shows that the recharge screen has loaded. Alipay is picked by default,
        // and its cancelled result is fed back first.
        await(() -> text(recharge, R.id.pay_explain).equals("充值100元，赠送10元"));
        tap(recharge, R.id.pay_commit);
        Intent toAlipay = shadowOf(recharge).getNextStartedActivityForResult().intent;
        PayDemoActivity alipay = Robolectric.buildActivity(PayDemoActivity.class, toAlipay).setup().get();
        await(alipay::isFinishing);
        shadowOf(recharge).receiveResult(toAlipay, shadowOf(alipay).getResultCode(), null);
        tap(recharge, R.id.pay_wp);
        tap(recharge, R.id.pay_commit);
        // With WeChat picked, commit keeps the screen open and the balance stays 0 until WeChat's
        // answer is handled.
        assertFalse(recharge.isFinishing());
        assertEquals(0, balance());
        // Only a test answers paid for WeChat: the payment is recorded, then the wallet credited.
        open(WXPayEntryActivity.class).onResp(wechatPaid());
        // The paid answer from the WeChat entry screen credits the recharge, bringing the balance
        // from 0 to 100.
        await(() -> balance() == 100);
    }

    @Test
    public void aPaidWechatAnswerWhoseRecordFailsSaysSo() throws Exception {
        ContactUtils.isfrompay = true; // a recharge
        // With no reply for the money record, the handler reports the recharge as failed and
        // clears isfrompay.
        Server.answer("getAddMymoney", null);
        open(WXPayEntryActivity.class).onResp(wechatPaid());
        await(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ContactUtils.isfrompay);
        ContactUtils.isfromcom = true; // a course
        Server.offline();
        open(WXPayEntryActivity.class).onResp(wechatPaid());
        await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        // These are static fields, so isWX and isfromcom are set back to false to keep later tests
        // from seeing them.
        ContactUtils.isWX = ContactUtils.isfromcom = false;
    }

    @Test
    public void aPurchaseThatFailsToReachTheServerSaysSo() throws Exception {
        freshUser("13930000008");
        CommitOrderActivity checkout = checkout(book(1, 30, 1));
        tap(checkout, R.id.co_commit); // the empty wallet leaves Alipay picked
        Intent toAlipay = shadowOf(checkout).getNextStartedActivityForResult().intent;
        Server.offline();
        // The network goes down before the OK result arrives, so recording the purchase fails with
        // a toast and no dialog is left showing.
        shadowOf(checkout).receiveResult(toAlipay, Activity.RESULT_OK, null);
        await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void usableAndUsedCouponsShowInTheirTabs() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        int usable = coupons(1).size();
        int used = coupons(2).size();
        MyCouponActivity screen = open(MyCouponActivity.class);
        tap(screen, R.id.coupon_used);
        await(() -> ((ListView) screen.findViewById(R.id.used_lv)).getCount() == used
                && ((ListView) screen.findViewById(R.id.un_lv)).getCount() == usable);
        // Both counts must be above zero, otherwise the check that the lists match would pass with
        // nothing shown.
        assertTrue(used > 0 && usable > 0);
        // Recreated, the screen keeps the two restored tabs and adds none.
        MyCouponActivity again = Robolectric.buildActivity(MyCouponActivity.class).setup().recreate().get();
        // A recreated screen gets its two tab fragments back from the restored state, so two
        // fragments means none were added twice.
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aCouponPickedAtCheckoutIsTakenOffAndUsed() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        int before = balance();
        CouponBean least = coupon(false);
        // 15 × 2 makes a total of 30, and the coupon with the lowest value is picked by hand
        // rather than left to checkout.
        CommitOrderActivity checkout = checkout(book(1, 15, 2));
        tap(checkout, R.id.co_sp);
        Intent toCoupons = shadowOf(checkout).getNextStartedActivityForResult().intent;
        MyCouponActivity picker = Robolectric.buildActivity(MyCouponActivity.class, toCoupons).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.un_lv);
        await(() -> list.getCount() > 0);
        // Rows are matched by coupon id, because the order of the list is not fixed. Clicking the
        // matching row ends the picker.
        for (int i = 0; i < list.getCount(); i++) {
            if (((CouponBean) list.getAdapter().getItem(i)).getCoupon_id() == least.getCoupon_id()) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(picker.isFinishing());
        shadowOf(checkout).receiveResult(toCoupons, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The amount due is a double turned into text, for example 30.0 - 5 gives "25.0". The
        // balance then drops by 30 less the coupon.
        assertEquals(30.0 - least.getCoupon_num() + "", text(checkout, R.id.co_needpay));
        tap(checkout, R.id.co_commit);
        await(checkout::isFinishing);
        assertEquals(before - 30 + least.getCoupon_num(), balance());
        await(() -> used(least));
    }

    @Test
    public void aPushOpensTheOrdersOnItsTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Each pair is a push id in the JSON extra and the orders page it must open: 101 opens
        // page 2 and 104 opens page 3.
        int[][] pushes = {{101, 2}, {104, 3}};
        for (int[] push : pushes) {
            new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":" + push[0] + "}"));
            MyIndentActivity orders = opened(MyIndentActivity.class);
            assertEquals(push[1], ((ViewPager) orders.findViewById(R.id.intent_vp)).getCurrentItem());
        }
    }

    @Test
    public void aTabReloadsOnItsServicesTick() throws Exception {
        freshUser("13930000007");
        MyIndentActivity orders = open(MyIndentActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        int services = 0;
        // Opening the orders screen starts four services whose class names end in OService. The
        // loop drains and counts them.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; services++) {
            assertTrue(i.getComponent().getClassName().endsWith("OService"));
        }
        assertEquals(4, services);
        book(1, 30, 1);
        // One PayOService tick is run by hand and the looper advanced by a second. The unpaid tab
        // then reloads and shows the new booking.
        Robolectric.buildService(PayOService.class).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> count(orders, R.id.money_rv) == 1);
    }

    @Test
    public void closedOrderTabsAndBookingMessagesNoLongerListenForOrderChanges() {
        Intent changed = new Intent("indent");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int before = app.getReceiversForIntent(changed).size();
        ActivityController<MyIndentActivity> orders = Robolectric.buildActivity(MyIndentActivity.class).setup();
        ActivityController<NewsListActivity> news = Robolectric.buildActivity(NewsListActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The orders and news-list screens together add five receivers for the "indent" action,
        // and destroying both must remove every one of them.
        assertEquals(before + 5, app.getReceiversForIntent(changed).size());
        orders.destroy();
        news.destroy();
        assertEquals(before, app.getReceiversForIntent(changed).size());
    }

    // ---- helpers: the app's own model calls ----

    private static void freshUser(String phone) throws Exception {
        Server.register(phone, "pass1234");
        logIn(phone, "pass1234");
    }

    /**
     * Books as the booking form does: K12 teacher 1 (type 1), Young teacher 2 (type 2) or institution 1
     * (type 0); returns the checkout's intent.
     */
    private static Intent book(int type, int price, int num) throws Exception {
        // The shared ContactUtils fields are set as the form would set them. Only K12 gets
        // teachering_id 1, only Young gets accompany_id 1, and teacher_id equals the type.
        ContactUtils.type = type;
        ContactUtils.teacher_id = type;
        ContactUtils.coach_id = 1;
        ContactUtils.teachering_id = type == 1 ? 1 : 0;
        ContactUtils.accompany_id = type == 2 ? 1 : 0;
        ResultBean[] reply = new ResultBean[1];
        // The order type and the two trailing codes depend on the kind: K12 sends 1, 1, 1, Young
        // sends 2, 3, 1 and an institution sends 1, 2, 0. Price, total and count go as text, for
        // example "20", "60", "3".
        new IntentModel().getIntentnum(callback(reply), AppContext.user_id, type == 0 ? 1 : type, "数学", price + "",
                price * num + "", num + "", "", "", type == 1 ? 1 : type == 2 ? 3 : 2, type == 0 ? 0 : 1);
        await(() -> reply[0] != null);
        // The returned intent carries the order number ddh from the reply, which order(), pay()
        // and confirm() use to find the order.
        return new Intent(AppContext.context, CommitOrderActivity.class).putExtra("ddh", reply[0].getDdh())
                .putExtra("course", "数学").putExtra("price", price + "").putExtra("total", price * num + "")
                .putExtra("num", num);
    }

    private static CommitOrderActivity checkout(Intent booked) throws Exception {
        CommitOrderActivity checkout = Robolectric.buildActivity(CommitOrderActivity.class, booked).setup().get();
        // The wait lasts until the wallet amount is filled in, so user data has loaded before the
        // checkout is used.
        await(() -> !text(checkout, R.id.co_minemoney).isEmpty());
        return checkout;
    }

    /** Marks the order paid as the checkout does once Alipay answers paid (only tests answer so). */
    private static void pay(Intent booked) throws Exception {
        ResultBean[] reply = new ResultBean[1];
        new IntentModel().getBuyCourse(callback(reply), AppContext.user_id, booked.getStringExtra("ddh"), 1, 1, 1);
        // The wait lasts until the reply reports success, not just until a reply arrives, so a
        // failed payment keeps waiting.
        await(() -> reply[0] != null && reply[0].getStatus());
    }

    private static void confirm(Intent booked) throws Exception {
        ResultBean[] reply = new ResultBean[1];
        // Each call confirms one lesson of the order, so an order with one lesson is finished by
        // it.
        new MineInfoModel().getcheckcourse(callback(reply), order(booked).getOrder_id());
        await(() -> reply[0] != null && reply[0].getStatus());
    }

    /** The user's order booked with this intent, or null. */
    private static OrderBean order(Intent booked) throws Exception {
        List<?>[] reply = new List<?>[1];
        // Java can't create a generic array, so a List<?>[] is cast unchecked to the type the
        // callback needs.
        new IntentModel().getAllIndent(callback((List<OrderBean>[]) reply), AppContext.user_id);
        await(() -> reply[0] != null);
        for (Object o : reply[0]) {
            // The order is matched on its number, the ddh extra. A deleted order finds no match,
            // and the result is null.
            if (((OrderBean) o).getOrder_num().equals(booked.getStringExtra("ddh"))) {
                return (OrderBean) o;
            }
        }
        return null;
    }

    private static UserinfoBean user() throws Exception {
        UserinfoBean[] reply = new UserinfoBean[1];
        new MineInfoModel().getUserinfo(callback(reply), AppContext.user_id);
        await(() -> reply[0] != null);
        return reply[0];
    }

    private static int balance() throws Exception {
        // parseInt needs a whole-number balance. The 120.5 answer in the wallet test is never read
        // through here.
        return Integer.parseInt(user().getUser_account().getId_balance());
    }

    private static List<CouponBean> coupons(int type) throws Exception {
        List<?>[] reply = new List<?>[1];
        new MineInfoModel().getMyCoupon(callback((List<CouponBean>[]) reply), AppContext.user_id, type);
        await(() -> reply[0] != null);
        return (List<CouponBean>) reply[0];
    }

    /** The usable coupon worth the most (or the least). */
    private static CouponBean coupon(boolean most) throws Exception {
        CouponBean pick = null;
        for (CouponBean c : coupons(1)) {
            // The comparison is strict, so on a tie the first coupon found is kept. With no usable
            // coupons the result is null.
            if (pick == null || (most ? c.getCoupon_num() > pick.getCoupon_num() : c.getCoupon_num() < pick.getCoupon_num())) {
                pick = c;
            }
        }
        return pick;
    }

    private static boolean used(CouponBean coupon) throws Exception {
        // A coupon counts as used once its id appears in the type 2 list.
        for (CouponBean c : coupons(2)) {
            if (c.getCoupon_id() == coupon.getCoupon_id()) {
                return true;
            }
        }
        return false;
    }

    /** The reply of a server method as text. */
    private static String raw(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:8360/" + pathAndQuery).openStream()) {
            // The \A delimiter makes Scanner read the whole reply as one token, and
            // try-with-resources closes the stream.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** WeChat's answer that the payment is done. */
    private static BaseResp wechatPaid() {
        // Only getType is overridden, to the WeChat pay command, and errCode keeps its int default
        // of 0.
        return new BaseResp() {
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
    }

    // ---- helpers: screens ----

    private static int count(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** The list's row at that position, laid out as on a screen. */
    private static View row(Activity screen, int list, int position) {
        RecyclerView rv = (RecyclerView) screen.findViewById(list);
        // Measuring and laying out at an exact 1080 × 4000 px makes the RecyclerView create
        // holders for the rows that fit. A position outside that area has no holder, and itemView
        // then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
