package com.melvavio.nbport.emptyorders;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.TingPaiSearchActivity;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 停牌查询: each suspended truck is found by its own job number; an empty form and an unknown truck are told so. */
@RunWith(RobolectricTestRunner.class)
public class TingPaiSearchTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmptyOrderSteps.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void findsTheSuspendedTruck() {
        TingPaiSearchActivity screen = Robolectric.buildActivity(TingPaiSearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_truck_no)).setText("a12345");
        screen.findViewById(R.id.btn_search).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter().getItemCount() == 1, 10_000));
        assertTrue(AppScreens.visibleTexts(EmptyOrderSteps.laidOut(list)).toString().contains("A12345"));

        ((EditText) screen.findViewById(R.id.et_truck_no)).setText("A67890");
        screen.findViewById(R.id.btn_search).performClick();
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(EmptyOrderSteps.laidOut(list)).toString().contains("A67890"), 10_000));
    }

    @Test
    public void findsTheTruckByItsPlate() {
        TingPaiSearchActivity screen = Robolectric.buildActivity(TingPaiSearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_truck_no)).setText("A12345");
        screen.findViewById(R.id.btn_search).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(EmptyOrderSteps.laidOut(list)).toString().contains("A12345"), 10_000));

        // the plate goes into the query string as it is (浙 unencoded)
        ((EditText) screen.findViewById(R.id.et_truck_no)).setText("");
        ((EditText) screen.findViewById(R.id.et_truck_license)).setText("浙B67890");
        screen.findViewById(R.id.btn_search).performClick();
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(EmptyOrderSteps.laidOut(list)).toString().contains("A67890"), 10_000));
        assertTrue(AppScreens.visibleTexts(EmptyOrderSteps.laidOut(list)).toString().contains("浙B67890"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyFormAndUnknownTruckAreTold() {
        TingPaiSearchActivity screen = Robolectric.buildActivity(TingPaiSearchActivity.class).setup().get();
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入作业号或车头车牌号", AppScreens.latestToastText());

        ((EditText) screen.findViewById(R.id.et_truck_no)).setText("Z99999");
        screen.findViewById(R.id.btn_search).performClick();
        assertTrue(AppScreens.stepUntil(() -> "未查询到停牌信息".equals(AppScreens.latestToastText()), 10_000));
    }

    /** A search the server answers as done but without data finds no suspension and says so. */
    @Test
    public void answerWithoutDataIsTold() {
        StubHandler select = StubServer.ROUTES.get("inportPass/selectOperateCar");
        StubServer.ROUTES.put("inportPass/selectOperateCar", call -> "{\"errorNo\":\"000000\",\"errorMsg\":\"成功\"}");
        try {
            TingPaiSearchActivity screen = Robolectric.buildActivity(TingPaiSearchActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.et_truck_no)).setText("A12345");
            screen.findViewById(R.id.btn_search).performClick();
            assertTrue(AppScreens.stepUntil(() -> "未查到停牌信息".equals(AppScreens.latestToastText()), 10_000));
        } finally {
            StubServer.ROUTES.put("inportPass/selectOperateCar", select);
        }
    }
}
