package com.melvavio.nbport.ladenorders;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.LiftingHeavy;
import com.melvavio.nbport.ui.activity.LiftingHeavySubmit;
import com.melvavio.nbport.ui.activity.OrderQueryActivity;
import com.melvavio.nbport.ui.activity.PayActivity;
import com.melvavio.nbport.ui.activity.ShowLifitingOrderActivity;
import com.melvavio.nbport.ui.activity.ShowLifitingOrderBillActivity;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;

import com.melvavio.nbport.ui.view.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import unnamed.ConfirmDialog;
import unnamed.MessageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提重预约: a serial opens its booking form (the driver's default escort filled in), which books the container, listed as
 * booked, and cancelled from the list; empty fields are told; a booking's change panel (重置) refuses a slot begun and takes
 * a later one. */
@RunWith(RobolectricTestRunner.class)
public class LadenPickUpTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LadenOrderSteps.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void queryAndBook() {
        LiftingHeavy search = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        // one requestType serves every request: the orders' first page is awaited before the search is sent
        XListView orders = search.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> orders.refreshTime != null, 10_000));
        search.findViewById(R.id.saveBt).performClick();
        assertEquals("序列号不能为空", AppScreens.latestToastText());
        LiftingHeavySubmit form = openForm(search, "TZ20240601001");
        EditText escort = form.findViewById(R.id.et_yayun);
        assertTrue(escort.getText().toString(),
                AppScreens.stepUntil(() -> "3302**********0011张押运".equals(escort.getText().toString()), 10_000));
        form.findViewById(R.id.saveBt).performClick();
        assertEquals("作业号不能为空", AppScreens.latestToastText());
        ((EditText) form.findViewById(R.id.enterportId)).setText("A12345");
        form.findViewById(R.id.saveBt).performClick();
        assertEquals("请选择地址", AppScreens.latestToastText());
        book(form);

        LiftingHeavy again = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        android.widget.ListView list = again.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("箱号：CSLU2233445")
                && LadenOrderSteps.rows(list).contains("已预约"), 10_000));
        // its change panel (date, slot, job number, 确定, 取消) shows only once the row's 重置 is tapped
        android.view.View change = again.findViewById(R.id.showDateUpdate);
        assertFalse(AppScreens.visibleTexts(again.getWindow().getDecorView()).contains("确定"));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.reset_button).performClick();
        assertEquals(android.view.View.VISIBLE, change.getVisibility());
        assertTrue(AppScreens.visibleTexts(change).containsAll(java.util.Arrays.asList("确定", "取消")));

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.cancel_button).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "请确定是否取消该预约").confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("已取消"), 10_000));
        LiftingHeavy reopened = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        android.widget.ListView list2 = reopened.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list2).contains("已取消"), 10_000));
    }

    /**
     * A domestic plan's order lists its contact, addresses and trade and takes the return yard's confirm; from the order
     * query it shows its bill and takes a change of its slot.
     */
    @Test
    public void domesticOrderConfirmBillAndChange() {
        LiftingHeavy search = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        XListView orders = search.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> orders.refreshTime != null, 10_000));
        LiftingHeavySubmit form = openForm(search, "TZ20240601002");
        ((EditText) form.findViewById(R.id.enterportId)).setText("A12345");
        book(form);

        LiftingHeavy again = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        ListView list = again.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("联系人：陈女士"), 10_000));
        String row = LadenOrderSteps.rows(list);
        assertTrue(row, row.contains("电话：13900000002") && row.contains("还箱地：北仑三期堆场")
                && row.contains("拆箱地址：宁波市鄞州区首南街道") && row.contains("内外贸：内贸") && row.contains("码头备注：预约成功"));
        // the list then asks each order's pack info under the same requestType: the confirm waits for its answer
        assertTrue(AppScreens.stepUntil(() -> "BL240602".equals(again.orders.get(0).getRsv11()), 10_000));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_reback_box).performClick();
        assertTrue(AppScreens.stepUntil(() -> "还箱堆场已确认".equals(AppScreens.latestToastText()), 10_000));

        OrderQueryActivity query = Robolectric.buildActivity(OrderQueryActivity.class,
                new Intent().putExtra("showListType", "tz")).setup().get();
        ListView queried = query.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(queried).contains("预约成功"), 10_000));
        queried.performItemClick(null, 1, 1);
        ShowLifitingOrderActivity order = Robolectric.buildActivity(ShowLifitingOrderActivity.class,
                AppScreens.awaitStarted(ShowLifitingOrderActivity.class, 10_000)).setup().get();
        order.findViewById(R.id.tv9).performClick();
        ShowLifitingOrderBillActivity bill = Robolectric.buildActivity(ShowLifitingOrderBillActivity.class,
                AppScreens.awaitStarted(ShowLifitingOrderBillActivity.class, 10_000)).setup().get();
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(bill.findViewById(R.id.tv12).getRootView())
                .toString().contains("支付金额：0"), 10_000));

        order.findViewById(R.id.tv7).performClick();
        order.findViewById(R.id.timeEditUpdate).performClick();
        LadenOrderSteps.pickTomorrow();
        ((Spinner) order.findViewById(R.id.spinnerUpdate)).setSelection(14);
        AppScreens.stepUntil(() -> false, 300);
        order.findViewById(R.id.sureButtonUpdate).performClick();
        assertTrue(AppScreens.stepUntil(() -> "修改时间段成功".equals(AppScreens.latestToastText()), 10_000));
        LiftingHeavy changed = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        ListView list2 = changed.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list2).contains("时段：14:00-15:00"), 10_000));
    }

    /**
     * A plan with a fee: its booking asks 确定并支付 with the fee; 取消 there cancels the payment (its row reads cancelled,
     * its codes gone, 无需支付 not 已退款), 确定并支付 opens the cashier; the order waits unpaid, its row counting down its
     * payment window from the booking, and its 取消预约 cancels it (无需支付 too); booked again and left unpaid past its
     * 900 s, it reads cancelled and its container books again.
     */
    @Test
    public void planWithAFeeGoesToTheCashierUnpaid() {
        LiftingHeavy search = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        XListView orders = search.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> orders.refreshTime != null, 10_000));
        LiftingHeavySubmit form = openForm(search, "TZ20240601003");
        ((EditText) form.findViewById(R.id.enterportId)).setText("A12345");
        submit(form);
        boolean[] cancelled = new boolean[1];
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(
                request -> cancelled[0] |= request.getUrl().contains("cancelPay"));
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "需支付费用85.00元").cancelButton.performClick();
        assertTrue("cancelPay", AppScreens.stepUntil(() -> cancelled[0], 10_000));
        ListView cancelledList = Robolectric.buildActivity(LiftingHeavy.class).setup().get().findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(cancelledList).contains("码头备注：已取消"), 10_000));
        android.view.View cancelledRow = cancelledList.getAdapter().getView(cancelledList.getHeaderViewsCount(), null, cancelledList);
        assertTrue(AppScreens.visibleTexts(cancelledRow).toString(), AppScreens.visibleTexts(cancelledRow).contains("已取消"));
        assertTrue(AppScreens.visibleTexts(cancelledRow).toString(), AppScreens.visibleTexts(cancelledRow).contains("支付状态：无需支付"));
        assertEquals(android.view.View.GONE, cancelledRow.findViewById(R.id.imageScan).getVisibility());
        submit(form);
        ConfirmDialog pay = LadenOrderSteps.dialogSaying(ConfirmDialog.class, "需支付费用85.00元");
        long booked = System.currentTimeMillis();
        assertEquals("确定并支付", pay.confirmButton.getText().toString());
        pay.confirmButton.performClick();
        Intent cashier = AppScreens.awaitStarted(PayActivity.class, 10_000);
        assertEquals("85.00", cashier.getStringExtra("price"));
        assertTrue(cashier.getStringExtra("orderIdLast").startsWith("PAY"));

        // reopened a second after the booking, its row counts down from less than the full 15:00 (its first tick)
        AppScreens.stepUntil(() -> System.currentTimeMillis() - booked > 1_000, 5_000);
        LiftingHeavy again = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        ListView list = again.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("箱号：MRKU2718281")
                && LadenOrderSteps.rows(list).contains("待支付"), 10_000));
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(row).toString().contains("支付订单倒计时："), 5_000));
        assertTrue(AppScreens.visibleTexts(row).toString(), AppScreens.visibleTexts(row).toString().contains("支付订单倒计时：14:"));

        row.findViewById(R.id.cancel_button).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "请确定是否取消该预约").confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("码头备注：已取消"), 10_000));
        android.view.View unpaid = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(AppScreens.visibleTexts(unpaid).toString(), AppScreens.visibleTexts(unpaid).contains("支付状态：无需支付"));

        // booked again and left unpaid past its 900 s (the list's rows are the stored orders: their booking is set back
        // before the list answers), it reads cancelled, with nothing to pay or refund, and its container books again
        submit(form);
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "需支付费用85.00元").confirmButton.performClick();
        AppScreens.awaitStarted(PayActivity.class, 10_000);
        String route = "liftweight/selectLiftOrderInfoList";
        StubHandler select = StubServer.ROUTES.get(route);
        StubServer.ROUTES.put(route, call -> {
            for (Object o : ((JSONObject) select.handle(call)).getJSONObject("data").getJSONArray("liftOrderList")) {
                ((JSONObject) o).put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new java.util.Date(System.currentTimeMillis() - 900_000)));
            }
            return select.handle(call);
        });
        try {
            ListView rows = Robolectric.buildActivity(LiftingHeavy.class).setup().get().findViewById(R.id.orderTZlistview);
            assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(rows).contains("箱号：MRKU2718281"), 10_000));
            java.util.List<String> shown = AppScreens.visibleTexts(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows));
            assertTrue(shown.toString(), shown.contains("已取消") && !shown.contains("待支付") && !shown.contains("支付")
                    && !shown.contains("支付订单已过期") && !shown.contains("支付状态：已退款"));
        } finally {
            StubServer.ROUTES.put(route, select);
        }
        submit(form);
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "需支付费用85.00元");
    }

    /** 重置 on a booked row opens the change panel: a slot already begun today is refused, tomorrow's is taken. */
    @Test
    public void changePanelRefusesPastSlot() {
        LiftingHeavy search = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        XListView orders = search.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> orders.refreshTime != null, 10_000));
        LiftingHeavySubmit form = openForm(search, "TZ20240601001");
        ((EditText) form.findViewById(R.id.enterportId)).setText("A12345");
        form.findViewById(R.id.address).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "330206").putExtra("name", "宁波市北仑区"));
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        Spinner formSlot = form.findViewById(R.id.spinner);
        formSlot.setSelection(hour * formSlot.getCount() / 24); // today's running slot
        form.findViewById(R.id.saveBt).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "是否提交提重预约").confirmButton.performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "预约成功");

        LiftingHeavy again = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        ListView list = again.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("已预约"), 10_000));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.reset_button).performClick();
        ((Spinner) again.findViewById(R.id.spinnerUpdate)).setSelection(hour); // its slot begun today
        again.findViewById(R.id.sureButtonUpdate).performClick();
        assertEquals("预约时间必须在当前时间之后", AppScreens.latestToastText());

        String today = again.timeView.getText().toString();
        again.findViewById(R.id.timeEditUpdate).performClick();
        LadenOrderSteps.pickTomorrow();
        assertTrue(AppScreens.stepUntil(() -> !today.contentEquals(again.timeView.getText()), 10_000));
        again.findViewById(R.id.sureButtonUpdate).performClick();
        assertTrue(AppScreens.stepUntil(() -> "修改时间段成功".equals(AppScreens.latestToastText()), 10_000));
    }

    /** Searches the serial on the laden screen (its first page of orders in) and opens its booking form. */
    static LiftingHeavySubmit openForm(LiftingHeavy search, String serial) {
        ((EditText) search.findViewById(R.id.editText)).setText(serial);
        search.findViewById(R.id.saveBt).performClick();
        return form(AppScreens.awaitStarted(LiftingHeavySubmit.class, 10_000));
    }

    /** Builds the booking form once its truck list is answered (one pendingRequest serves every request of the form). */
    static LiftingHeavySubmit form(Intent open) {
        boolean[] trucks = new boolean[1];
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(
                request -> trucks[0] |= request.getUrl().contains("selectTrunckNoList"));
        LiftingHeavySubmit form = Robolectric.buildActivity(LiftingHeavySubmit.class, open).setup().get();
        assertTrue("truck list", AppScreens.stepUntil(() -> trucks[0], 10_000));
        return form;
    }

    /** Picks the address, tomorrow's fifth slot, and books (the job number keyed in). */
    static void book(LiftingHeavySubmit form) {
        submit(form);
        LadenOrderSteps.dialogSaying(MessageDialog.class, "预约成功，请按时进港提重");
    }

    /** Picks the address, tomorrow's fifth slot, and submits (the job number keyed in). */
    static void submit(LiftingHeavySubmit form) {
        form.findViewById(R.id.address).performClick();
        Intent address = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(address, Activity.RESULT_OK,
                new Intent().putExtra("code", "330206").putExtra("name", "宁波市北仑区"));
        form.findViewById(R.id.timeEdit).performClick();
        LadenOrderSteps.pickTomorrow();
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(4);
        AppScreens.stepUntil(() -> false, 300);

        form.findViewById(R.id.saveBt).performClick();
        ConfirmDialog ask = LadenOrderSteps.dialogSaying(ConfirmDialog.class, "是否提交提重预约");
        assertEquals("取消", ask.cancelButton.getText().toString());
        ask.cancelButton.performClick();
        assertFalse("取消 only closes the dialog", ask.isShowing() || AppScreens.stepUntil(() ->
                AppScreens.visibleTexts(ShadowDialog.getLatestDialog()).toString().contains("预约成功"), 500));
        form.findViewById(R.id.saveBt).performClick();
        ask = LadenOrderSteps.dialogSaying(ConfirmDialog.class, "是否提交提重预约");
        assertEquals("确定", ask.confirmButton.getText().toString());
        ask.confirmButton.performClick();
    }

    /** A hazardous plan's form shows the escort row with the default escort; part of an escort's ID number finds that escort. */
    @Test
    public void hazardousPlanTakesAnEscortFoundByIdNumber() {
        LiftingHeavy search = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        XListView orders = search.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> orders.refreshTime != null, 10_000));
        LiftingHeavySubmit form = openForm(search, "TZ20240601004");
        assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.ll_yayun).getVisibility());
        EditText escort = form.findViewById(R.id.et_yayun);
        assertTrue(escort.getText().toString(),
                AppScreens.stepUntil(() -> "3302**********0011张押运".equals(escort.getText().toString()), 10_000));
        escort.setText("19820202"); // 李押运's birth date, in his ID number
        ListView[] found = new ListView[1];
        assertTrue("escort popup", AppScreens.stepUntil(() -> {
            android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            found[0] = popup == null ? null : popup.getContentView().findViewById(R.id.indexPopWinList);
            return found[0] != null && LadenOrderSteps.rows(found[0]).contains("李押运  3302**********0022");
        }, 10_000));
        found[0].performItemClick(null, 0, 0);
        assertEquals("3302**********0022李押运", escort.getText().toString());
    }
}
