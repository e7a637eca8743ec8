package com.melvavio.nbport.emptyorders;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BoEmptyBean;
import com.melvavio.nbport.ui.activity.BoEmptyActivity;
import com.melvavio.nbport.ui.activity.BoEmptySubmitActivity;
import com.melvavio.nbport.ui.activity.OrderQueryActivity;
import com.melvavio.nbport.ui.activity.ShowBoEmptyOrderDetailActivity;
import com.melvavio.nbport.ui.view.XListView;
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
 * 驳空预约: the plans and the truck's booked sequence numbers are shown; 驳空订单查询 lists a booking and opens its detail,
 * which tells the real drop yard of a container number (an empty or short one is told so) and cancels the booking; the
 * booking form opens on the current hour's slot, and its booking sends the hours picked.
 */
@RunWith(RobolectricTestRunner.class)
public class BargeEmptyTest {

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
    public void plansSequencesAndCancel() throws Exception {
        JSONObject booked = EmptyOrderSteps.post("app/bargeEmptyCTNBK/apply", "{\"bookingNo\":\"BK20240503001\",\"truckNo\":\"A12345\"}");
        String seq = booked.getJSONObject("data").getString("seq");

        BoEmptyActivity screen = Robolectric.buildActivity(BoEmptyActivity.class).setup().get();
        ListView plans = screen.findViewById(R.id.orderTZlistview);
        TextView firstSeq = screen.findViewById(R.id.tv_sequeces);
        assertTrue(AppScreens.stepUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() > 0
                && seq.contentEquals(firstSeq.getText()), 10_000));

        // 驳空订单查询 lists the application (pages from 0) and opens its detail as the server holds it
        Intent query = new Intent(EmptyOrderSteps.app(), OrderQueryActivity.class).putExtra("showListType", "bk");
        OrderQueryActivity orders = Robolectric.buildActivity(OrderQueryActivity.class, query).setup().get();
        XListView list = orders.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() == 1, 10_000));
        String row = AppScreens.visibleTexts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).toString();
        assertTrue(row, row.contains("流水号：" + seq) && row.contains("箱号：MSKU0000011") && !row.contains("null"));
        list.performItemClick(null, 1, 1);
        Intent open = AppScreens.awaitStarted(ShowBoEmptyOrderDetailActivity.class, 10_000);
        assertEquals(seq, ((BoEmptyBean) open.getSerializableExtra("liftEmptyHistoryModel")).seqNo);
        ShowBoEmptyOrderDetailActivity detail =
                Robolectric.buildActivity(ShowBoEmptyOrderDetailActivity.class, open).setup().get();
        String info = ((TextView) detail.findViewById(R.id.tv1)).getText().toString();
        assertTrue(info, info.contains("箱号：MSKU0000011") && !info.contains("null"));
        askRealYard(detail, "");
        assertEquals("请输入箱号", AppScreens.latestToastText());
        askRealYard(detail, "MSKU12");
        assertEquals("箱号至少输入7位数字", AppScreens.latestToastText());
        askRealYard(detail, "MSKU1234567");
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(EmptyOrderSteps.latestDialog()).contains("实际落箱点：穿山港区"), 10_000));
        EmptyOrderSteps.latestDialog().dismiss();

        detail.findViewById(R.id.cancleBt).performClick();
        ((ConfirmDialog) EmptyOrderSteps.latestDialog()).confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(detail::isFinishing, 10_000));
        assertEquals("02", EmptyOrderSteps.post("app/bargeEmptyCTNBK/applyQueryList", "{\"pageNo\":0,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("status"));
    }

    @Test
    public void bookingFormOpensOnTheCurrentHoursSlot() throws Exception {
        BoEmptyBean plan = JSON.parseObject(EmptyOrderSteps.post("app/bargeEmptyCTNBK/queryList", "{\"pageNo\":0,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("data").getJSONObject(0).toJSONString(), BoEmptyBean.class);
        Intent open = new Intent(EmptyOrderSteps.app(), BoEmptySubmitActivity.class).putExtra("boEmpty", plan);
        BoEmptySubmitActivity form = Robolectric.buildActivity(BoEmptySubmitActivity.class, open).setup().get();
        assertEquals(form.currentHour() + ":00-" + (form.currentHour() + 1) + ":00",
                form.updateTimeSpinner.getSelectedItem().toString());
    }

    /** The slot picked on the form (its last, a later hour) is the one the booking sends. */
    @Test
    public void bookingSendsThePickedHours() throws Exception {
        BoEmptyBean plan = JSON.parseObject(EmptyOrderSteps.post("app/bargeEmptyCTNBK/queryList", "{\"pageNo\":0,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("data").getJSONObject(0).toJSONString(), BoEmptyBean.class);
        Intent open = new Intent(EmptyOrderSteps.app(), BoEmptySubmitActivity.class).putExtra("boEmpty", plan);
        BoEmptySubmitActivity form = Robolectric.buildActivity(BoEmptySubmitActivity.class, open).setup().get();
        int last = form.updateTimeSpinner.getCount() - 1;
        String[] hours = form.updateTimeSpinner.getItemAtPosition(last).toString().replace(":00", "").split("-");
        form.updateTimeSpinner.setSelection(last);
        form.findViewById(R.id.saveBt).performClick();
        assertTrue(AppScreens.stepUntil(() -> form.findViewById(R.id.ll_success).getVisibility() == android.view.View.VISIBLE, 10_000));
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        JSONObject booked = EmptyOrderSteps.post("app/bargeEmptyCTNBK/applyQueryList", "{\"pageNo\":0,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals(day + String.format(" %02d:00", Integer.parseInt(hours[0])), booked.getString("orderStartTime"));
        assertEquals(day + String.format(" %02d:00", Integer.parseInt(hours[1])), booked.getString("orderEndTime"));
    }

    /** The truck picker lists the trucks of the driver's pass. */
    @Test
    public void truckPickerListsTheTrucks() throws Exception {
        EmptyOrderSteps.post("inportPass/insertInportPassInfo", "{\"truckNo\":\"A12345\"}");
        BoEmptyBean plan = JSON.parseObject(EmptyOrderSteps.post("app/bargeEmptyCTNBK/queryList", "{\"pageNo\":0,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("data").getJSONObject(0).toJSONString(), BoEmptyBean.class);
        Intent open = new Intent(EmptyOrderSteps.app(), BoEmptySubmitActivity.class).putExtra("boEmpty", plan);
        BoEmptySubmitActivity form = Robolectric.buildActivity(BoEmptySubmitActivity.class, open).setup().get();
        assertTrue(AppScreens.stepUntil(() -> form.inboundInfoList != null && form.inboundInfoList.size() == 1, 10_000));
        form.findViewById(R.id.btn_select).performClick();
        ListView trucks = form.popupWindow.getContentView().findViewById(R.id.indexPopWinList);
        assertTrue(trucks.getAdapter() != null && trucks.getAdapter().getCount() == 1);
    }

    /** 查看落箱堆场: types the container number into the input dialog and confirms it. */
    private static void askRealYard(ShowBoEmptyOrderDetailActivity detail, String ctnNo) {
        detail.findViewById(R.id.tv_check).performClick();
        LinearLayout box = (LinearLayout) ((ViewGroup) EmptyOrderSteps.latestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) box.getChildAt(box.getChildCount() - 2)).setText(ctnNo);
        ((Button) ((LinearLayout) box.getChildAt(box.getChildCount() - 1)).getChildAt(1)).performClick(); // 确定
    }
}
