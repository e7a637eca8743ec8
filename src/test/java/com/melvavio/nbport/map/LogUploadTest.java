package com.melvavio.nbport.map;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.map.sdk.map_lib.uiview.OnOpenSimulateDialogListener;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.ui.activity.NaviActivity;
import com.melvavio.stubserver.MapRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-port navigation's hidden log upload and simulation taps on its speed panel (InPortNaviTest's setup). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class LogUploadTest {

    private final InPortNaviTest inPort = new InPortNaviTest();

    @Before
    public void setUp() throws Exception {
        inPort.setUp();
    }

    @After
    public void tearDown() {
        inPort.tearDown();
    }

    /** Holding the speed panel five seconds offers the upload; confirmed, today's SDK log reaches the server. */
    @Test
    public void todaysLogIsUploaded() throws Exception {
        File log = new File(new File(A2Session.app().getExternalFilesDir(""), "Logs"), "MyLog_navi.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "导航开始".getBytes(StandardCharsets.UTF_8));
        log.setLastModified(System.currentTimeMillis());
        long now = SystemClock.uptimeMillis();
        inPort.navi.findViewById(R.id.ry_speed_area)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue("no upload dialog", AppScreens.stepUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "上传日志".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 10_000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("no progress", AppScreens.stepUntil(
                () -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog, 5_000));
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("not received", AppScreens.stepUntil(
                () -> !MapRoutes.logUploads(inPort.tab.server.state).isEmpty(), 10_000));
        String body = MapRoutes.logUploads(inPort.tab.server.state).get(0);
        assertTrue(body, body.contains("filename=\"LOG_") && body.contains("MyLog_navi.txt"));
        assertTrue("not finished", AppScreens.stepUntil(() -> !progress.isShowing(), 10_000));
        assertEquals(100, progress.getProgress());
        // An archive that reached the server is deleted (one that failed stays for the next try).
        assertFalse(Arrays.stream(log.getParentFile().list()).anyMatch(name -> name.endsWith(".zip")));
    }

    /** With no log of the last two days there is nothing to send, and the progress closes all the same. */
    @Test
    public void noRecentLogStillClosesTheProgress() {
        File[] present = new File(A2Session.app().getExternalFilesDir(""), "Logs").listFiles();
        for (File f : present == null ? new File[0] : present) {
            f.delete();
        }
        long now = SystemClock.uptimeMillis();
        inPort.navi.findViewById(R.id.ry_speed_area)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue("no upload dialog", AppScreens.stepUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "上传日志".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 10_000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("no progress", AppScreens.stepUntil(
                () -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog, 5_000));
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("progress stays", AppScreens.stepUntil(() -> !progress.isShowing(), 10_000));
        assertTrue(MapRoutes.logUploads(inPort.tab.server.state).isEmpty());
    }

    /** With the map's view made anew (its fragment detached and attached), holding the new speed panel offers the upload. */
    @Test
    public void remadeMapViewStillOffersTheUpload() {
        FragmentManager fragments = inPort.navi.getSupportFragmentManager();
        fragments.beginTransaction().detach(NaviActivity.mapFragment).commitNow();
        fragments.beginTransaction().attach(NaviActivity.mapFragment).commitNow();
        long now = SystemClock.uptimeMillis();
        inPort.navi.findViewById(R.id.ry_speed_area)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue("no upload dialog", AppScreens.stepUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "上传日志".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 10_000));
    }

    /** Five quick taps on the speed panel ask for the simulation once; a sixth, and four more a minute on, do not. */
    @Test
    public void fiveQuickTapsAskForTheSimulationOnce() {
        AtomicInteger asked = new AtomicInteger();
        ReflectionHelpers.setField(NaviActivity.mapFragment.viewModel, "simulateDialogListener",
                (OnOpenSimulateDialogListener) asked::incrementAndGet);
        View panel = inPort.navi.findViewById(R.id.ry_speed_area);
        long now = SystemClock.uptimeMillis();
        for (long at : new long[] {0, 200, 400, 600, 800, 1_000, 60_000, 60_200, 60_400, 60_600}) {
            panel.dispatchTouchEvent(MotionEvent.obtain(now + at, now + at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            panel.dispatchTouchEvent(MotionEvent.obtain(now + at, now + at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, asked.get());
    }
}
