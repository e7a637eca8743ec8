package com.melvavio.nbport.emptyorders;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.ChangeEmptyBoxActivity;
import com.melvavio.nbport.ui.activity.ChangeEmptyBoxDetailActivity;
import com.melvavio.nbport.ui.activity.ChangeEmptyBoxHistoryActivity;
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
 * 换箱: the history lists the exchanges; the push notice's screen lists those waiting for the driver and opens one;
 * an exchange waiting for the driver is refused in its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeEmptyBoxTest {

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
    public void historyListsTheExchanges() {
        ChangeEmptyBoxHistoryActivity screen = Robolectric.buildActivity(ChangeEmptyBoxHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter().getItemCount() == 2, 10_000));
        assertTrue(AppScreens.visibleTexts(EmptyOrderSteps.laidOut(list)).toString().contains("TGHU7654321"));
    }

    @Test
    public void pushNoticeScreenListsWaitingExchangesAndOpensOne() {
        ChangeEmptyBoxActivity screen = Robolectric.buildActivity(ChangeEmptyBoxActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter().getItemCount() == 1, 10_000));
        EmptyOrderSteps.laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_apply).performClick();
        Intent detail = AppScreens.awaitStarted(ChangeEmptyBoxDetailActivity.class, 5_000);
        assertEquals(9001L, detail.getLongExtra("recordId", 0));
    }

    @Test
    public void refuseAWaitingExchange() throws Exception {
        Intent open = new Intent(EmptyOrderSteps.app(), ChangeEmptyBoxDetailActivity.class).putExtra("recordId", 9001L);
        ChangeEmptyBoxDetailActivity screen = Robolectric.buildActivity(ChangeEmptyBoxDetailActivity.class, open).setup().get();
        View refuse = screen.findViewById(R.id.btn_refuse);
        assertTrue(AppScreens.stepUntil(() -> refuse.getVisibility() == View.VISIBLE, 10_000));

        refuse.performClick();
        ((ConfirmDialog) EmptyOrderSteps.latestDialog()).confirmButton.performClick();
        TextView status = screen.findViewById(R.id.tv_status_val);
        assertTrue(AppScreens.stepUntil(() -> "已拒绝".contentEquals(status.getText()), 10_000));
        assertEquals("02", EmptyOrderSteps.post("changeEmpty/queryById", "{\"recordId\":9001}")
                .getJSONObject("data").getString("status"));
    }
}
