package com.melvavio.nbport.map;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.map.sdk.map_lib.MapInit;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.ui.activity.ChatActivity;
import com.melvavio.nbport.ui.activity.NaviActivity;
import com.melvavio.nbport.ui.activity.NaviSettingActivity;
import com.melvavio.nbport.ui.service.FloatingNaviWindowService;
import com.melvavio.nbport.ui.view.switchl.WiperSwitch;
import com.melvavio.stubserver.MapRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-port navigation opened from the Map tab's ticket card (MapTabTest's setup): its settings, the truck's location
 * reports with the server's alerts, the customer-service chat, and the floating button it leaves when minimised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class InPortNaviTest {

    final MapTabTest tab = new MapTabTest();
    NaviActivity navi;

    @Before
    public void setUp() throws Exception {
        // The device speaks the navigation's notices (a second each).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000, 0));
        tab.setUp();
        // The driver has bound truck number T1001 (the home screen's work-number dialog).
        PrefsStore.saveTruckNo(A2Session.app(), "T1001");
        tab.goOnCard(2, "梅山码头", "港内导航");
        navi = Robolectric.buildActivity(NaviActivity.class, AppScreens.awaitStarted(NaviActivity.class, 10_000))
                .setup().get();
    }

    @After
    public void tearDown() {
        tab.tearDown();
    }

    /** Do-not-disturb switched on in the navigation settings (from the "more" menu) is kept for the next visit. */
    @Test
    public void doNotDisturbIsSaved() {
        navi.findViewById(R.id.map_widget_more).performClick();
        navi.findViewById(R.id.map_widget_miniSetting).performClick();
        Intent settings = AppScreens.awaitStarted(NaviSettingActivity.class, 5_000);
        Robolectric.buildActivity(NaviSettingActivity.class, settings).setup().get()
                .findViewById(R.id.noSound).performClick();
        try {
            assertEquals(7, MapInit.getInstance().getSilenceMode());
            NaviSettingActivity again = Robolectric.buildActivity(NaviSettingActivity.class, settings).setup().get();
            assertTrue(((WiperSwitch) again.findViewById(R.id.noSound)).isChecked());
        } finally {
            MapInit.getInstance().setSilenceMode(0);
        }
    }

    /** Each fix is reported for the truck; inside the banned area the server's B2 alert is shown and spoken. */
    @Test
    public void reportedFixInBannedAreaIsShownAndSpoken() {
        List<String> spoken = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            spoken.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(1_000, 0);
        });
        // The truck stands in the banned area, sending a fix a second, until one is reported.
        assertTrue("no report", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9260, 121.8610);
            return MapRoutes.locations(tab.server.state).stream()
                    .anyMatch(l -> l.getString("vehiclePosition").startsWith("121.861"));
        }, 15_000));
        String alert = navi.getString(R.string.tts_break_rule_banned_traffic);
        assertTrue("not shown", AppScreens.stepUntil(
                () -> AppScreens.visibleTexts(navi.getWindow().getDecorView()).contains(alert), 10_000));
        assertTrue("not spoken", AppScreens.stepUntil(
                () -> spoken.stream().anyMatch(s -> s.endsWith("messageText=" + alert)), 10_000));
    }

    /** The truck driving into the banned area and out again hears the server's entry and exit messages. */
    @Test
    public void enteringAndLeavingTheBannedAreaIsSpoken() {
        List<String> spoken = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            spoken.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(1_000, 0);
        });
        assertTrue("entry not spoken", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9260, 121.8610);
            return spoken.stream().anyMatch(s -> s.endsWith("messageText=" + MapRoutes.areaVoice(true)));
        }, 20_000));
        assertTrue("exit not spoken", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9240, 121.8610);
            return spoken.stream().anyMatch(s -> s.endsWith("messageText=" + MapRoutes.areaVoice(false)));
        }, 20_000));
    }

    /** Guided above 30 km/h, the speed shows in red; back under it, in blue again. */
    @Test
    public void speedingShowsTheSpeedInRed() {
        assertTrue("not navigating", AppScreens.stepUntil(() -> NaviActivity.isNavigating(navi), 10_000));
        TextView speed = navi.findViewById(com.map.sdk.map_lib.R.id.tvSpeed);
        assertTrue("not red", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9001, 121.8401, 12);
            return "43".contentEquals(speed.getText()) && speed.getCurrentTextColor() == Color.RED;
        }, 10_000));
        assertTrue("not blue", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9002, 121.8402, 6);
            return "21".contentEquals(speed.getText()) && speed.getCurrentTextColor() == Color.parseColor("#257BDE");
        }, 10_000));
    }

    /** During guidance the service button opens the chat; a line sent is answered by customer service. */
    @Test
    public void chatLineIsAnswered() {
        assertTrue("not navigating", AppScreens.stepUntil(() -> NaviActivity.isNavigating(navi), 10_000));
        navi.findViewById(R.id.map_widget_kf).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                AppScreens.awaitStarted(ChatActivity.class, 5_000)).setup().get();
        AppScreens.stepUntil(() -> chat.connection != null, 3_000);
        ((EditText) chat.findViewById(R.id.et_input)).setText("请问几号闸口进");
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(chat.getWindow().getDecorView())
                .contains("客服已收到：请问几号闸口进"), 10_000));
    }

    /** Minimised, the navigation leaves a floating button over other apps; tapping it brings the navigation back. */
    @Test
    public void minimisedNavigationLeavesAFloatingButton() {
        // The system creates the bound service and hands its binder to the activity.
        ServiceController<FloatingNaviWindowService> floating = Robolectric.buildService(FloatingNaviWindowService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(A2Session.app(), FloatingNaviWindowService.class), floating.get().new LocalBinder());
        navi.findViewById(R.id.map_widget_minimization).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(navi.serviceConnection));
        floating.create().bind();
        WindowManager wm = (WindowManager) A2Session.app().getSystemService(Context.WINDOW_SERVICE);
        View button = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream()
                .<View>map(v -> v.findViewById(R.id.float_layout)).filter(v -> v != null).findFirst().orElse(null);
        assertTrue("no floating button", button != null);
        button.performClick();
        AppScreens.awaitStarted(NaviActivity.class, 5_000);
    }
}
