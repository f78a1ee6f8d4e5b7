package yxwz.com.llsparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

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

import java.util.List;

import yxwz.com.llsparent.activity.BrowseActivity;
import yxwz.com.llsparent.activity.CallActivity;
import yxwz.com.llsparent.activity.CoachActivity;
import yxwz.com.llsparent.activity.CommitOrderActivity;
import yxwz.com.llsparent.activity.CourseListActivity;
import yxwz.com.llsparent.activity.CourseSelectDetaileActivity;
import yxwz.com.llsparent.activity.IndentNewsActivity;
import yxwz.com.llsparent.activity.NewCoachDeatailActivity;
import yxwz.com.llsparent.activity.NewsListActivity;
import yxwz.com.llsparent.activity.TeacherDetailActivity;
import yxwz.com.llsparent.entity.OrderBean;
import yxwz.com.llsparent.model.IntentModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.view.DialogView;
import yxwz.com.llsparent.view.PullToRefreshView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yxwz.com.llsparent.Server.await;
import static yxwz.com.llsparent.Server.open;
import static yxwz.com.llsparent.Server.pull;
import static yxwz.com.llsparent.Server.tap;
import static yxwz.com.llsparent.Server.text;

@RunWith(RobolectricTestRunner.class)
public class TeachingTest {

    /**
     * Installed around each test; every screen below loads its data through it.
     */
    @Rule
    public final TestRule backend = Server.backend();

    @Test
    public void institutionListPagesAndRefreshes() throws Exception {
        CoachActivity list = open(CoachActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.coach_rv);
        PullToRefreshView sw = (PullToRefreshView) list.findViewById(R.id.coach_sw);
        // The first page holds two institutions; pulling by -400 loads the next page, which brings
        // the count to 3.
        await(() -> rv.getAdapter().getItemCount() == 2);
        pull(sw, -400);
        await(() -> rv.getAdapter().getItemCount() == 3);
        // A second pull up finds no more rows: the test waits for the loading dialog to close,
        // then checks the count is unchanged.
        pull(sw, -400);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, rv.getAdapter().getItemCount());
        // Pulling the other way (+400) refreshes, so the list drops back to the first page of two.
        pull(sw, 400);
        await(() -> rv.getAdapter().getItemCount() == 2);
        // RecyclerView makes no child views until it is measured and laid out; 1000x3000 exactly
        // leaves room for both rows, so getChildAt(1) exists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        assertEquals("阳光教育", text(list, R.id.coach_title));
        rv.getChildAt(1).performClick();
        // Clicking the second row stores that institution's id (2) in ContactUtils before the
        // detail screen starts.
        assertEquals(2, ContactUtils.coach_id);
        assertEquals(NewCoachDeatailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        // A scroll reuses the first row, with three photos, for the second institution, with two.
        ImageView third = (ImageView) rv.getChildAt(0).findViewById(R.id.coach_c);
        // The first row's third photo must have loaded first, or the null check below would pass
        // trivially.
        await(() -> third.getDrawable() != null);
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(rv.getChildViewHolder(rv.getChildAt(0)), 1);
        // Rebinding that view for an institution with two photos must clear the third slot, or the
        // previous institution's photo would stay visible.
        assertNull(third.getDrawable());
    }

