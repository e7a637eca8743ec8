package com.melvavio.nbport.homes;

import android.widget.GridView;

import com.melvavio.extension.activity.CargoHomeActivity;
import com.melvavio.extension.activity.ExtensionMessageCenterActivity;
import com.melvavio.extension.activity.GuestHomeActivity;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.tools.UserRole;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cargo driver's home (news, its message centre) and the role check of the other homes. */
@RunWith(RobolectricTestRunner.class)
public class CargoHomeTest {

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
    public void cargoHomeShowsNewsAndOpensMessages() {
        PrefsStore.setUserType(A2Session.app(), UserRole.CARGO.getValue());
        CargoHomeActivity home = Robolectric.buildActivity(CargoHomeActivity.class).setup().get();
        GridView news = home.findViewById(R.id.rv_news);
        assertTrue(AppScreens.stepUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() == 2, 10_000));
        assertEquals(1, ((GridView) home.findViewById(R.id.gv_items)).getAdapter().getCount());

        home.findViewById(R.id.message_button).performClick();
        // the bottom bar sends a cargo driver to the cargo message centre
        assertEquals("tz", AppScreens.awaitStarted(ExtensionMessageCenterActivity.class, 5_000).getStringExtra("type"));
    }

    @Test
    public void aHomeOfAnotherRoleGivesWayToTheDriversHome() {
        PrefsStore.setUserType(A2Session.app(), UserRole.DRIVER.getValue());
        GuestHomeActivity guest = Robolectric.buildActivity(GuestHomeActivity.class).setup().get();
        AppScreens.awaitStarted(DriverHomeActivity.class, 5_000);
        assertTrue(guest.isFinishing());
    }
}
