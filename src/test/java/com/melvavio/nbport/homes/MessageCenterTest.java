package com.melvavio.nbport.homes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.MessageCenterActivity;
import com.melvavio.nbport.ui.activity.PreInputDataActivity;
import com.melvavio.stubserver.MessageRoutes;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message centre: the user's notices with their red point, "read all", and another tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void readAllClearsTheRedPoint() {
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = center.findViewById(R.id.msg_items);
        View redPoint = center.findViewById(R.id.msg_red_point);
        assertTrue("notices listed", AppScreens.stepUntil(
                () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 10_000));
        assertTrue("two unread notices show the red point",
                AppScreens.stepUntil(() -> redPoint.getVisibility() == View.VISIBLE, 10_000));

        center.findViewById(R.id.top_bar_read_all).performClick();

        assertTrue(AppScreens.stepUntil(() -> redPoint.getVisibility() == View.GONE, 10_000));
        assertEquals("已全部标记为已读", AppScreens.latestToastText());
        assertEquals(0, MessageRoutes.box(server.state, A2Session.PHONE).unread());
    }

    @Test
    public void newsTabListsTheNews() {
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = center.findViewById(R.id.msg_items);
        // The notices' unread count, asked on opening, shows 全部已读 when it comes; it comes before the news tab.
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null
                && center.findViewById(R.id.msg_red_point).getVisibility() == View.VISIBLE, 10_000));

        center.findViewById(R.id.rl_xw).performClick();

        assertTrue(AppScreens.stepUntil(() -> center.messages.size() == 2
                && "宁波舟山港集装箱吞吐量创新高".equals(center.messages.get(0).getTitle()), 10_000));
        assertTrue(center.findViewById(R.id.rl_xw).isSelected());
        assertEquals(View.GONE, center.findViewById(R.id.top_bar_read_all).getVisibility());
    }

    @Test
    public void unreachableServerShowsTheNetworkMessage() {
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = center.findViewById(R.id.msg_items);
        AppScreens.stepUntil(() -> list.getAdapter() != null, 10_000);
        server.stop();
        server = null;

        center.findViewById(R.id.rl_gg).performClick();

        assertTrue(AppScreens.stepUntil(() -> "网络请求失败".equals(AppScreens.latestToastText()), 10_000));
    }

    /** A scanned link whose seq= comes last opens the page of that serial. */
    @Test
    public void scannedLinkWithSeqLastOpensItsPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        center.findViewById(R.id.scan_button).performClick();
        Intent capture = AppScreens.awaitStarted(CaptureActivity.class, 10_000);
        shadowOf(center).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.RESULT_KEY, "https://port.example/s?t=1&seq=960000000001"));
        Intent page = AppScreens.awaitStarted(PreInputDataActivity.class, 10_000);
        assertEquals("960000000001", page.getStringExtra("serialSequence"));
    }

    /** A notice's link without a query part gets the token as its query. */
    @Test
    public void linkWithoutQueryGetsTokenAsItsQuery() {
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertTrue(center.appendTokenUrl("https://port.example/page").startsWith("https://port.example/page?token="));
    }
}
