package yxwz.com.llsparent;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import yxwz.com.llsparent.activity.AboutLLSActivity;
import yxwz.com.llsparent.activity.ChangepassActivity;
import yxwz.com.llsparent.activity.ChangephoneActivity;
import yxwz.com.llsparent.activity.EditMineinfoActivity;
import yxwz.com.llsparent.activity.ForgetpassActivity;
import yxwz.com.llsparent.activity.Hint2Activity;
import yxwz.com.llsparent.activity.LoginActivity;
import yxwz.com.llsparent.activity.MainActivity;
import yxwz.com.llsparent.activity.MineActivity;
import yxwz.com.llsparent.activity.RegisterActivity;
import yxwz.com.llsparent.activity.SettingActivity;
import yxwz.com.llsparent.activity.SuggestActivity;
import yxwz.com.llsparent.entity.UserinfoBean;
import yxwz.com.llsparent.model.MineInfoModel;
import yxwz.com.llsparent.utils.SPUtils;
import yxwz.com.llsparent.utils.SavaInfo;
import yxwz.com.llsparent.utils.ToastUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yxwz.com.llsparent.Server.await;
import static yxwz.com.llsparent.Server.logIn;
import static yxwz.com.llsparent.Server.open;
import static yxwz.com.llsparent.Server.tap;
import static yxwz.com.llsparent.Server.text;
import static yxwz.com.llsparent.Server.type;
import static yxwz.com.llsparent.Server.typeTextedCode;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final TestRule backend = Server.backend();

    @Test
    public void registerWithTheTextedCodeClosesLoginAndRefusesTheSamePhoneAgain() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.login_res);
        // Login opens registration for a result; this same intent builds the register screen here
        // and carries the result back at the end.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.register_phone, "13900000011");
        type(register, R.id.register_pass, "abcd");
        tap(register, R.id.register_getcode);
        typeTextedCode(register, R.id.register_code, "13900000011");
        // The get-code button stays disabled once a code has been asked for.
        assertFalse(register.findViewById(R.id.register_getcode).isEnabled());
        // register_des accepts the service agreement; without it the register button only shows
        // the agreement toast, as the next test checks.
        tap(register, R.id.register_des);
        tap(register, R.id.register_nowres);
        await(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // A successful registration also logs the new user in: the locally saved id equals
        // AppContext.user_id and is positive.
        assertEquals(SPUtils.getLocalUser(), AppContext.user_id);
        assertTrue(AppContext.user_id > 0);
        // The result has to be delivered by hand; with RESULT_OK, login finishes as well.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        RegisterActivity again = open(RegisterActivity.class);
        type(again, R.id.register_phone, "13900000011");
        type(again, R.id.register_pass, "abcd");
        tap(again, R.id.register_getcode);
        typeTextedCode(again, R.id.register_code, "13900000011");
        tap(again, R.id.register_des);
        tap(again, R.id.register_nowres);
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerChecksItsFieldsBeforeAsking() {
        // There is no await anywhere here: every refusal is a toast shown at the tap itself, so
        // these checks run before any request. The order traced is agreement, then phone format,
        // then password length, then code.
        RegisterActivity register = open(RegisterActivity.class);
        // The get-code button refuses a seven-digit number with the empty-phone toast.
        type(register, R.id.register_phone, "1390000");
        tap(register, R.id.register_getcode);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        tap(register, R.id.register_nowres);
        assertEquals("是否同意注册服务协议", ShadowToast.getTextOfLatestToast());
        tap(register, R.id.register_des);
        tap(register, R.id.register_nowres);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_phone, "13900000012");
        // Three letters fall below the 4 to 12 range; "abcd" (four letters) passes and leaves only
        // the missing code.
        type(register, R.id.register_pass, "abc");
        tap(register, R.id.register_nowres);
        assertEquals("请输入4~12位的密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_pass, "abcd");
        tap(register, R.id.register_nowres);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithTheRightPasswordOpensTheGuideAndAWrongOneIsRefused() throws Exception {
        // A wrong password is refused with a toast, the screen stays open and user_id keeps -1,
        // the value for nobody logged in.
        LoginActivity wrong = open(LoginActivity.class);
        type(wrong, R.id.login_phone, Server.SEED_PHONE);
        type(wrong, R.id.login_pass, "000000");
        tap(wrong, R.id.login_login);
        await(() -> "用户不存在或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertEquals(-1, AppContext.user_id);

        LoginActivity right = open(LoginActivity.class);
        type(right, R.id.login_phone, Server.SEED_PHONE);
        type(right, R.id.login_pass, Server.SEED_PASSWORD);
        tap(right, R.id.login_login);
        // The right password finishes login, sets a positive user id and opens the guide screen
        // next.
        await(right::isFinishing);
        assertTrue(AppContext.user_id > 0);
        assertEquals("yxwz.com.llsparent.activity.ImageLeadActivity",
                shadowOf(right).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        // Registered through the models rather than the screen, so the test starts from a known
        // old password.
        Server.register("13900000021", "old1");
        ForgetpassActivity forget = open(ForgetpassActivity.class);
        type(forget, R.id.forget_phone, "13900000021");
        type(forget, R.id.forget_pass, "new1");
        tap(forget, R.id.forget_getcode);
        typeTextedCode(forget, R.id.forget_code, "13900000021");
        tap(forget, R.id.forget_config);
        await(forget::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        // logIn waits for the login screen to finish, so it fails with no reply in time unless the
        // new password is accepted.
        logIn("13900000021", "new1");
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        Server.register("13900000031", "old1");
        logIn("13900000031", "old1");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.set_pass);
        ChangepassActivity change = Robolectric.buildActivity(ChangepassActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The change screen fills in the logged-in user's phone, and the code is sent to that
        // number.
        assertEquals("13900000031", text(change, R.id.cp_phone));
        type(change, R.id.cp_pass, "new2");
        tap(change, R.id.cp_send);
        typeTextedCode(change, R.id.cp_code, "13900000031");
        tap(change, R.id.cp_config);
        await(change::isFinishing);
        logIn("13900000031", "new2");
    }

    @Test
    public void changePhoneFromSettingsNeedsTheOldNumber() throws Exception {
        Server.register("13900000041", "pass");
        logIn("13900000041", "pass");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.set_phone);
        Intent toChange = shadowOf(settings).getNextStartedActivity();
        ChangephoneActivity change = Robolectric.buildActivity(ChangephoneActivity.class, toChange).setup().get();
        // cp_bp is the old number and cp_ap the new one; 13900000049 is not this user's number, so
        // confirm is refused with some toast.
        type(change, R.id.cp_bp, "13900000049");
        type(change, R.id.cp_ap, "13900000042");
        tap(change, R.id.cp_send);
        typeTextedCode(change, R.id.cp_code, "13900000042");
        tap(change, R.id.cp_config);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(change.isFinishing());

        // Only the old number is corrected: the code typed before is reused and no second code is
        // asked for.
        type(change, R.id.cp_bp, "13900000041");
        tap(change, R.id.cp_config);
        await(change::isFinishing);
        // The new number now logs in with the unchanged password.
        logIn("13900000042", "pass");
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackRefused() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        SuggestActivity empty = open(SuggestActivity.class);
        // Committing with nothing typed: any toast counts, and the screen must stay open.
        tap(empty, R.id.suggest_commit);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(empty.isFinishing());

        SuggestActivity suggest = open(SuggestActivity.class);
        type(suggest, R.id.suggest_edit, "希望多一些周末的老师");
        tap(suggest, R.id.suggest_commit);
        await(suggest::isFinishing);
    }

    @Test
    public void aboutPageShowsTheServersHtmlAsItIsInUtf8WithFullWidthImages() throws Exception {
        AboutLLSActivity about = open(AboutLLSActivity.class);
        WebView page = (WebView) about.findViewById(R.id.about_des);
        // The page arrives asynchronously; wait until the WebView has been given data.
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // Loaded as data, not as a URL, so the percent sign of the width stays one.
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(page).getLastLoadDataWithBaseURL();
        // The page text is the failure message, so a miss shows what was loaded.
        assertTrue(html.data, html.data.contains("width:100%"));
        assertEquals("UTF-8", html.encoding);
        // Both the loaded data and the WebView's default text encoding are UTF-8.
        assertEquals("UTF-8", page.getSettings().getDefaultTextEncodingName());
    }

    @Test
    public void hintReportsTheConfirmationWhenOkIsTapped() {
        // A real hint dialog owned by a settings screen, shown so that its OK button can be
        // clicked.
        Hint2Activity hint = new Hint2Activity(open(SettingActivity.class), "是否退出？");
        hint.show();
        // A one-element array lets the lambda set the flag.
        boolean[] confirmed = {false};
        // Hint only registers the callback; it runs when OK is tapped, not before.
        ToastUtils.Hint(null, hint, "是否退出？", () -> confirmed[0] = true);
        assertFalse(confirmed[0]);
        hint.findViewById(R.id.ok).performClick();
        assertTrue(confirmed[0]);
    }

    @Test
    public void logOutFromSettingsForgetsTheUser() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        SettingActivity settings = open(SettingActivity.class);
        // Logging out is synchronous: straight after the tap both ids are -1, the cached user is
        // gone, a toast confirms and the home screen is opened.
        tap(settings, R.id.set_exit);
        assertEquals(-1, AppContext.user_id);
        assertEquals(-1, SPUtils.getLocalUser());
        assertNull(SPUtils.getLocalUser_User());
        assertEquals("用户已退出", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void minePageShowsTheUserFromTheServer() throws Exception {
        logIn(Server.SEED_PHONE, Server.SEED_PASSWORD);
        // Other tests spend the seeded user's balance and points: compare with the server's figures.
        UserinfoBean[] user = new UserinfoBean[1];
        // Reads the profile with the app's own model; Server.callback fails the test if the
        // request fails.
        new MineInfoModel().getUserinfo(Server.callback(user), AppContext.user_id);
        await(() -> user[0] != null);
        MineActivity mine = open(MineActivity.class);
        // The mine screen loads on its own, so wait for the balance, shown as the amount followed
        // by 元; points end in 分.
        await(() -> text(mine, R.id.mine_money).equals(user[0].getUser_account().getId_balance() + "元"));
        assertEquals(user[0].getUser_account().getId_integral() + "分", text(mine, R.id.mine_integralnum));
        assertEquals(Server.SEED_PHONE, text(mine, R.id.mine_phone));
        assertFalse(text(mine, R.id.mine_name).isEmpty());
        // The teacher count must be a positive whole number followed by 个, for example "3个" or
        // "12个"; "0个" fails.
        assertTrue(text(mine, R.id.mine_fteacher).matches("[1-9]\\d*个"));
    }

    @Test
    public void minePageWithoutAUserOpensLogin() throws Exception {
        // No one logs in here, so tapping Mine on the home screen leads on to login.
        MainActivity home = open(MainActivity.class);
        tap(home, R.id.main_mine);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileEditSendsTheNewName() throws Exception {
        Server.register("13900000051", "pass");
        logIn("13900000051", "pass");
        ActivityController<EditMineinfoActivity> controller = Robolectric.buildActivity(EditMineinfoActivity.class).setup();
        EditMineinfoActivity edit = controller.get();
        // A commit before any change only shows the no-change toast, with no wait.
        tap(edit, R.id.edit_commit);
        assertEquals("暂无改变", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.minfo_nametv)).setText("小明妈妈");
        tap(edit, R.id.edit_commit);
        // After the new name is sent the screen closes; the cached user is updated later, so that
        // is awaited separately.
        await(edit::isFinishing);
        await(() -> "小明妈妈".equals(SPUtils.getLocalUser_User().getUser_name()));
    }
}
