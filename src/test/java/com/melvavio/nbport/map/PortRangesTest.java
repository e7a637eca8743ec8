package com.melvavio.nbport.map;

import android.app.Notification;
import android.content.Intent;

import com.map.sdk.map_lib.function_imp.NaviService;
import com.melvavio.nbport.AppScreens;
import com.melvavio.stubserver.MapRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the wharf and gate ranges change for the driver of an in-port navigation (InPortNaviTest's setup).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class PortRangesTest {

    private final InPortNaviTest inPort = new InPortNaviTest();

    @Before
    public void setUp() throws Exception {
        inPort.setUp();
    }

    @After
    public void tearDown() {
        inPort.tearDown();
    }

    /** Hands the running NaviService (the map tab's) the start intents the app sent it since, as the system does. */
    private void deliverNaviServiceStarts() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (NaviService.class.getName().equals(next.getComponent().getClassName())) {
                inPort.tab.naviService.onStartCommand(next, 0, 2);
            }
        }
    }

    private Notification trackingNotice() {
        deliverNaviServiceStarts();
        return shadowOf(inPort.tab.naviService).isForegroundStopped() ? null : shadowOf(inPort.tab.naviService).getLastForegroundNotification();
    }

    /**
     * The driver leaves the app inside the wharf: NaviService keeps tracking in the foreground with its notice; once the
     * truck's fixes show it has left every wharf range, the service drops the notice again.
     */
    @Test
    public void backgroundTrackingNoticeLastsWhileInTheWharf() {
        inPort.awaitNavigating();
        MapTabTest.driveTo(29.9150, 121.8450); // inside the 北仑 wharf, away from its gate
        inPort.controller.pause();
        assertTrue("no notice", AppScreens.stepUntil(() -> {
            Notification notice = trackingNotice();
            return notice != null && "正在为您导航".equals(notice.extras.getString(Notification.EXTRA_TEXT));
        }, 5_000));
        assertTrue("notice kept outside the wharf", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.8800, 121.8100);
            return trackingNotice() == null;
        }, 15_000));
    }

    /** Guided, the truck waiting in the wharf's gate area, off the planned line, is not off course; past the gate it is (B4). */
    @Test
    public void offTheLineCountsOnlyPastTheGate() {
        inPort.awaitNavigating();
        // Inside the 北仑 gate area, far north of the line to 梅山, for five reports (a report a second).
        int before = MapRoutes.locations(inPort.tab.server.state).size();
        assertTrue("not reported at the gate", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9100, 121.8530);
            return MapRoutes.locations(inPort.tab.server.state).size() >= before + 5;
        }, 30_000));
        assertFalse("off course at the gate", MapRoutes.navigationEvents(inPort.tab.server.state).stream()
                .anyMatch(e -> e.toString().contains("B4")));
        assertTrue("not off course past the gate", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9150, 121.8530);
            return MapRoutes.navigationEvents(inPort.tab.server.state).stream().anyMatch(e -> e.toString().contains("B4"));
        }, 20_000));
    }
}
