package account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.melvavio.extension.activity.RoleSelectionActivity;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.AppStartActivity;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.FindkeyBackOneOldActivity;
import com.melvavio.nbport.ui.activity.FindkeyBackTwoActivity;
import com.melvavio.nbport.ui.activity.FindkeyBackTwoOldActivity;
import com.melvavio.nbport.ui.activity.IndexActivity;
import com.melvavio.nbport.ui.activity.LoginActivity;
import com.melvavio.nbport.ui.activity.LoginCodeActivity;
import com.melvavio.nbport.ui.activity.LoginOldActivity;
import com.melvavio.nbport.ui.activity.MainActivity;
import com.melvavio.nbport.ui.activity.RegisterOldActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PermissionUtils3;
import unnamed.PrefsStore;

import static account.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older login chain (other-version screens): login, registration, password reset, SMS-code login, splash re-login. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest {

    private static final String PHONE = "13800000001";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(app().getString(R.string.stub_server));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Old login screen -> old registration with an SMS code; the result comes back and logs the new user in. */
    @Test
    public void oldRegistrationThenLogin() {
        String phone = "13900000777";
        LoginOldActivity login = openOldLogin();
        login.findViewById(R.id.registerTV).performClick();
        ShadowActivity.IntentForResult open = shadowOf(login).getNextStartedActivityForResult();
        RegisterOldActivity register = Robolectric.buildActivity(RegisterOldActivity.class, open.intent).setup().get();
        text(register.findViewById(R.id.loginname), phone);
        register.findViewById(R.id.getCode).performClick();
        assertTrue(AppScreens.stepUntil(() -> server.state.smsCode(phone) != null, 10_000));
        text(register.findViewById(R.id.code), server.state.smsCode(phone));
        text(register.findViewById(R.id.loginpwd), "Kd5Wr8nq");
        text(register.findViewById(R.id.loginpwd2), "Kd5Wr8nq");
        ((CheckBox) register.findViewById(R.id.checkBox1)).setChecked(true);
        register.findViewById(R.id.register).performClick();
        assertTrue(AppScreens.stepUntil(register::isFinishing, 10_000));
        assertEquals("Kd5Wr8nq", server.state.user(phone).password);

        shadowOf(login).receiveResult(open.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        // a new account holds no role yet: it is asked for one
        AppScreens.awaitStarted(RoleSelectionActivity.class, 20_000);
        assertFalse(PrefsStore.getCookie(app()).isEmpty());
        assertFalse(PrefsStore.getNewToken(app()).isEmpty());
    }

    /** Old login screen -> forgotten password: SMS code checked on step one, new password set on step two. */
    @Test
    public void oldPasswordResetInTwoSteps() {
        LoginOldActivity login = openOldLogin();
        login.findViewById(R.id.findkeyTv).performClick();
        Intent one = AppScreens.awaitStarted(FindkeyBackOneOldActivity.class, 5_000);
        FindkeyBackOneOldActivity step1 = Robolectric.buildActivity(FindkeyBackOneOldActivity.class, one).setup().get();
        text(step1.findViewById(R.id.newpwdedit), PHONE);
        step1.findViewById(R.id.getCode).performClick();
        assertTrue(AppScreens.stepUntil(() -> server.state.smsCode(PHONE) != null, 10_000));
        text(step1.findViewById(R.id.newpwdedit2), server.state.smsCode(PHONE));
        step1.findViewById(R.id.sumbit1).performClick();

        Intent two = AppScreens.awaitStarted(FindkeyBackTwoOldActivity.class, 10_000);
        FindkeyBackTwoOldActivity step2 = Robolectric.buildActivity(FindkeyBackTwoOldActivity.class, two).setup().get();
        text(step2.findViewById(R.id.newpwdedit), "Np4Qx7wz");
        text(step2.findViewById(R.id.newpwdedit2), "Np4Qx7wz");
        step2.findViewById(R.id.sumbit2).performClick();
        AppScreens.awaitStarted(LoginActivity.class, 10_000);
        assertEquals("Np4Qx7wz", server.state.user(PHONE).password);
    }

    /** The newer step two, started with the phone and its SMS code: a mismatch is refused, then the password is set. */
    @Test
    public void resetStepTwoRefusesMismatchThenSets() {
        Intent open = new Intent(app(), FindkeyBackTwoActivity.class).putExtra("phone", PHONE)
                .putExtra("codeString", server.state.issueSmsCode(PHONE));
        FindkeyBackTwoActivity page = Robolectric.buildActivity(FindkeyBackTwoActivity.class, open).setup().get();
        text(page.findViewById(R.id.newpwdedit), "Np4Qx7wz");
        text(page.findViewById(R.id.newpwdedit2), "Np4Qx7wy");
        page.findViewById(R.id.sumbit2).performClick();
        assertEquals("两次密码输入不一致", AppScreens.latestToastText());

        text(page.findViewById(R.id.newpwdedit2), "Np4Qx7wz");
        page.findViewById(R.id.sumbit2).performClick();
        AppScreens.awaitStarted(LoginActivity.class, 10_000);
        assertEquals("Np4Qx7wz", server.state.user(PHONE).password);
    }

    /** SMS-code login: the code is sent when the page opens; a wrong code is refused, the right one logs in. */
    @Test
    public void smsCodeLoginChecksTheCode() {
        Intent open = new Intent(app(), LoginCodeActivity.class).putExtra("phone", PHONE);
        LoginCodeActivity page = Robolectric.buildActivity(LoginCodeActivity.class, open).setup().get();
        assertTrue(AppScreens.stepUntil(() -> server.state.smsCode(PHONE) != null, 10_000));
        String code = server.state.smsCode(PHONE);
        text(page.findViewById(R.id.newpwdedit2), code.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.sumbit1).performClick();
        assertTrue(AppScreens.stepUntil(() -> "短信验证码错误".equals(AppScreens.latestToastText()), 10_000));
        assertFalse(page.isFinishing());

        text(page.findViewById(R.id.newpwdedit2), code);
        page.findViewById(R.id.sumbit1).performClick();
        assertTrue(AppScreens.stepUntil(page::isFinishing, 10_000));
        assertEquals(PHONE, PrefsStore.getUserName(app()));
    }

    /** Older splash of a logged-in user: skipping it logs in again silently and opens the driver's home. */
    @Test
    public void oldSplashLogsInAgainSilently() {
        AccountJobsTest.logIn(PHONE, "abc12345");
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
        String cookie = PrefsStore.getCookie(app());

        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        splash.findViewById(R.id.countdown).performClick();
        assertTrue(AppScreens.stepUntil(() -> !cookie.equals(PrefsStore.getCookie(app())) && splash.isFinishing(), 20_000));
        assertNotNull(server.state.session(PrefsStore.getCookie(app())));
        AppScreens.awaitStarted(DriverHomeActivity.class, 5_000);
    }

    /** Old login and registration forms: empty name, short password, wrong password, bad phone, no agreement. */
    @Test
    public void oldFormsShowTheirMessages() {
        LoginOldActivity login = openOldLogin();
        login.findViewById(R.id.login).performClick();
        assertEquals("用户名不能为空", AppScreens.latestToastText());
        text(login.findViewById(R.id.loginname), PHONE);
        text(login.findViewById(R.id.loginpwd), "abc");
        login.findViewById(R.id.login).performClick();
        assertEquals("密码最少（六位）", AppScreens.latestToastText());
        text(login.findViewById(R.id.loginpwd), "abc12399");
        login.findViewById(R.id.login).performClick();
        assertTrue(AppScreens.stepUntil(() -> "用户名或密码错误".equals(AppScreens.latestToastText()), 10_000));

        RegisterOldActivity register = Robolectric.buildActivity(RegisterOldActivity.class).setup().get();
        text(register.findViewById(R.id.loginname), "1390000");
        register.findViewById(R.id.getCode).performClick();
        assertEquals("请输入合法的手机号", AppScreens.latestToastText());
        text(register.findViewById(R.id.loginname), "13900000778");
        text(register.findViewById(R.id.code), "123456");
        text(register.findViewById(R.id.loginpwd), "Kd5Wr8nq");
        text(register.findViewById(R.id.loginpwd2), "Kd5Wr8nq");
        register.findViewById(R.id.register).performClick();
        assertEquals("请勾选并同意用户注册协议", AppScreens.latestToastText());
    }

    /** The old login screen once it knows whether an SMS code is asked (its first request). */
    /** The old login leads each user to the home of the user's own type: the H5 home, or the old native home. */
    @Test
    public void oldLoginOpensTheUsersOwnHome() {
        logInOld("13800000003");
        Intent h5 = AppScreens.awaitStarted(CustomWebViewActivity.class, 20_000);
        assertTrue(h5.getStringExtra("h5Url").startsWith(app().getString(R.string.new_h5_base_url)
                + app().getString(R.string.new_h5_home) + "?token="));
        logInOld("13800000004");
        AppScreens.awaitStarted(IndexActivity.class, 20_000);
    }

    /** The splash offers an update once the server holds a newer version than the app's. */
    @Test
    public void splashOffersANewerVersion() {
        server.state.latestVersionCode = 2;
        PermissionUtils3.savePrivacyAgreed(app());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue("no update offered", AppScreens.stepUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppScreens.visibleTexts(ShadowDialog.getLatestDialog()).contains("最新版本号：2"), 10_000));
    }

    private static void logInOld(String phone) {
        LoginOldActivity login = openOldLogin();
        text(login.findViewById(R.id.loginname), phone);
        text(login.findViewById(R.id.loginpwd), "abc12345");
        login.findViewById(R.id.login).performClick();
    }

    private static LoginOldActivity openOldLogin() {
        LoginOldActivity login = Robolectric.buildActivity(LoginOldActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> login.smsRequired != null, 10_000));
        return login;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
