package com.melvavio.nbport.payments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.ApplyAllowanceActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 车辆申领 (bridge-toll subsidy): the truck's crossings are listed; applying needs the months and fleet; two crossings
 * applied for leave the list and show in the history as 审核中.
 */
@RunWith(RobolectricTestRunner.class)
public class AllowanceTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = PaySession.startServer();
        PaySession.driverSignedIn();
        PrefsStore.saveTruckLicense(PaySession.app(), "浙B12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void pick(View field, int option) {
        field.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    @Test
    public void applyTwoCrossingsAndSeeThemInTheHistory() {
        ApplyAllowanceActivity screen = Robolectric.buildActivity(ApplyAllowanceActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> screen.applyingAdapter.getCount() == 3, 10_000));
        View first = screen.applyingAdapter.getView(0, null, screen.applyingListView);
        assertEquals("浙B12345", ((TextView) first.findViewById(R.id.tv_car_no)).getText().toString());
        first.findViewById(R.id.tv_apply).performClick();
        PaySession.awaitToast("请选择开始时间");

        pick(screen.startTimeLayout, 1);
        pick(screen.endTimeLayout, 3);
        pick(screen.carLayout, 0);
        assertEquals("2022-01 2022-03 诺安车队", screen.startTimeView.getText() + " " + screen.endTimeView.getText()
                + " " + screen.carTeamView.getText());
        ((CheckBox) first.findViewById(R.id.cb_select)).setChecked(true);
        ((CheckBox) screen.applyingAdapter.getView(1, null, screen.applyingListView).findViewById(R.id.cb_select)).setChecked(true);
        screen.submitButton.performClick();
        PaySession.awaitToast("申领已提交");
        assertTrue(AppScreens.stepUntil(() -> screen.applyingAdapter.getCount() == 1, 10_000));

        screen.invalidTab.performClick();
        assertTrue(AppScreens.stepUntil(() -> screen.appliedAdapter.getCount() == 2, 10_000));
        View applied = screen.appliedAdapter.getView(0, null, screen.appliedListView);
        assertEquals("2022-01 ~ 2022-03", ((TextView) applied.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("审核中", ((TextView) applied.findViewById(R.id.tv_state)).getText().toString());
    }
}
