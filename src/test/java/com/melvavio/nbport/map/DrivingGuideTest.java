package com.melvavio.nbport.map;

import android.Manifest;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.ui.activity.TicketActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import unnamed.PrefsStore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driving guide (行车指南) opened from its push notice: the tickets of the driver's truck number. */
@RunWith(RobolectricTestRunner.class)
public class DrivingGuideTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ticketListShowsTheTrucksTicket() {
        PrefsStore.saveTruckNo(A2Session.app(), "T1001");
        JPushInterface.openNotification(A2Session.app(), 12, "行车指南", "您有新的小票", "{\"jumpUrlType\":\"drivingGuide\"}");
        TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class,
                AppScreens.awaitStarted(TicketActivity.class, 5_000)).setup().get();
        assertTrue(AppScreens.stepUntil(() -> {
            List<String> shown = AppScreens.visibleTexts(tickets.getWindow().getDecorView());
            return shown.contains("浙B12345") && shown.contains("TGHU1234567") && shown.contains("MSKU7654321");
        }, 10_000));
    }

    /** Another truck lists its own licence and containers; an unknown truck number shows the server's message. */
    @Test
    public void eachTruckHasItsOwnTickets() {
        PrefsStore.saveTruckNo(A2Session.app(), "T1002");
        TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> {
            List<String> shown = AppScreens.visibleTexts(tickets.getWindow().getDecorView());
            return shown.contains("浙B67890") && shown.contains("CAIU7001234") && !shown.contains("TGHU1234567");
        }, 10_000));

        PrefsStore.saveTruckNo(A2Session.app(), "X9999");
        Robolectric.buildActivity(TicketActivity.class).setup();
        assertTrue(AppScreens.stepUntil(() -> "未找到作业号X9999的车辆".equals(AppScreens.latestToastText()), 10_000));
    }
}
