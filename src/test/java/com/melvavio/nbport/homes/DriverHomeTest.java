package com.melvavio.nbport.homes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.LiftingEmpty;
import com.melvavio.nbport.ui.activity.PreInputDataActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's home: the server's banner and news, the truck and fleet pick, the QR scan routed by its code. */
@RunWith(RobolectricTestRunner.class)
public class DriverHomeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsBannerAndNewsAndStoresThePickedTruck() {
        // the window gains focus, as on a device: the home then makes its pick list
        DriverHomeActivity home = Robolectric.buildActivity(DriverHomeActivity.class).setup().windowFocusChanged(true).get();
        assertTrue(AppScreens.stepUntil(() -> home.bannerAdapter != null && home.newsGrid.getAdapter() != null
                && home.newsGrid.getAdapter().getCount() == 2, 10_000));
        assertEquals(2, home.bannerAdapter.getItemCount());
        assertEquals("五一期间作业安排", home.noticeTitleText.getText().toString());

        // the truck pick lists the driver's truck numbers; picking one fills the field
        home.findViewById(R.id.btn_select).performClick();
        ListView list = home.truckListView;
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null && home.shopPopup.isShowing(), 10_000));
        list.getAdapter().getView(1, null, list).performClick();
        AppScreens.step();
        assertEquals("B5678", home.workNoInput.getText().toString());

        // the fleet pick lists the fleets of that truck
        home.findViewById(R.id.enterportId2).performClick();
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && list.getAdapter() != home.inbouneAdapter, 10_000));
        list.getAdapter().getView(0, null, list).performClick();
        AppScreens.step();
        assertEquals("宁波港运输车队", home.shopNameText.getText().toString());

        // confirming stores the truck on the server, which answers with its licence plate
        home.findViewById(R.id.sureButton).performClick();
        assertTrue(AppScreens.stepUntil(() -> "浙B12345".equals(home.carNoText.getText().toString()), 10_000));
        assertEquals("B5678", home.workNoText.getText().toString());
        assertEquals("B5678", PrefsStore.getTruckNo(A2Session.app()));
    }

    @Test
    public void scanButtonOpensTheScannerAndTheCodeIsRouted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DriverHomeActivity home = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();

        assertEquals("930000000001",
                scan(home, "930000000001", LiftingEmpty.class).getStringExtra("seqNo"));
        assertEquals("960000000001",
                scan(home, "960000000001", PreInputDataActivity.class).getStringExtra("serialSequence"));

        // a code the server does not know
        home.findViewById(R.id.scan_button).performClick();
        Intent capture = AppScreens.awaitStarted(CaptureActivity.class, 10_000);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.RESULT_KEY, "930000000099"));
        assertTrue(AppScreens.stepUntil(() -> "未查询到信息".equals(AppScreens.latestToastText()), 10_000));
    }

    private static Intent scan(DriverHomeActivity home, String code, Class<? extends Activity> target) {
        home.findViewById(R.id.scan_button).performClick();
        Intent capture = AppScreens.awaitStarted(CaptureActivity.class, 10_000);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.RESULT_KEY, code));
        return AppScreens.awaitStarted(target, 10_000);
    }
}
