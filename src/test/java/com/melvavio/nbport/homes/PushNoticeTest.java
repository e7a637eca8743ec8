package com.melvavio.nbport.homes;

import android.content.Intent;
import android.net.Uri;

import com.melvavio.extension.activity.CargoHomeActivity;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.JZSubmitActivity;
import com.melvavio.nbport.ui.activity.MessageCenterActivity;
import com.melvavio.stubserver.MessageRoutes;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.android.api.JPushInterface;
import unnamed.AppConfig;
import unnamed.NavigationReporter;
import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Push notices: the registration id is kept and uploaded; a tapped notice opens its screen over the driver's home; a notice is read aloud. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {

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
    public void registrationIdIsKeptAndUploaded() {
        String id = PrefsStore.getRegistrationId(A2Session.app());
        assertFalse(id.isEmpty());
        assertEquals(JPushInterface.getRegistrationID(A2Session.app()), id);
        Robolectric.buildActivity(CargoHomeActivity.class).setup();
        MessageRoutes.Box box = MessageRoutes.box(server.state, A2Session.PHONE);
        assertTrue(AppScreens.stepUntil(() -> id.equals(box.jpushId), 10_000));
    }

    @Test
    public void tappedWebNoticeOpensItsPageOverTheHome() {
        JPushInterface.openNotification(A2Session.app(), 7, "通知", "请查看",
                "{\"jumpUrlType\":\"webView\",\"url\":\"http://127.0.0.1/notice/7\"}");
        // Robolectric hands out the latest start first: the page on top, then the home beneath it
        Intent page = AppScreens.awaitStarted(CustomWebViewActivity.class, 5_000);
        AppScreens.awaitStarted(DriverHomeActivity.class, 5_000);
        assertEquals("http://127.0.0.1/notice/7?token=" + PrefsStore.getNewToken(A2Session.app())
                + "&truckNo=" + PrefsStore.getTruckNo(A2Session.app()), page.getStringExtra("h5Url"));
    }

    @Test
    public void tappedPlainNoticeOpensTheMessageCentre() {
        JPushInterface.openNotification(A2Session.app(), 8, "通知", "您有新的消息", "{\"jumpUrlType\":\"other\"}");
        AppScreens.awaitStarted(MessageCenterActivity.class, 5_000);
        AppScreens.awaitStarted(DriverHomeActivity.class, 5_000);
    }

    @Test
    public void tappedModuleNoticeOpensItsScreenFromTheHome() {
        JPushInterface.openNotification(A2Session.app(), 9, "通知", "进重预约已放行", "{\"jumpUrlType\":\"inWeight\"}");
        Intent home = AppScreens.awaitStarted(DriverHomeActivity.class, 5_000);
        DriverHomeActivity shown = Robolectric.buildActivity(DriverHomeActivity.class, home).setup().get();
        AppScreens.awaitStarted(JZSubmitActivity.class, 10_000);
        // the home's own loads are answered before the test ends: one answered later lays this home out in the next test
        assertTrue(AppScreens.stepUntil(() -> shown.bannerAdapter != null && shown.newsGrid.getAdapter() != null
                && shown.newsGrid.getAdapter().getCount() == 2 && shown.noticeTitleText.length() > 0, 10_000));
    }

    /** A playTTS notice is read aloud: its text goes to the player as the voice service's audio. */
    @Test
    public void ttsNoticeIsReadAloud() {
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        JPushInterface.deliverNotification(A2Session.app(), 11, "通知", "请到三号门等待放行", "{\"jumpUrlType\":\"playTTS\"}");
        String voice = NavigationReporter.getInstance().getBaseUrl() + "uwb/ttsFile/v3/getTtsVoiceData?per="
                + AppConfig.getVoicePer() + "&vol=15&spd=6&messageText=" + Uri.encode("请到三号门等待放行");
        assertTrue(AppScreens.stepUntil(() -> played.contains(DataSource.toDataSource(voice)), 10_000));
    }
}
