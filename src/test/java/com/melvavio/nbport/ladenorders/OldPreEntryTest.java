package com.melvavio.nbport.ladenorders;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.PreInputModel;
import com.melvavio.nbport.ui.activity.PreInputDataActivity;
import com.melvavio.nbport.ui.activity.PreInputDataSubmitActivity;
import com.melvavio.nbport.ui.activity.PreInputDataSubmitActivity2;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older pre-entry form (nothing opens it, so it is started directly as a new entry): vessel and voyage find the
 * terminal, the bill its forwarder, and the entry submitted is found again by its serial.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPreEntryTest {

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
    public void submitNewEntry() {
        PreInputDataSubmitActivity form = Robolectric.buildActivity(PreInputDataSubmitActivity.class,
                new Intent().putExtra("serno", "")).setup().get();
        View head = (View) form.cpCodeView.getParent();
        form.findViewById(R.id.txt_submit).performClick();
        assertEquals("请输入航名", AppScreens.latestToastText());
        head.findViewById(R.id.ll_transport).performClick();
        assertEquals("请先选择出运码头", AppScreens.latestToastText());

        form.vesselView.setText("COSCO STAR");
        form.voyageView.setText("061E");
        form.blnoView.setText("BL240601");
        form.voyageLayout.performClick();
        LadenOrderSteps.pickItem(0);
        assertTrue(AppScreens.stepUntil(() -> "NBFWD-宁波示例货代".equals(form.forwarderView.getContent()), 10_000));
        head.findViewById(R.id.ll_transport).performClick();
        LadenOrderSteps.pickItem(1);
        form.tradeFlagLayout.performClick();
        LadenOrderSteps.pickItem(1);
        form.destinationPortView.setText("LOS ANGELES");
        form.ctnnoView.setText("TGHU1234567");
        form.sealnoView.setText("SL123456");
        form.sizetypeView.setText("22GP");
        ListView bills = form.messageListView;
        View bill = bills.getAdapter().getView(bills.getHeaderViewsCount(), null, bills);
        ((EditText) bill.findViewById(R.id.et_blno)).setText("BL240601");
        ((EditText) bill.findViewById(R.id.et_packagenum)).setText("20");
        ((EditText) bill.findViewById(R.id.et_grossweight)).setText("12000");
        form.findViewById(R.id.txt_submit).performClick();
        assertEquals("分票信息尚有未完成的信息", AppScreens.latestToastText());
        ((EditText) bill.findViewById(R.id.et_measurement)).setText("28");
        form.findViewById(R.id.txt_submit).performClick();
        assertTrue(AppScreens.stepUntil(() -> String.valueOf(AppScreens.latestToastText()).startsWith("提交成功，序列号："), 10_000));
        assertTrue(form.isFinishing());

        PreInputDataActivity pre = Robolectric.buildActivity(PreInputDataActivity.class).setup().get();
        // the screen lists the entries first (a reply read by the query type last set)
        assertTrue(AppScreens.stepUntil(() -> pre.historyAdapter.getCount() == 1, 10_000));
        ((EditText) pre.findViewById(R.id.editText)).setText(AppScreens.latestToastText().replace("提交成功，序列号：", ""));
        pre.findViewById(R.id.txt_querry).performClick();
        PreInputModel model = (PreInputModel) AppScreens.awaitStarted(PreInputDataSubmitActivity2.class, 10_000)
                .getSerializableExtra("model");
        assertEquals("CNWNZ", model.getPackInfoModel().getCpcode());
        assertEquals("USLAX", model.getPackInfoModel().getTranportcode());
        assertEquals("NBFWD", model.getPackInfoModel().getForwarder());
        assertEquals("W", model.getPackInfoModel().getTradeflag());
    }
}
