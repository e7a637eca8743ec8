package com.melvavio.nbport;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.LoginActivity;
import com.melvavio.nbport.ui.activity.MainActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HttpClient2;
import unnamed.PermissionUtils3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start, login and a refused login, against the stand-in server (users from stubs/.../users.properties). */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.stub_server));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void splashLeadsToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        PermissionUtils3.savePrivacyAgreed(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        AppScreens.awaitStarted(LoginActivity.class, 20_000);
    }

    @Test
    public void loginReachesDriverHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000001", "abc12345");
        Intent home = AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
        DriverHomeActivity driverHome = Robolectric.buildActivity(DriverHomeActivity.class, home).setup().get();
        AppScreens.stepUntil(() -> false, 1_000);
        assertFalse(driverHome.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000001", "wrong-password");
        AppScreens.stepUntil(() -> AppScreens.latestToastText() != null, 10_000);
        assertEquals("用户名或密码错误", AppScreens.latestToastText());
        assertFalse(login.isFinishing());
    }

    /** A 401 that came while logged out does not keep a later expired session from leading to the login screen. */
    @Test
    public void expiredSessionLeadsToLoginAfterAnEarlier401() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = app.getString(R.string.new_api_base_url) + app.getString(R.string.new_user_role_info);
        HttpClient2.get(url, app, false, null);
        AppScreens.stepUntil(() -> false, 1_000);
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001", "abc12345");
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
        server.stop();
        startServer();
        HttpClient2.get(url, app, false, null);
        AppScreens.awaitStarted(LoginActivity.class, 10_000);
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        AppScreens.stepUntil(() -> false, 300);
        ((EditText) login.findViewById(R.id.loginname)).setText(phone);
        ((EditText) login.findViewById(R.id.loginpwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkBox1)).setChecked(true);
        login.findViewById(R.id.login).performClick();
    }
}
