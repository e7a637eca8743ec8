package com.melvavio.nbport.payments;

import android.widget.ListAdapter;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.ui.activity.BillPockActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 交易记录: the driver's payments are listed under their month, each month headed by its total. */
@RunWith(RobolectricTestRunner.class)
public class BillPockTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = PaySession.startServer();
        PaySession.driverSignedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paymentsAreListedByMonth() {
        BillPockActivity bills = Robolectric.buildActivity(BillPockActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> bills.listView.getAdapter() != null, 10_000));
        ListAdapter rows = bills.listView.getAdapter();
        int first = bills.listView.getHeaderViewsCount();
        assertEquals(first + 3, rows.getCount() - bills.listView.getFooterViewsCount());
        assertEquals("[2024-05, 合计：￥155.50, 进重缴费, 2024-05-03 09:12, ￥120.00]",
                AppScreens.visibleTexts(rows.getView(first, null, bills.listView)).toString());
        assertEquals("[提空缴费, 2024-05-01 15:40, ￥35.50]",
                AppScreens.visibleTexts(rows.getView(first + 1, null, bills.listView)).toString());
        assertEquals("[2024-04, 合计：￥80.00, 进重缴费, 2024-04-18 11:05, ￥80.00]",
                AppScreens.visibleTexts(rows.getView(first + 2, null, bills.listView)).toString());
    }
}
