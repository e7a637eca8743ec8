package com.melvavio.nbport.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.PreInputDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Map tab's scan (MapTabTest's setup): real-name check, camera grant, the scanned code routed by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class MapScanTest {

    private final MapTabTest tab = new MapTabTest();

    @Before
    public void setUp() throws Exception {
        tab.setUp();
    }

    @After
    public void tearDown() {
        tab.tearDown();
    }

    /** A pre-entry code as a URL (its seq= value) opens the pre-entry page, once the camera is granted. */
    @Test
    public void scannedCodeOpensItsPage() {
        tab.map.findViewById(R.id.btn_scan).performClick();
        assertTrue(AppScreens.stepUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.right_button) != null, 10_000));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        // the system's camera prompt, granted
        ShadowActivity.PermissionsRequest asked = shadowOf(tab.map).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab.map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent capture = AppScreens.awaitStarted(CaptureActivity.class, 10_000);
        shadowOf(tab.map).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.RESULT_KEY, "https://port.example/s?seq=960000000001&t=1"));
        Intent page = AppScreens.awaitStarted(PreInputDataActivity.class, 10_000);
        assertEquals("960000000001", page.getStringExtra("serialSequence"));
    }

    /** A driver whose real-name check has not passed gets its notice instead of the camera prompt. */
    @Test
    public void driverWithoutRealNameIsToldSo() {
        tab.server.state.user("13800000001").authFlag = "";
        tab.map.findViewById(R.id.btn_map_search_scan).performClick();
        assertTrue(AppScreens.stepUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message_content) != null, 10_000));
        assertEquals("请先完成实名认证",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_content)).getText().toString());
    }
}
