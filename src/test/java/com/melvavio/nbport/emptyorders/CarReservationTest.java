package com.melvavio.nbport.emptyorders;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.CarInReservationActivity;
import com.melvavio.nbport.ui.activity.CarResvHistoryActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfirmDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 商品车进港预约: a vehicle of a booking is reserved, shows in the history, and is cancelled there; a vehicle a live order
 * holds is refused until that order is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class CarReservationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmptyOrderSteps.startServer();
        EmptyOrderSteps.driverSignedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reserveInThenCancelFromHistory() throws Exception {
        CarInReservationActivity screen = Robolectric.buildActivity(CarInReservationActivity.class).setup().get();
        Spinner slots = screen.findViewById(R.id.sp_suitcase_time);
        assertTrue("time slots loaded", AppScreens.stepUntil(
                () -> slots.getAdapter() != null && slots.getAdapter().getCount() == 2, 10_000));
        slots.setSelection(1);
        AppScreens.stepUntil(() -> false, 300);

        reserveFirstVehicle(screen);
        assertTrue("booked on the server", AppScreens.stepUntil(() -> {
            try {
                return EmptyOrderSteps.post("goods-car/in/reservation/order-list", "{\"page\":1,\"pageSize\":10}")
                        .getJSONObject("result").getJSONArray("list").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 10_000));

        Intent open = new Intent(EmptyOrderSteps.app(), CarResvHistoryActivity.class).putExtra("resvType", "in");
        CarResvHistoryActivity history = Robolectric.buildActivity(CarResvHistoryActivity.class, open).setup().get();
        history.findViewById(R.id.btn_search).performClick();
        RecyclerView orders = history.findViewById(R.id.recyclerView);
        assertTrue(AppScreens.stepUntil(() -> orders.getAdapter().getItemCount() == 1, 10_000));

        EmptyOrderSteps.laidOut(orders).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_cancel).performClick();
        ((ConfirmDialog) EmptyOrderSteps.latestDialog()).confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> "取消预约成功".equals(AppScreens.latestToastText()), 10_000));
        assertEquals(0, orders.getAdapter().getItemCount());
        assertEquals("300", EmptyOrderSteps.post("goods-car/in/reservation/order-list", "{\"page\":1,\"pageSize\":10}")
                .getJSONObject("result").getJSONArray("list").getJSONObject(0).getString("status"));
    }

    /** The history lists the bookings as it opens, before any search. */
    @Test
    public void historyListsTheBookingsOnOpening() throws Exception {
        String v1 = "{\"bookingSeqNumber\":\"SP20240505001\",\"ids\":[\"V1\"],\"applyType\":\"A\",\"suitcaseTime\":\"T1\"}";
        assertTrue(EmptyOrderSteps.post("goods-car/in/reservation", v1).getBooleanValue("success"));
        Intent open = new Intent(EmptyOrderSteps.app(), CarResvHistoryActivity.class).putExtra("resvType", "in");
        CarResvHistoryActivity history = Robolectric.buildActivity(CarResvHistoryActivity.class, open).setup().get();
        RecyclerView orders = history.findViewById(R.id.recyclerView);
        assertTrue(AppScreens.stepUntil(() -> orders.getAdapter().getItemCount() == 1, 10_000));
    }

    @Test
    public void aBookedVehicleIsRefusedUntilItsOrderIsCancelled() throws Exception {
        String v1 = "{\"bookingSeqNumber\":\"SP20240505001\",\"ids\":[\"V1\"],\"applyType\":\"A\",\"suitcaseTime\":\"T1\"}";
        assertTrue(EmptyOrderSteps.post("goods-car/in/reservation", v1).getBooleanValue("success"));

        CarInReservationActivity screen = Robolectric.buildActivity(CarInReservationActivity.class).setup().get();
        Spinner slots = screen.findViewById(R.id.sp_suitcase_time);
        assertTrue(AppScreens.stepUntil(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 2, 10_000));
        reserveFirstVehicle(screen);
        assertTrue(AppScreens.stepUntil(() -> "车辆LSVAM4187C2184001已预约，请先取消其预约".equals(AppScreens.latestToastText()), 10_000));

        String order = EmptyOrderSteps.post("goods-car/in/reservation/order-list", "{\"page\":1,\"pageSize\":10}")
                .getJSONObject("result").getJSONArray("list").getJSONObject(0).getString("id");
        assertTrue(EmptyOrderSteps.post("goods-car/in/reservation/cancel", "{\"id\":\"" + order + "\"}").getBooleanValue("success"));
        assertTrue(EmptyOrderSteps.post("goods-car/in/reservation", v1).getBooleanValue("success"));
    }

    @Test
    public void reservingNeedsAVehicleAndABookingNumber() {
        CarInReservationActivity screen = Robolectric.buildActivity(CarInReservationActivity.class).setup().get();
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入预约号", AppScreens.latestToastText());
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("请至少选择一条记录", AppScreens.latestToastText());
    }

    /** Finds the booking's vehicles, picks the first and reserves it (confirmed). */
    static void reserveFirstVehicle(CarInReservationActivity screen) {
        ((EditText) screen.findViewById(R.id.et_bookingNo)).setText("SP20240505001");
        screen.findViewById(R.id.btn_search).performClick();
        RecyclerView vehicles = screen.findViewById(R.id.recyclerView);
        assertTrue(AppScreens.stepUntil(() -> vehicles.getAdapter().getItemCount() == 2, 10_000));
        EmptyOrderSteps.laidOut(vehicles).findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.findViewById(R.id.btn_next).performClick();
        // step 2 shows its form; its slot picker takes its slot once it is laid out
        assertTrue(AppScreens.stepUntil(() -> screen.selectedSuitcaseTimeId != null, 10_000));
        screen.findViewById(R.id.btn_reserve).performClick();
        ((ConfirmDialog) EmptyOrderSteps.latestDialog()).confirmButton.performClick();
    }
}
