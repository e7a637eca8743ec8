package account;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The stand-in server started and the seeded driver logged in through the login screen, on the driver's home. */
public abstract class LoggedInDriverTest {

    static final String PHONE = "13800000001";

    StubServer server;

    @Before
    public void startAndLogIn() throws Exception {
        server = StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.stub_server));
        AccountJobsTest.logIn(PHONE, "abc12345");
        AppScreens.awaitStarted(DriverHomeActivity.class, 20_000);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