    @Test
    public void institutionDetailShowsItsBaseTabAddressesAndPhones() throws Exception {
        ContactUtils.coach_id = 1;
        NewCoachDeatailActivity detail = open(NewCoachDeatailActivity.class);
        await(() -> text(detail, R.id.td_name).equals("阳光教育"));
        // stars() counts lit stars out of five; this institution shows 4.
        assertEquals(4, stars(detail));
        await(() -> text(detail, R.id.cb_des).startsWith("十年专注"));
        AdapterView<?> photos = (AdapterView<?>) detail.findViewById(R.id.cb_gv);
        assertEquals(3, photos.getAdapter().getCount());
        // The address tab is reached through the view with id course; it fills ca_address with one
        // row per address once the reply arrives.
        tap(detail, R.id.course);
        LinearLayout addresses = (LinearLayout) detail.findViewById(R.id.ca_address);
        await(() -> addresses.getChildCount() == 2);
        assertEquals("成都市锦江区春熙路8号", rowText(addresses.getChildAt(1), R.id.td_address));
        assertEquals("02800000012", rowText(addresses.getChildAt(1), R.id.td_phone));
        // Tapping the tab with id mine swaps the icons back: the base icon takes its _r resource
        // and the address icon its _w one.
        tap(detail, R.id.mine);
        assertEquals(R.mipmap.coach_address_w, icon(detail, R.id.ci));
        assertEquals(R.mipmap.coach_base_r, icon(detail, R.id.mi));

        // The call button starts CallActivity; building it from that intent shows one row per
        // phone number, in the order given.
        tap(detail, R.id.teacher_call);
        CallActivity call = Robolectric.buildActivity(CallActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        LinearLayout phones = (LinearLayout) call.findViewById(R.id.call_ll);
        assertEquals(2, phones.getChildCount());
        assertEquals("02800000011", rowText(phones.getChildAt(0), R.id.call_number));
        assertEquals("02800000012", rowText(phones.getChildAt(1), R.id.call_number));
    }

    @Test
    public void teacherDetailShowsNameStarsAndItsThreeTabsAndAlbumPhotosOpenTheViewer() throws Exception {
        ContactUtils.teacher_id = 1;
        ContactUtils.type = 1;
        TeacherDetailActivity detail = open(TeacherDetailActivity.class);
        await(() -> text(detail, R.id.td_name).equals("李老师"));
        assertEquals("高级教师", text(detail, R.id.td_grade));
        assertEquals("教龄5年", text(detail, R.id.td_age));
        assertEquals("累计320节课", text(detail, R.id.td_course));
        assertEquals(4, stars(detail));
        await(() -> text(detail, R.id.td_des).startsWith("擅长初中数学"));
        assertEquals("男", text(detail, R.id.td_sex));
        // On open, three of the four tab checkboxes are checked and tb_mr is not. Tapping an
        // already selected tab leaves it checked rather than toggling it off.
        assertTrue(checked(detail, R.id.tb_lr) && checked(detail, R.id.tb_rr) && checked(detail, R.id.tb_tr));
        assertFalse(checked(detail, R.id.tb_mr));
        tap(detail, R.id.tb_lr);
        assertTrue(checked(detail, R.id.tb_lr));
        AdapterView<?> album = (AdapterView<?>) detail.findViewById(R.id.td_gvs);
        assertEquals(3, album.getAdapter().getCount());
        // Clicking album position 1 hands all three image URLs to the viewer, and the viewer opens
        // on that same position.
        album.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(3, viewer.getStringArrayListExtra("imgurl").size());
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, viewer).setup().get();
        assertEquals(1, ((ViewPager) browse.findViewById(R.id.browse_vp)).getCurrentItem());

        tap(detail, R.id.course);
        AdapterView<?> courses = (AdapterView<?>) detail.findViewById(R.id.tc_gv);
        await(() -> courses.getAdapter().getCount() == 3);
        // Course rows are plain strings: the grade, a run of spaces, then the price per lesson.
        assertEquals("初二        130元/节", courses.getAdapter().getItem(1));
        tap(detail, R.id.process);
        LinearLayout work = (LinearLayout) detail.findViewById(R.id.td_expensice);
        await(() -> work.getChildCount() == 2);
        assertEquals("师大附中 初中数学教研组", rowText(work.getChildAt(1), R.id.tp_expend));
    }

    @Test
    public void detailScreensRecreatedKeepOneSetOfTabs() throws Exception {
        ContactUtils.teacher_id = 1;
        // After recreate() there must be exactly one view per tab (three) in teacher_ff, not a
        // second set added on top.
        TeacherDetailActivity teacher = Robolectric.buildActivity(TeacherDetailActivity.class).setup().recreate().get();
        assertEquals(3, ((ViewGroup) teacher.findViewById(R.id.teacher_ff)).getChildCount());
        tap(teacher, R.id.course);
        // Idling the main looper lets the tab switch finish before the base tab's description is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(teacher.findViewById(R.id.td_des).isShown());
        ContactUtils.coach_id = 1;
        ActivityController<NewCoachDeatailActivity> coach = Robolectric.buildActivity(NewCoachDeatailActivity.class).setup();
        LinearLayout addresses = (LinearLayout) coach.get().findViewById(R.id.ca_address);
        await(() -> addresses.getChildCount() == 2); // replies in first: the address tab cannot take one once its screen is gone
        // The institution detail has two tabs, and recreating it must leave exactly two.
        assertEquals(2, ((ViewGroup) coach.recreate().get().findViewById(R.id.teacher_ff)).getChildCount());
    }

