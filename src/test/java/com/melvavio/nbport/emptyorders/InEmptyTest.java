package com.melvavio.nbport.emptyorders;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.InEmptyListActivity;
import com.melvavio.nbport.ui.activity.InEmptySubmit;
import com.melvavio.stubserver.StubServer;

import unnamed.InEmptyListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 进空预约: the plans are listed, a serial opens its form, the form books it with the container number. */
@RunWith(RobolectricTestRunner.class)
public class InEmptyTest {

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
    public void applyForAnInEmptyPlan() throws Exception {
        InEmptyListActivity list = Robolectric.buildActivity(InEmptyListActivity.class).setup().get();
        ListView plans = list.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() >= 2, 10_000));

        ((EditText) list.findViewById(R.id.editText)).setText("JK20240504001");
        list.findViewById(R.id.saveBt).performClick();
        Intent form = AppScreens.awaitStarted(InEmptySubmit.class, 10_000);

        InEmptySubmit submit = Robolectric.buildActivity(InEmptySubmit.class, form).setup().get();
        submit.findViewById(R.id.saveBt).performClick();
        assertEquals("请填写箱号", AppScreens.latestToastText());

        ((EditText) submit.findViewById(R.id.et_in_trunk)).setText("MSKU1234567");
        ((EditText) submit.findViewById(R.id.et_in_qianfeng)).setText("SEAL01");
        submit.findViewById(R.id.saveBt).performClick();
        assertTrue(AppScreens.stepUntil(submit::isFinishing, 10_000));
        assertEquals("MSKU1234567", EmptyOrderSteps.post("yardWharfInEmpty/query", "{\"serialSequence\":\"JK20240504001\"}")
                .getJSONObject("data").getString("ctnNo"));
    }

    @Test
    public void emptySerialIsTold() {
        InEmptyListActivity list = Robolectric.buildActivity(InEmptyListActivity.class).setup().get();
        list.findViewById(R.id.saveBt).performClick();
        assertEquals("请输入序列号", AppScreens.latestToastText());
    }

    /** A pull past the top lists the plans again, and ends so that the next pull can start. */
    @Test
    public void pullDownListsThePlansAgain() {
        InEmptyListActivity list = Robolectric.buildActivity(InEmptyListActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> list.adapter != null, 10_000));
        InEmptyListAdapter first = list.adapter;
        list.listView.startRefresh();
        assertTrue(AppScreens.stepUntil(() -> list.adapter != first, 10_000));
        assertEquals(2, list.adapter.getCount());
        assertFalse(list.listView.refreshing);
    }

    /** A pull-up lists the next page, and the list lays it out as soon as it has come. */
    @Test
    public void pullUpListsTheNextPage() {
        ActivityController<InEmptyListActivity> screen = Robolectric.buildActivity(InEmptyListActivity.class);
        InEmptyListActivity list = screen.get();
        list.pageSize = 1;
        screen.setup();
        assertTrue(AppScreens.stepUntil(() -> list.adapter != null, 10_000));
        list.listView.startLoadMore();
        assertTrue(AppScreens.stepUntil(() -> !list.listView.loadingMore, 10_000));
        list.listView.layout(0, 0, 1080, 1920);
        assertEquals(2, list.listView.getCount() - list.listView.getHeaderViewsCount());
    }
}
