package com.melvavio.nbport.ladenorders;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.JZSubmitActivity;
import com.melvavio.nbport.ui.activity.OrderQueryActivity;
import com.melvavio.nbport.ui.activity.PayActivity;
import com.melvavio.nbport.ui.activity.ShowInWeightOrderDetailActivity;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import unnamed.ConfirmDialog;
import unnamed.MessageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 进重预约: wharf, container query, slot and job number book a container; the booking shows in the order query's
 * in-weight list, and cancelling it from the booking screen's list marks it cancelled there; a booking is modified
 * from that list; an early in-weight with a fee goes on to the cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class InWeightTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LadenOrderSteps.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the booking screen, picks 北三集司, queries the container and picks it; the screen. */
    static JZSubmitActivity queriedContainer(String ctnNo) {
        return queriedContainer(ctnNo, 2);
    }

    /** The same at the wharf of that row (3: 梅山, BLCTMS). */
    static JZSubmitActivity queriedContainer(String ctnNo, int wharf) {
        JZSubmitActivity jz = Robolectric.buildActivity(JZSubmitActivity.class).setup().get();
        jz.findViewById(R.id.tv_wharf).performClick();
        ListView wharfs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.indexPopWinList);
        wharfs.performItemClick(null, wharf, wharf);
        ((EditText) jz.findViewById(R.id.boxTv)).setText(ctnNo);
        jz.findViewById(R.id.getPackInfo).performClick();
        Spinner slots = jz.findViewById(R.id.spinner);
        Object slotsBefore = slots.getAdapter();
        LadenOrderSteps.pickItem(0);
        // the screen opens with 24 hours already; the container's answer rebinds them (and resets the date)
        assertTrue("hour slots", AppScreens.stepUntil(() -> slots.getAdapter() != slotsBefore && slots.getAdapter().getCount() == 24, 10_000));
        return jz;
    }

    /** Picks tomorrow 09:00-10:00 and opens the booking form. */
    static void openForm(JZSubmitActivity jz) {
        pickTomorrow(jz.findViewById(R.id.timeEdit));
        ((Spinner) jz.findViewById(R.id.spinner)).setSelection(9);
        AppScreens.stepUntil(() -> false, 300);
        jz.findViewById(R.id.saveBt).performClick();
        assertEquals(View.VISIBLE, jz.findViewById(R.id.showTrunkLL).getVisibility());
    }

    @Test
    public void bookListAndCancel() {
        JZSubmitActivity jz = queriedContainer("TGHU1234567");
        openForm(jz);
        ((EditText) jz.findViewById(R.id.enterportId)).setText("A12345");
        jz.findViewById(R.id.sureButton).performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "预约成功，请按时进箱").confirmButton.performClick();

        OrderQueryActivity query = Robolectric.buildActivity(OrderQueryActivity.class,
                new Intent().putExtra("showListType", "jz")).setup().get();
        ListView list = query.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null && !list.getAdapter().isEmpty(), 10_000));
        assertTrue(LadenOrderSteps.rows(list).contains("预约成功") && LadenOrderSteps.rows(list).contains("车牌：A12345"));
        // its detail offers 修改 and 取消 (no pay or invoice); 修改 opens the modify panel
        list.performItemClick(null, 1, 1);
        ShowInWeightOrderDetailActivity detail = Robolectric.buildActivity(ShowInWeightOrderDetailActivity.class,
                AppScreens.awaitStarted(ShowInWeightOrderDetailActivity.class, 10_000)).setup().get();
        java.util.List<String> shown = AppScreens.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("修改") && shown.contains("取消") && !shown.contains("支付")
                && !shown.contains("申请发票"));
        assertEquals(View.GONE, detail.findViewById(R.id.showTrunkLLUpdate).getVisibility());
        detail.findViewById(R.id.reset_button).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.showTrunkLLUpdate).getVisibility());
        assertEquals("A12345", ((EditText) detail.findViewById(R.id.enterportIdUpdate)).getText().toString());

        assertTrue(AppScreens.stepUntil(() -> jz.findViewById(R.id.listViewLL).findViewById(R.id.cancel_button) != null, 10_000));
        jz.findViewById(R.id.listViewLL).findViewById(R.id.cancel_button).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "请确定是否取消该预约").confirmButton.performClick();
        AppScreens.stepUntil(() -> false, 1_000);
        OrderQueryActivity again = Robolectric.buildActivity(OrderQueryActivity.class,
                new Intent().putExtra("showListType", "jz")).setup().get();
        ListView list2 = again.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> list2.getAdapter() != null && !list2.getAdapter().isEmpty()
                && LadenOrderSteps.rows(list2).contains("取消预约"), 10_000));
        // the cancelled booking's detail offers neither cancel, change nor pay
        list2.performItemClick(null, 1, 1);
        ShowInWeightOrderDetailActivity cancelled = Robolectric.buildActivity(ShowInWeightOrderDetailActivity.class,
                AppScreens.awaitStarted(ShowInWeightOrderDetailActivity.class, 10_000)).setup().get();
        java.util.List<String> left = AppScreens.visibleTexts(cancelled.getWindow().getDecorView());
        assertTrue(left.toString(), !left.isEmpty() && !left.contains("取消预约") && !left.contains("取消")
                && !left.contains("修改") && !left.contains("支付"));
    }

    /**
     * A container whose terminal books by slot: its reminder, then the terminal's slots with what is left; a booked slot
     * has one less for the next query; the booking lists the job number's truck, and its detail the container's bill.
     */
    @Test
    public void slotContainerBooksBySlot() {
        JZSubmitActivity jz = Robolectric.buildActivity(JZSubmitActivity.class).setup().get();
        jz.findViewById(R.id.tv_wharf).performClick();
        ListView wharfs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.indexPopWinList);
        wharfs.performItemClick(null, 2, 2);
        ((EditText) jz.findViewById(R.id.boxTv)).setText("OOLU1122334");
        jz.findViewById(R.id.getPackInfo).performClick();
        LadenOrderSteps.pickItem(0);
        LadenOrderSteps.dialogSaying(MessageDialog.class, "冷藏箱进港前请确认已插电预冷").confirmButton.performClick();
        Spinner slots = jz.findViewById(R.id.spinner);
        assertTrue(AppScreens.stepUntil(() -> slots.getAdapter().getCount() == 9, 10_000));
        assertTrue(String.valueOf(slots.getAdapter().getItem(2)).endsWith("09:00-10:00 余量：2"));
        slots.setSelection(2);
        AppScreens.stepUntil(() -> false, 300);
        jz.findViewById(R.id.saveBt).performClick();
        ((EditText) jz.findViewById(R.id.enterportId)).setText("A12345");
        jz.findViewById(R.id.sureButton).performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "预约成功，请按时进箱");

        OrderQueryActivity query = Robolectric.buildActivity(OrderQueryActivity.class,
                new Intent().putExtra("showListType", "jz")).setup().get();
        ListView list = query.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("A12345"), 10_000));
        list.performItemClick(null, 1, 1);
        ShowInWeightOrderDetailActivity detail = Robolectric.buildActivity(ShowInWeightOrderDetailActivity.class,
                AppScreens.awaitStarted(ShowInWeightOrderDetailActivity.class, 10_000)).setup().get();
        assertTrue(AppScreens.visibleTexts(detail.getWindow().getDecorView()).toString().contains("提单号：BL1122334"));

        JZSubmitActivity next = Robolectric.buildActivity(JZSubmitActivity.class).setup().get();
        next.findViewById(R.id.tv_wharf).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.indexPopWinList)).performItemClick(null, 2, 2);
        ((EditText) next.findViewById(R.id.boxTv)).setText("OOLU1122334");
        next.findViewById(R.id.getPackInfo).performClick();
        LadenOrderSteps.pickItem(0);
        Spinner nextSlots = next.findViewById(R.id.spinner);
        assertTrue(AppScreens.stepUntil(() -> nextSlots.getAdapter().getCount() == 9
                && String.valueOf(nextSlots.getAdapter().getItem(2)).endsWith("余量：1"), 10_000));
    }

    /** A slot container's booking changed from its detail with no slot picked is refused: 请选择预约时间段. */
    @Test
    public void slotBookingChangeNeedsASlot() {
        JZSubmitActivity jz = Robolectric.buildActivity(JZSubmitActivity.class).setup().get();
        jz.findViewById(R.id.tv_wharf).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.indexPopWinList)).performItemClick(null, 2, 2);
        ((EditText) jz.findViewById(R.id.boxTv)).setText("OOLU1122334");
        jz.findViewById(R.id.getPackInfo).performClick();
        LadenOrderSteps.pickItem(0);
        LadenOrderSteps.dialogSaying(MessageDialog.class, "冷藏箱进港前请确认已插电预冷").confirmButton.performClick();
        Spinner slots = jz.findViewById(R.id.spinner);
        assertTrue(AppScreens.stepUntil(() -> slots.getAdapter().getCount() == 9, 10_000));
        slots.setSelection(2);
        AppScreens.stepUntil(() -> false, 300);
        jz.findViewById(R.id.saveBt).performClick();
        ((EditText) jz.findViewById(R.id.enterportId)).setText("A12345");
        jz.findViewById(R.id.sureButton).performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "预约成功，请按时进箱");

        OrderQueryActivity query = Robolectric.buildActivity(OrderQueryActivity.class,
                new Intent().putExtra("showListType", "jz")).setup().get();
        ListView list = query.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("A12345"), 10_000));
        list.performItemClick(null, 1, 1);
        ShowInWeightOrderDetailActivity detail = Robolectric.buildActivity(ShowInWeightOrderDetailActivity.class,
                AppScreens.awaitStarted(ShowInWeightOrderDetailActivity.class, 10_000)).setup().get();
        Spinner hours = detail.findViewById(R.id.spinnerUpdate);
        detail.findViewById(R.id.reset_button).performClick();
        assertTrue(AppScreens.stepUntil(() -> hours.getAdapter().getCount() == 9, 10_000));
        detail.findViewById(R.id.sureButtonUpdate).performClick();
        assertEquals("请选择预约时间段", AppScreens.latestToastText());
    }

    /**
     * A hazardous container's form shows the escort row with the driver's default escort; its slots are the hours of its
     * window, still open, and one of them books it; its order cannot be modified; a container the server does not hold
     * gets no window.
     */
    @Test
    public void hazardousContainerTakesTheDefaultEscort() {
        JZSubmitActivity jz = Robolectric.buildActivity(JZSubmitActivity.class).setup().get();
        jz.findViewById(R.id.tv_wharf).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.indexPopWinList)).performItemClick(null, 2, 2);
        ((EditText) jz.findViewById(R.id.boxTv)).setText("EITU8899004");
        jz.findViewById(R.id.getPackInfo).performClick();
        LadenOrderSteps.pickItem(0);
        EditText escort = jz.findViewById(R.id.et_yayun);
        assertTrue(escort.getText().toString(), AppScreens.stepUntil(() -> jz.findViewById(R.id.ll_yayun).getVisibility() == View.VISIBLE
                && "3302**********0011张押运".equals(escort.getText().toString()), 10_000));
        Spinner slots = jz.findViewById(R.id.spinner);
        assertTrue(AppScreens.latestToastText(), AppScreens.stepUntil(() -> slots.getAdapter() != null && slots.getAdapter().getCount() > 1
                && String.valueOf(slots.getAdapter().getItem(1)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:00-\\d\\d:00"), 10_000));
        String slot = String.valueOf(slots.getAdapter().getItem(1));
        slots.setSelection(1);
        AppScreens.stepUntil(() -> false, 300);
        jz.findViewById(R.id.saveBt).performClick();
        assertEquals(View.VISIBLE, jz.findViewById(R.id.showTrunkLL).getVisibility());
        ((EditText) jz.findViewById(R.id.enterportId)).setText("A12345");
        jz.findViewById(R.id.sureButton).performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "预约成功，请按时进箱").confirmButton.performClick();
        JZSubmitActivity again = Robolectric.buildActivity(JZSubmitActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> {
            String row = AppScreens.visibleTexts(again.findViewById(R.id.listViewLL)).toString();
            return row.contains("箱号：EITU8899004") && row.contains(slot.substring(0, 10) + " 时段 " + slot.substring(11, 16));
        }, 10_000));
        // a hazardous order cannot be modified
        again.findViewById(R.id.listViewLL).findViewById(R.id.reset_button).performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "危险品箱不允许修改预约");
        // a container the server does not hold has no window: the form shows the refusal
        again.queryBeginAndEndTime("ABCU0000000", "CNCOS", "061E");
        assertTrue(AppScreens.latestToastText(), AppScreens.stepUntil(
                () -> "未查询到该危险品箱的进箱时间".equals(AppScreens.latestToastText()), 10_000));
    }

    /** Picks tomorrow in the date picker a date field opens. */
    static void pickTomorrow(View dateField) {
        dateField.performClick();
        LadenOrderSteps.pickTomorrow();
    }

    @Test
    public void modifyBooking() {
        JZSubmitActivity jz = queriedContainer("TGHU1234567");
        openForm(jz);
        ((EditText) jz.findViewById(R.id.enterportId)).setText("A12345");
        jz.findViewById(R.id.sureButton).performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "预约成功，请按时进箱").confirmButton.performClick();

        View orders = jz.findViewById(R.id.listViewLL);
        assertTrue(AppScreens.stepUntil(() -> orders.findViewById(R.id.reset_button) != null
                && orders.findViewById(R.id.reset_button).getVisibility() == View.VISIBLE, 10_000));
        Spinner hours = jz.findViewById(R.id.spinnerUpdate);
        Object hoursBefore = hours.getAdapter();
        orders.findViewById(R.id.reset_button).performClick();
        // the container's slots answer: none, so the 24 hours and the date field
        assertTrue(AppScreens.stepUntil(() -> hours.getAdapter() != hoursBefore, 10_000));
        ((EditText) jz.findViewById(R.id.enterportIdUpdate)).setText("");
        jz.findViewById(R.id.sureButtonUpdate).performClick();
        assertEquals("作业号不能为空", AppScreens.latestToastText());
        pickTomorrow(jz.findViewById(R.id.timeEditUpdate));
        hours.setSelection(14);
        AppScreens.stepUntil(() -> false, 300);
        ((EditText) jz.findViewById(R.id.enterportIdUpdate)).setText("b54321");
        jz.findViewById(R.id.sureButtonUpdate).performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "修改成功").confirmButton.performClick();
        AppScreens.awaitStarted(DriverHomeActivity.class, 10_000);

        JZSubmitActivity again = Robolectric.buildActivity(JZSubmitActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> {
            String row = AppScreens.visibleTexts(again.findViewById(R.id.listViewLL)).toString();
            return row.contains("集卡作业号：B54321") && row.contains("14:00");
        }, 10_000));
    }

    /**
     * A container whose vessel's window has not opened books as an early in-weight and opens the cashier; left unpaid past
     * its 900 s, the order reads cancelled and the container books again; cancelled unpaid from its row, that order reads
     * 已取消 with no payment countdown.
     */
    @Test
    public void earlyInWeightGoesToCashier() {
        JZSubmitActivity jz = queriedContainer("CMAU3322110");
        openForm(jz);
        ((EditText) jz.findViewById(R.id.enterportId)).setText("A12345");
        jz.findViewById(R.id.sureButton).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "需支付提前进重费30.00元").confirmButton.performClick();
        Intent pay = AppScreens.awaitStarted(PayActivity.class, 10_000);
        assertEquals("30.00", pay.getStringExtra("price"));
        assertTrue(pay.getStringExtra("orderIdLast").startsWith("PAYIW"));

        // the list's rows are the stored orders: their booking is set back by the 900 s before the list answers
        StubHandler select = StubServer.ROUTES.get("inWeight/select");
        StubServer.ROUTES.put("inWeight/select", call -> {
            for (Object o : ((JSONObject) select.handle(call)).getJSONObject("data").getJSONArray("result")) {
                ((JSONObject) o).put("orderCreateTime", System.currentTimeMillis() - 900_000);
            }
            return select.handle(call);
        });
        try {
            JZSubmitActivity listed = Robolectric.buildActivity(JZSubmitActivity.class).setup().get();
            View orders = listed.findViewById(R.id.listViewLL);
            assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(orders).contains("箱号：CMAU3322110"), 10_000));
            java.util.List<String> row = AppScreens.visibleTexts(orders);
            assertTrue(row.toString(), row.contains("取消预约") && !row.contains("待付款") && !row.contains("支付"));
        } finally {
            StubServer.ROUTES.put("inWeight/select", select);
        }
        JZSubmitActivity again = queriedContainer("CMAU3322110");
        openForm(again);
        ((EditText) again.findViewById(R.id.enterportId)).setText("A12345");
        again.findViewById(R.id.sureButton).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "需支付提前进重费30.00元").confirmButton.performClick();
        AppScreens.awaitStarted(PayActivity.class, 10_000);
        ViewGroup rows = Robolectric.buildActivity(JZSubmitActivity.class).setup().get().findViewById(R.id.listViewLL);
        assertTrue(AppScreens.stepUntil(() -> rows.getChildCount() > 0
                && AppScreens.visibleTexts(rows.getChildAt(0)).contains("待付款"), 10_000));
        rows.getChildAt(0).findViewById(R.id.cancel_button).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "请确定是否取消该预约").confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(rows.getChildAt(0)).contains("取消预约"), 10_000));
        java.util.List<String> cancelled = AppScreens.visibleTexts(rows.getChildAt(0));
        assertTrue(cancelled.toString(), cancelled.contains("已取消")
                && cancelled.stream().noneMatch(t -> t.startsWith("支付订单倒计时")));
    }

    /** The truck pre-check: a barred truck stops the booking; a warned one books when the driver goes on; 西岭's app limit then tells of it. */
    @Test
    public void preCheckStopsOrContinues() {
        JZSubmitActivity jz = queriedContainer("MSKU7654321");
        openForm(jz);
        ((EditText) jz.findViewById(R.id.enterportId)).setText("B00002");
        jz.findViewById(R.id.sureButton).performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "该车辆已被限制进港").confirmButton.performClick();

        jz.findViewById(R.id.saveBt).performClick();
        ((EditText) jz.findViewById(R.id.enterportId)).setText("B00001");
        jz.findViewById(R.id.sureButton).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "该车辆年审即将到期").confirmButton.performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "预约成功，请按时进箱");

        // a live booking at 西岭 is told before the next one's form opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        JZSubmitActivity next = queriedContainer("MSKU7654321", 3);
        pickTomorrow(next.findViewById(R.id.timeEdit));
        next.findViewById(R.id.saveBt).performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "您在西岭码头已有1笔未完成的预约").confirmButton.performClick();
        assertEquals(View.VISIBLE, next.findViewById(R.id.showTrunkLL).getVisibility());
    }

    /** No wharf, a short number, an unknown container, and an empty job number are each told. */
    @Test
    public void wrongInputIsTold() {
        JZSubmitActivity jz = Robolectric.buildActivity(JZSubmitActivity.class).setup().get();
        jz.findViewById(R.id.getPackInfo).performClick();
        assertEquals("请选择码头", AppScreens.latestToastText());

        jz = queriedContainer("TGHU1234567");
        ((EditText) jz.findViewById(R.id.boxTv)).setText("TGHU12");
        jz.findViewById(R.id.getPackInfo).performClick();
        assertEquals("请输入箱号后7位数字或4位字母加7位数字", AppScreens.latestToastText());
        ((EditText) jz.findViewById(R.id.boxTv)).setText("ABCU0000000");
        jz.findViewById(R.id.getPackInfo).performClick();
        assertTrue(AppScreens.stepUntil(() -> "未查询到该箱的预录入信息".equals(AppScreens.latestToastText()), 10_000));

        openForm(jz);
        jz.findViewById(R.id.sureButton).performClick();
        assertEquals("作业号不能为空", AppScreens.latestToastText());
    }
}
