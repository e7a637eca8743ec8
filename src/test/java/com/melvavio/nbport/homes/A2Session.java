package com.melvavio.nbport.homes;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.LoginActivity;
import com.melvavio.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the homes-and-messages tests: the stand-in server, and a driver logged in through the login screen. */
public final class A2Session {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc12345";

    public static StubServer startServer() throws Exception {
        return StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.stub_server));
    }

    /** Logs the seeded driver in on the real login screen, until the driver's home is started. */
    public static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppScreens.stepUntil(() -> false, 300);
        ((EditText) login.findViewById(R.id.loginname)).setText(PHONE);
        ((EditText) login.findViewById(R.id.loginpwd)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.checkBox1)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private A2Session() {
    }
}
