package account;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.ChangePassWordActivtiy;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.FindkeyBackOneActivity;
import com.melvavio.nbport.ui.activity.LoginActivity;
import com.melvavio.nbport.ui.activity.RegisterActivity;
import com.melvavio.nbport.ui.activity.ResetPwdActivity;
import com.melvavio.nbport.ui.activity.SettingNewActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefsStore;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The account jobs on the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String SEEDED_PHONE = "13800000001";
    private static final String SEEDED_PASSWORD = "abc12345";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(app().getString(R.string.stub_server));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Register with the SMS code the server sent, then log in with the new account. */
    @Test
    public void registerWithSmsCodeThenLogIn() {
        String phone = "13900000123";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        AppScreens.stepUntil(() -> false, 300);
        text(register.findViewById(R.id.loginname), phone);
        text(register.findViewById(R.id.loginpwd), "Kd5@Wr8n");
        text(register.findViewById(R.id.loginpwd2), "Kd5@Wr8n");
        register.findViewById(R.id.getCode).performClick();
        confirmPictureCode();
        assertTrue("no SMS code sent", AppScreens.stepUntil(() -> server.state.smsCode(phone) != null, 10_000));

        text(register.findViewById(R.id.code), server.state.smsCode(phone));
        ((CheckBox) register.findViewById(R.id.checkBox1)).setChecked(true);
        register.findViewById(R.id.register).performClick();
        assertTrue("not registered", AppScreens.stepUntil(() -> server.state.user(phone) != null, 10_000));

        logIn(phone, "Kd5@Wr8n");
        assertTrue("no token", AppScreens.stepUntil(() -> !PrefsStore.getNewToken(app()).isEmpty(), 20_000));
    }

    /** The register form's words (hints, 获取验证码, 注册), then its checks: empty phone, bad phone, mismatched confirmation, then the server's wrong SMS code. */
    @Test
    public void registerFormErrorsShowMessages() {
        int users = server.state.userCount();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertTrue(AppScreens.visibleTexts(register.getWindow().getDecorView()).containsAll(Arrays.asList(
                "[请输入手机号]", "[请输入验证码]", "[请输入密码]", "[请再次输入密码]", "获取验证码")));
        assertEquals("注册", ((TextView) register.findViewById(R.id.register)).getText().toString());
        register.findViewById(R.id.register).performClick();
        assertEquals("手机号不能为空", shownMessage());

        text(register.findViewById(R.id.loginname), "1390000");
        register.findViewById(R.id.getCode).performClick();
        assertEquals("手机号需为11位", shownMessage());

        text(register.findViewById(R.id.loginname), "13900000456");
        text(register.findViewById(R.id.loginpwd), "Kd5@Wr8n");
        text(register.findViewById(R.id.loginpwd2), "Kd5@Wr8m");
        register.findViewById(R.id.getCode).performClick();
        assertEquals("两次密码输入不一致", shownMessage());

        text(register.findViewById(R.id.loginpwd2), "Kd5@Wr8n");
        text(register.findViewById(R.id.code), "000000");
        ((CheckBox) register.findViewById(R.id.checkBox1)).setChecked(true);
        register.findViewById(R.id.register).performClick();
        assertTrue(AppScreens.stepUntil(() -> "短信验证码错误".equals(AppScreens.latestToastText()), 10_000));
        assertEquals(users, server.state.userCount());
    }

    /** Forgotten password: picture code, SMS code, new password; the new one logs in. */
    @Test
    public void resetForgottenPassword() {
        FindkeyBackOneActivity page = Robolectric.buildActivity(FindkeyBackOneActivity.class).setup().get();
        AppScreens.stepUntil(() -> false, 300);
        text(page.findViewById(R.id.phone), SEEDED_PHONE);
        text(page.findViewById(R.id.newpwdedit), "Xy7#Pq2m");
        text(page.findViewById(R.id.newpwdedit2), "Xy7#Pq2m");
        page.findViewById(R.id.getCode).performClick();
        confirmPictureCode();
        assertTrue("no SMS code sent", AppScreens.stepUntil(() -> server.state.smsCode(SEEDED_PHONE) != null, 10_000));

        text(page.findViewById(R.id.code), server.state.smsCode(SEEDED_PHONE));
        page.findViewById(R.id.sumbit1).performClick();
        assertTrue("password not reset", AppScreens.stepUntil(
                () -> "Xy7#Pq2m".equals(server.state.user(SEEDED_PHONE).password), 10_000));
    }

    /** Change the password in settings; confirming the notice logs out to the login screen. */
    @Test
    public void changePasswordLogsOut() {
        logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);

        ResetPwdActivity page = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        text(page.findViewById(R.id.et_old_password), SEEDED_PASSWORD);
        text(page.findViewById(R.id.et_new_password), "Hm3@Tv6z");
        text(page.findViewById(R.id.et_new_password_again), "Hm3@Tv6z");
        page.findViewById(R.id.tv_pwd_submit).performClick();
        assertTrue("password not changed", AppScreens.stepUntil(
                () -> "Hm3@Tv6z".equals(server.state.user(SEEDED_PHONE).password), 10_000));
        assertTrue("no notice shown", AppScreens.stepUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && button(ShadowDialog.getLatestDialog()) != null, 5_000));
        button(ShadowDialog.getLatestDialog()).performClick();
        AppScreens.awaitStarted(LoginActivity.class, 5_000);
        assertFalse(PrefsStore.isUserLogin(app()));
    }

    /** The personal information's password page: a wrong old password is refused; the right one changes it. */
    @Test
    public void olderPasswordPageChangesThePassword() {
        logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
        ChangePassWordActivtiy page = Robolectric.buildActivity(ChangePassWordActivtiy.class).setup().get();
        text(page.findViewById(R.id.pwdedit), "abc99999");
        text(page.findViewById(R.id.newpwdedit), "Hm3@Tv6z");
        text(page.findViewById(R.id.newpwdedit2), "Hm3@Tv6z");
        page.findViewById(R.id.sumbit).performClick();
        assertTrue(AppScreens.stepUntil(() -> "原密码错误".equals(AppScreens.latestToastText()), 10_000));
        assertEquals(SEEDED_PASSWORD, server.state.user(SEEDED_PHONE).password);

        text(page.findViewById(R.id.pwdedit), SEEDED_PASSWORD);
        page.findViewById(R.id.sumbit).performClick();
        assertTrue("password not changed", AppScreens.stepUntil(() -> page.isFinishing()
                && "Hm3@Tv6z".equals(server.state.user(SEEDED_PHONE).password), 10_000));
        assertEquals("Hm3@Tv6z", PrefsStore.getUserPwd(app()));
    }

    /** Settings' logout clears the login and opens the login screen. */
    @Test
    public void settingsLogout() {
        logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);

        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.tv_exit).performClick();
        AppScreens.awaitStarted(LoginActivity.class, 5_000);
        assertFalse(PrefsStore.isUserLogin(app()));
        assertEquals("", PrefsStore.getNewToken(app()));
    }

    /** Password change and forgotten-password forms: empty, too short, the server's wrong old password, bad phones. */
    @Test
    public void passwordFormErrorsShowMessages() {
        logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
        ResetPwdActivity page = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        page.findViewById(R.id.tv_pwd_submit).performClick();
        assertEquals("密码不能为空", shownMessage());
        text(page.findViewById(R.id.et_old_password), "abc99999");
        text(page.findViewById(R.id.et_new_password), "Hm3@Tv");
        text(page.findViewById(R.id.et_new_password_again), "Hm3@Tv");
        page.findViewById(R.id.tv_pwd_submit).performClick();
        assertEquals("密码长度需为8-16位", shownMessage());
        text(page.findViewById(R.id.et_new_password), "Hm3@Tv6z");
        text(page.findViewById(R.id.et_new_password_again), "Hm3@Tv6z");
        page.findViewById(R.id.tv_pwd_submit).performClick();
        assertTrue(AppScreens.stepUntil(() -> "原密码错误".equals(AppScreens.latestToastText()), 10_000));
        assertEquals(SEEDED_PASSWORD, server.state.user(SEEDED_PHONE).password);

        FindkeyBackOneActivity forgot = Robolectric.buildActivity(FindkeyBackOneActivity.class).setup().get();
        forgot.findViewById(R.id.getCode).performClick();
        assertEquals("用户名不能为空", shownMessage());
        text(forgot.findViewById(R.id.phone), "1380000");
        forgot.findViewById(R.id.getCode).performClick();
        assertEquals("请输入合法的手机号", shownMessage());
    }

    // ---- steps ----

    static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppScreens.stepUntil(() -> false, 300);
        text(login.findViewById(R.id.loginname), phone);
        text(login.findViewById(R.id.loginpwd), password);
        ((CheckBox) login.findViewById(R.id.checkBox1)).setChecked(true);
        login.findViewById(R.id.login).performClick();
    }

    /** Waits until the picture-code dialog shows its image, types the code on it and confirms. */
    private void confirmPictureCode() {
        assertTrue("no picture code shown", AppScreens.stepUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.verify_img).getVisibility() == View.VISIBLE,
                10_000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        text(dialog.findViewById(R.id.verify_input), server.state.lastPictureCode());
        dialog.findViewById(R.id.right_button).performClick();
    }

    /** The dialog's visible confirm button, or null. */
    private static View button(Dialog dialog) {
        for (int id : new int[]{R.id.right_button, R.id.bottom_button, R.id.left_button}) {
            View button = dialog.findViewById(id);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    /** The message shown last (a toast), after the main looper ran. */
    private static String shownMessage() {
        AppScreens.step();
        return AppScreens.latestToastText();
    }

    static void text(View view, String value) {
        ((EditText) view).setText(value);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
