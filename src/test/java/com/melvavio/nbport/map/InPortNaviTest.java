package com.melvavio.nbport.map;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.model.tts.VoicePacksDownloadService;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanSubjectImp;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.ui.activity.ChatActivity;
import com.melvavio.nbport.ui.activity.NaviActivity;
import com.melvavio.nbport.ui.activity.NaviSettingActivity;
import com.melvavio.nbport.ui.service.FloatingNaviWindowService;
import com.melvavio.nbport.ui.view.switchl.WiperSwitch;
import com.melvavio.stubserver.MapRoutes;
import com.melvavio.stubserver.TicketRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import app.realtime.RealtimeComputedResult;
import unnamed.AppConfig;
import unnamed.AutoCloseNoticeDialog;
import unnamed.ConfirmDialog;
import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-port navigation opened from the Map tab's ticket card (MapTabTest's setup): its settings (do-not-disturb, fleet,
 * voice pack), the truck's location reports with the server's alerts, the customer-service chat, the floating button
 * it leaves when minimised, the seal points (POIs), and the task and ticket reports (start, end, exit).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class InPortNaviTest {

    final MapTabTest tab = new MapTabTest();
    ActivityController<NaviActivity> controller;
    NaviActivity navi;

    @Before
    public void setUp() throws Exception {
        // The device speaks the navigation's notices (a second each).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000, 0));
        tab.setUp();
        // The driver has bound truck number T1001 (the home screen's work-number dialog).
        PrefsStore.saveTruckNo(A2Session.app(), "T1001");
        tab.goOnCard(2, "梅山码头", "港内导航");
        controller = Robolectric.buildActivity(NaviActivity.class, AppScreens.awaitStarted(NaviActivity.class, 10_000)).setup();
        navi = controller.get();
    }

    @After
    public void tearDown() {
        tab.tearDown();
    }

    /** Guidance to the first task has started. */
    void awaitNavigating() {
        assertTrue("not navigating", AppScreens.stepUntil(() -> {
            standStill();
            return NaviActivity.isNavigating(navi);
        }, 60_000));
    }

    /** The truck's fix of this second where it stands: a plan is asked from the fix only while it is under 5 s old. */
    static void standStill() {
        MapTabTest.driveTo(29.9000, 121.8400);
    }

    /** Guidance runs and no plan is in flight or asked for (the loading overlay stays up from the ask to its start). */
    boolean planned() {
        return NaviActivity.isNavigating(navi) && navi.findViewById(R.id.loading_overlay).getVisibility() != View.VISIBLE
                && !(boolean) ReflectionHelpers.getField(RoutePlanSubjectImp.getInstance(), "isRequestingRoutePlan");
    }

    /** The navigation settings, opened from the "more" menu. */
    Intent openSettings() {
        navi.findViewById(R.id.map_widget_more).performClick();
        navi.findViewById(R.id.map_widget_miniSetting).performClick();
        return AppScreens.awaitStarted(NaviSettingActivity.class, 5_000);
    }

    /** Do-not-disturb switched on in the navigation settings (from the "more" menu) is kept for the next visit. */
    @Test
    public void doNotDisturbIsSaved() {
        Intent settings = openSettings();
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
                () -> spoken.stream().anyMatch(s -> s.endsWith("messageText=" + Uri.encode(alert))), 10_000));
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
            return spoken.stream().anyMatch(s -> s.endsWith("messageText=" + Uri.encode(MapRoutes.areaVoice(true))));
        }, 20_000));
        assertTrue("exit not spoken", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9240, 121.8610);
            return spoken.stream().anyMatch(s -> s.endsWith("messageText=" + Uri.encode(MapRoutes.areaVoice(false))));
        }, 20_000));
    }

    /** Guided above 30 km/h, the speed shows in red; back under it, in blue again. */
    @Test
    public void speedingShowsTheSpeedInRed() {
        awaitNavigating();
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
        awaitNavigating();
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
        floatingButton().performClick();
        AppScreens.awaitStarted(NaviActivity.class, 5_000);
    }

    /** Dragged, the floating button follows the finger (its window moves with it) and brings nothing back. */
    @Test
    public void draggedFloatingButtonDoesNotOpenTheNavigation() {
        View button = floatingButton();
        // The finger goes 100 px right; the button under it stays at the same place in its own window.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            int rawX = action == MotionEvent.ACTION_DOWN ? 110 : 210;
            MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, 110, 0);
            event.offsetLocation(10 - rawX, -100);
            button.dispatchTouchEvent(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue("navigation opened", !NaviActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** The floating button that minimising the navigation leaves. */
    View floatingButton() {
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
        return button;
    }

    /** The fleet's trucks around are drawn; switched off in the settings, the reports stop asking for them and they go. */
    @Test
    public void fleetSwitchedOffIsNoLongerDrawn() {
        assertTrue("no fleet", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9001, 121.8401);
            return RealtimeComputedResult.vehiclePositionManager != null
                    && RealtimeComputedResult.vehiclePositionManager.markers.containsKey("T2002");
        }, 15_000));
        Robolectric.buildActivity(NaviSettingActivity.class, openSettings()).setup().get()
                .findViewById(R.id.showCarAround).performClick();
        try {
            assertTrue("still drawn", AppScreens.stepUntil(() -> {
                MapTabTest.driveTo(29.9002, 121.8402);
                List<JSONObject> sent = MapRoutes.locations(tab.server.state);
                return "N".equals(sent.get(sent.size() - 1).getString("trucks"))
                        && RealtimeComputedResult.vehiclePositionManager.markers.isEmpty();
            }, 15_000));
        } finally {
            MapInit.getInstance().setShowAroundTrucks(true);
        }
    }

    /** A voice pack chosen in the settings is downloaded and installed; notices are then asked for in its voice. */
    @Test
    public void chosenVoicePackIsInstalledAndSpeaks() {
        List<String> spoken = new CopyOnWriteArrayList<>();
        // A tenth of a second each: the app drops a queued notice once its time (real time) has passed, and on a slow
        // machine the notices spoken before it let the switch notice's time pass.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            spoken.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // The system creates the download service the app binds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(A2Session.app(), VoicePacksDownloadService.class),
                Robolectric.setupService(VoicePacksDownloadService.class).new ServiceBinder());
        NaviSettingActivity settings = Robolectric.buildActivity(NaviSettingActivity.class, openSettings()).setup().get();
        try {
            settings.findViewById(R.id.radioButton3).performClick();
            assertTrue("not switched", AppScreens.stepUntil(() -> "已切换至音色【3】".equals(AppScreens.latestToastText()), 10_000));
            assertTrue(new File(A2Session.app().getExternalFilesDir(""), "tts/5147/" + MapRoutes.VOICE_PACK_NOTICE).isFile());
            assertTrue("not in its voice", AppScreens.stepUntil(() -> spoken.stream()
                    .anyMatch(s -> s.contains("per=5147&") && s.endsWith("messageText=" + Uri.encode("切换至音色3"))), 10_000));
        } finally {
            AppConfig.setVoicePackCode(null);
        }
    }

    /** During guidance the seal points are listed nearest first; one added as a pass point re-plans the route. */
    @Test
    public void sealPointAddedAsPassPoint() {
        // Pass points are offered only while navigating, and a plan asked for while another is still in flight is
        // dropped (频繁操作), as the app means it to be: the list is opened once guidance has settled. The ticket's
        // notice is shown for each of the map's two start-up signals, and each, counted down, plans the task anew
        // (dropping any pass point). The truck sends its fix throughout: plans and the points' distances start from it.
        assertTrue("not settled", AppScreens.stepUntil(() -> {
            standStill();
            List<Dialog> notices = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof AutoCloseNoticeDialog).collect(Collectors.toList());
            return notices.size() == 2 && notices.stream().noneMatch(Dialog::isShowing) && planned();
        }, 60_000));
        navi.findViewById(R.id.map_widget_more).performClick();
        navi.findViewById(R.id.map_widget_seal_operate).performClick();
        View list = navi.findViewById(R.id.rv_poi_list);
        assertTrue("not listed", AppScreens.stepUntil(() -> list.isShown()
                && AppScreens.visibleTexts(list).indexOf("北仑一期施封点") == 0
                && AppScreens.visibleTexts(list).contains("北仑三期施封点")
                && MapTabTest.withText(list, "添加途经点") != null, 10_000));
        assertTrue("still planning", AppScreens.stepUntil(this::planned, 30_000));
        MapTabTest.withText(list, "添加途经点").performClick();
        assertEquals("添加途径点成功", AppScreens.latestToastText());
        // The planner puts the plan's pass points on its route's end point.
        assertTrue("not re-planned", AppScreens.stepUntil(() -> {
            standStill();
            List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> route =
                    RoutePlanSubjectImp.getInstance().getOriginPathList();
            return "SYF-1".equals(route.get(route.size() - 1).getPoi()) && NaviActivity.isNavigating(navi);
        }, 30_000));
    }

    /** Guidance to the first task is reported as started; leaving asks first, and confirmed, is reported and closes. */
    @Test
    public void confirmedExitIsReportedAndCloses() {
        assertTrue("no start report", AppScreens.stepUntil(() -> {
            standStill();
            return NaviActivity.isNavigating(navi) && "1".equals(firstTask().getString("navSystemStatus"));
        }, 30_000));
        navi.findViewById(R.id.map_widget_exit).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前正在导航中，是否退出？", dialog.messageView.getText().toString());
        dialog.confirmButton.performClick();
        assertTrue("not reported", AppScreens.stepUntil(() -> "4".equals(firstTask().getString("navSystemStatus")), 10_000));
        assertTrue(navi.isFinishing());
    }

    /** At the first task's yard the arrival is reported as the task's end and shown with the yard's block. */
    @Test
    public void arrivalAtTheYardIsReported() {
        awaitNavigating();
        assertTrue("no end report", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.7700, 121.9700);
            return "3".equals(firstTask().getString("navSystemStatus"));
        }, 20_000));
        assertEquals("已进入A1箱区", ((TextView) navi.findViewById(R.id.tv_arrived_position)).getText().toString());
    }

    /** Left before guidance starts and destroyed, the navigation does not start guidance for its task afterwards. */
    @Test
    public void navigationLeftBeforeGuidanceDoesNotStartIt() {
        navi.findViewById(R.id.map_widget_exit).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        controller.pause().stop().destroy();
        assertFalse(AppScreens.stepUntil(() -> {
            standStill();
            return "1".equals(firstTask().getString("navSystemStatus"));
        }, 15_000));
    }

    /** The ticket's first task (R1) as the server keeps it. */
    JSONObject firstTask() {
        return TicketRoutes.ticket(tab.server.state, "浙B12345").getJSONArray("taskList").getJSONObject(0);
    }
}
