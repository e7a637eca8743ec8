package com.melvavio.nbport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melvavio.nbport.ui.activity.LoginActivity;
import com.melvavio.nbport.ui.activity.MainActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (mvn -B -q -Pstart verify): the program in its host. Starts the stand-in server, lets
 * Robolectric create the real MyApplication, launches MainActivity (the launcher) and prints what the screen
 * shows: the splash with its privacy dialog, then (agreed) the splash countdown, then the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String address = RuntimeEnvironment.getApplication().getString(R.string.stub_server);
        StubServer server = StubServer.start(address);
        try {
            System.out.println("stand-in server at " + address + "; application " + RuntimeEnvironment.getApplication().getClass().getName());
            Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog privacy = ShadowDialog.getLatestDialog();
            show("splash " + splash.getClass().getSimpleName(), splash, privacy);
            View agree = privacy == null ? null : privacy.findViewById(R.id.privacy_agree);
            if (agree != null) {
                agree.performClick();
                AppScreens.stepUntil(() -> AppScreens.visibleTexts(splash.getWindow().getDecorView()).stream()
                        .anyMatch(t -> t.startsWith("跳过（")), 10_000);
                show("splash after agreeing (update checked, countdown running)", splash, null);
            }
            Intent next = AppScreens.awaitStarted(LoginActivity.class, 20_000);
            Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            AppScreens.stepUntil(() -> false, 1_000);
            show("login " + login.getClass().getSimpleName(), login, ShadowDialog.getLatestDialog());
        } finally {
            server.stop();
        }
    }

    private static void show(String title, Activity activity, Dialog dialog) {
        System.out.println("==== " + title);
        for (String text : AppScreens.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  -- dialog:");
            for (String text : AppScreens.visibleTexts(dialog)) {
                System.out.println("  " + text);
            }
        }
    }
}
