package com.melvavio.nbport.map;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.ui.activity.LiftingEmpty;
import com.melvavio.stubserver.MapRoutes;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The navigation button of a lift-empty booking opens the driver's own map app on the yard. */
@RunWith(RobolectricTestRunner.class)
public class YardNavigationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
        // The driver's lift-empty booking at the 北仑三期 yard, made on the server.
        String booking = "{\"serialSequence\":\"TK20240501002\",\"truckNo\":\"A12345\",\"yardId\":\"BLCT3\","
                + "\"yardName\":\"北仑三期\",\"orderStartTime\":\"2030-01-02 08\",\"orderEndTime\":\"2030-01-02 10\"}";
        new OkHttpClient().newCall(new Request.Builder().url(A2Session.app().getString(R.string.clpBaseUrl) + "app/lift/empty/apply")
                .header("token", PrefsStore.getNewToken(A2Session.app()))
                .post(RequestBody.create(booking, MediaType.get("application/json"))).build()).execute().close();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bookingsYardOpensInBaiduMap() {
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(A2Session.app().getPackageManager()).installPackage(baiduMap);
        LiftingEmpty screen = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
        ListView list = screen.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> screen.adapter != null && screen.adapter.getCount() > 0, 10_000));
        screen.adapter.getView(0, null, list).findViewById(R.id.iv_navi).performClick();
        assertTrue("no map choice", AppScreens.stepUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10_000));
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.go_baidu).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals("baidumap://map/direction?destination=latlng:29.9105,121.8524|name:&mode=driving",
                map.getDataString());
        assertTrue("not reported", AppScreens.stepUntil(() -> !MapRoutes.yardNavigations(server.state).isEmpty(), 10_000));
        assertEquals("baidu", MapRoutes.yardNavigations(server.state).get(0).getString("navigationMap"));
    }

    /** A yard the server has no coordinates for offers no map app, and the list stays open. */
    @Test
    public void yardWithoutCoordinatesLeavesTheListOpen() {
        StubHandler yardInfo = StubServer.ROUTES.get("preEntry/getYardInfoByYardId");
        AtomicBoolean answered = new AtomicBoolean();
        StubServer.ROUTES.put("preEntry/getYardInfoByYardId", call -> {
            JSONObject reply = (JSONObject) yardInfo.handle(call);
            reply.getJSONObject("data").fluentPut("longitude", "").fluentPut("latitude", "");
            answered.set(true);
            return reply;
        });
        try {
            LiftingEmpty screen = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
            ListView list = screen.findViewById(R.id.orderTZlistview);
            assertTrue(AppScreens.stepUntil(() -> screen.adapter != null && screen.adapter.getCount() > 0, 10_000));
            screen.adapter.getView(0, null, list).findViewById(R.id.iv_navi).performClick();
            assertTrue(AppScreens.stepUntil(answered::get, 10_000));
            AppScreens.stepUntil(() -> false, 1_500);
            Dialog latest = ShadowDialog.getLatestDialog();
            assertTrue("map choice shown", latest == null || !latest.isShowing() || latest.findViewById(R.id.go_baidu) == null);
            assertFalse(screen.isFinishing());
        } finally {
            StubServer.ROUTES.put("preEntry/getYardInfoByYardId", yardInfo);
        }
    }
}