    @Test
    public void teacherFormWithACoursePickedFromTheListCreatesAnUnpaidOrder() throws Exception {
        int user = newUser("13920000001");
        ContactUtils.teacher_id = 1;
        ContactUtils.type = 1;
        // teachering_id 4 with type 1 points the form at this teacher's priced courses.
        ContactUtils.teachering_id = 4;
        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent().putExtra("isfs", true)).setup().get();
        await(() -> text(detail, R.id.td_grade).equals("高级教师"));
        tap(detail, R.id.teacher_order);
        CourseSelectDetaileActivity form = form(shadowOf(detail).getNextStartedActivity());
        // Row 1 of the course list is "初二" at 130 per lesson. Each step changes the lesson count
        // by one and the total is count × 130: 2 gives 260, 3 gives 390, and back to 2 gives 260.
        pick(form, 1);
        assertEquals("初二", text(form, R.id.cd_course));
        assertEquals("130元", text(form, R.id.cd_payprice));
        step(form, R.id.cd_add, "2", "260元");
        step(form, R.id.cd_add, "3", "390元");
        step(form, R.id.cd_sub, "2", "260元");
        OrderBean order = pay(form, user);
        assertEquals(1, order.getOption());
        assertEquals(1, order.getTeacher_id());
        assertEquals("130", order.getOrder_univalent());
        assertEquals("260", order.getOrder_total());
        assertEquals(2, order.getOrder_period());
    }

    @Test
    public void accompanyFormGoesInBlocksOf22() throws Exception {
        int user = newUser("13920000002");
        ContactUtils.type = 2;
        ContactUtils.teacher_id = 2;
        ContactUtils.teachering_id = 0;
        ContactUtils.accompany_id = 7;
        ContactUtils.kecheng = "小学一年级";
        CourseSelectDetaileActivity form = form(new Intent());
        // In accompany mode the form starts at a block of 22 lessons whose total (1000) comes from
        // the backend, not from 22 × 50 = 1100.
        assertEquals("50元", text(form, R.id.cd_courseprice));
        assertEquals("22", text(form, R.id.cd_time));
        assertEquals("1000元", text(form, R.id.cd_payprice));
        // Add doubles to 44 lessons and 2000; the second subtract shows a block of 22 is the
        // floor, since the count stays at 22.
        step(form, R.id.cd_add, "44", "2000元");
        step(form, R.id.cd_sub, "22", "1000元");
        step(form, R.id.cd_sub, "22", "1000元");
        OrderBean order = pay(form, user);
        assertEquals(3, order.getOption());
        assertEquals(7, order.getAccompany_id());
        assertEquals("1000", order.getOrder_total());
        assertEquals(22, order.getOrder_period());
    }

    @Test
    public void institutionFormWithAPresetCoursePricesLessonsAndAccompanyBlocks() throws Exception {
        newUser("13920000005");
        // The institution prices its booking by the request's course: "三年级 语文" gives 80, while the
        // second user's "初二 数学" gives 110.
        Server.k12Request("小学", "三年级", "语文");
        assertEquals("80元", text(answeredForm("阳光教育"), R.id.cd_payprice));

        int user = newUser("13920000003");
        Server.k12Request("初中", "初二", "数学");
        CourseSelectDetaileActivity form = answeredForm("阳光教育");
        assertEquals("110元", text(form, R.id.cd_payprice));
        step(form, R.id.cd_add, "2", "220元");
        OrderBean order = pay(form, user);
        assertEquals(2, order.getOption());
        assertEquals(1, order.getCoach_id());
        assertEquals("110", order.getOrder_univalent());
        assertEquals("220", order.getOrder_total());

        // Only teachering_id, accompany_id and kecheng are reset here; the other ContactUtils
        // fields keep what the screens above left in them. The block is 22 lessons for 1760,
        // doubling to 3520 and never dropping below 22.
        ContactUtils.teachering_id = 0;
        ContactUtils.accompany_id = 9;
        ContactUtils.kecheng = "小学三年级";
        CourseSelectDetaileActivity accompany = form(new Intent());
        assertEquals("22", text(accompany, R.id.cd_time));
        assertEquals("1760元", text(accompany, R.id.cd_payprice));
        step(accompany, R.id.cd_add, "44", "3520元");
        step(accompany, R.id.cd_sub, "22", "1760元");
        step(accompany, R.id.cd_sub, "22", "1760元");
        order = pay(accompany, user);
        assertEquals(22, order.getOrder_period());
        assertEquals("1760", order.getOrder_total());
    }

    @Test
    public void institutionFormWithACoursePickedFromTheInstitutionCreatesAnUnpaidOrder() throws Exception {
        int user = newUser("13920000004");
        ContactUtils.coach_id = 2;
        ContactUtils.type = 0;
        NewCoachDeatailActivity detail = open(NewCoachDeatailActivity.class);
        tap(detail, R.id.teacher_order);
        CourseSelectDetaileActivity form = form(shadowOf(detail).getNextStartedActivity());
        // The course is picked from the institution's own list (type 0, coach 2): row 1 is "高中化学"
        // at 130.
        pick(form, 1);
        assertEquals("高中化学", text(form, R.id.cd_course));
        assertEquals("130元", text(form, R.id.cd_payprice));
        step(form, R.id.cd_add, "2", "260元");
        OrderBean order = pay(form, user);
        assertEquals(2, order.getCoach_id());
        assertEquals("高中化学", order.getOrder_subject());
        assertEquals("260", order.getOrder_total());
    }

    @Test
    public void aCourseWithoutAPriceIsRefused() throws Exception {
        ContactUtils.type = 1;
        ContactUtils.teacher_id = 2;
        ContactUtils.teachering_id = 3;
        ContactUtils.kecheng = "初中初一数学";
        // A teacher course with no price makes the form start DialogView for a result. Answering
        // it with RESULT_OK finishes the form.
        CourseSelectDetaileActivity teacher = Robolectric.buildActivity(CourseSelectDetaileActivity.class).setup().get();
        await(() -> shadowOf(teacher).peekNextStartedActivityForResult() != null);
        Intent refusal = shadowOf(teacher).getNextStartedActivityForResult().intent;
        assertEquals(DialogView.class.getName(), refusal.getComponent().getClassName());
        assertEquals("该名老师暂不接受课程教学/陪读", refusal.getStringExtra("title"));
        shadowOf(teacher).receiveResult(refusal, Activity.RESULT_OK, new Intent());
        assertTrue(teacher.isFinishing());

        ContactUtils.type = 0;
        ContactUtils.coach_id = 1;
        CourseSelectDetaileActivity institution = form(new Intent());
        tap(institution, R.id.cd_course);
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class,
                shadowOf(institution).getNextStartedActivityForResult().intent).setup().get();
        // An institution course with no price shows a toast, and the list stays open so another
        // course can be picked.
        click(list, 2);
        assertEquals("老师暂不接受此课程，请选择其他课程", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        ContactUtils.type = 3;
        ContactUtils.kecheng = "高中高三物理";
        // In type 3, a preset course the institution does not price shows a toast and closes the
        // form straight away.
        CourseSelectDetaileActivity preset = form(new Intent());
        assertEquals("机构暂不接单", ShadowToast.getTextOfLatestToast());
        assertTrue(preset.isFinishing());
    }

    @Test
    public void anInstitutionThatFailsToLoadSaysSo() throws Exception {
        ContactUtils.type = 0;
        ContactUtils.coach_id = 1;
        // With the backend offline, the institution form shows the load-failure toast instead of
        // prices.
        Server.offline();
        form(new Intent());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** A new user, logged in. */
    private static int newUser(String phone) throws Exception {
        // register returns the new user's id, and pay() uses it to list that user's unpaid orders.
        int id = Server.register(phone, "pass");
        Server.logIn(phone, "pass");
        return id;
    }

    /** The booking form of the institution that answered the user's request, reached from the messages screen. */
    private static CourseSelectDetaileActivity answeredForm(String institution) throws Exception {
        // Type 3 opens the message list, where the row "机构接单" leads to IndentNewsActivity and the
        // named institution's row leads to its detail screen.
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, new Intent().putExtra("type", 3)).setup().get();
        Server.row(list, R.id.newslists_rv, "机构接单").performClick();
        Server.row(Server.opened(IndentNewsActivity.class), R.id.inews_rv, institution).performClick();
        NewCoachDeatailActivity detail = Server.opened(NewCoachDeatailActivity.class);
        tap(detail, R.id.teacher_order);
        return form(shadowOf(detail).getNextStartedActivity());
    }

    /** Opens the booking form and waits until its prices have arrived. */
    private static CourseSelectDetaileActivity form(Intent intent) throws Exception {
        // setClass lets any intent serve, whether empty or captured from another screen, and keeps
        // its extras.
        intent.setClass(RuntimeEnvironment.getApplication(), CourseSelectDetaileActivity.class);
        CourseSelectDetaileActivity form = Robolectric.buildActivity(CourseSelectDetaileActivity.class, intent)
                .setup().get();
        // This relies on the form showing a loading dialog while it fetches; once that dialog has
        // closed, the prices are on screen.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    /** Picks the course at that row of the form's course list. */
    private static void pick(CourseSelectDetaileActivity form, int row) {
        tap(form, R.id.cd_course);
        // The form asks for the course with startActivityForResult. Robolectric does not pass
        // results between activities, so the test runs the list itself.
        Intent toList = shadowOf(form).getNextStartedActivityForResult().intent;
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, toList).setup().get();
        click(list, row);
        // Picking a priced course must close the list; its result code and intent are then fed
        // back to the form.
        assertTrue(list.isFinishing());
        shadowOf(form).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /**
     * The item click carries the row as both its position and its id, with no view.
     */
    private static void click(CourseListActivity list, int row) {
        ListView lv = (ListView) list.findViewById(R.id.course_lv);
        lv.performItemClick(null, row, row);
    }

    /**
     * Taps add or subtract once, then checks the lesson count and the total text.
     */
    private static void step(Activity form, int button, String num, String total) {
        tap(form, button);
        assertEquals(num, text(form, R.id.cd_time));
        assertEquals(total, text(form, R.id.cd_payprice));
    }

    /** Taps pay and returns the order it made, read from the user's unpaid list. */
    private static OrderBean pay(CourseSelectDetaileActivity form, int user) throws Exception {
        tap(form, R.id.cd_pay);
        // The form finishes once the order is made and starts CommitOrderActivity with the order
        // number (ddh) and total as extras.
        await(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
        String ddh = next.getStringExtra("ddh");
        @SuppressWarnings("unchecked")
        List<OrderBean>[] unpaid = new List[1];
        new IntentModel().getMoneyIndent(Server.callback(unpaid), user);
        await(() -> unpaid[0] != null);
        for (OrderBean o : unpaid[0]) {
            if (o.getOrder_num().equals(ddh)) {
                // The total passed to the next screen must match the stored order's total.
                assertEquals(next.getStringExtra("total"), o.getOrder_total());
                return o;
            }
        }
        throw new AssertionError("order " + ddh + " is not among the unpaid ones");
    }

    /**
     * Counts the stars whose drawable came from star_focus, then checks the row holds exactly
     * five, so a result of 4 means 4 of 5.
     */
    private static int stars(Activity screen) {
        LinearLayout row = (LinearLayout) screen.findViewById(R.id.td_start);
        int lit = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            ImageView star = (ImageView) row.getChildAt(i).findViewById(R.id.start);
            lit += shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.star_focus ? 1 : 0;
        }
        assertEquals(5, row.getChildCount());
        return lit;
    }

    private static int icon(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static boolean checked(Activity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    private static String rowText(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
