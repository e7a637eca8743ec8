package com.melvavio.nbport.navisdk;

import android.app.Activity;

import com.baidu.navisdk.module.pronavi.model.ProNaviModel;
import com.baidu.navisdk.pronavi.dashboard.uiframe.RGDashBoardUiFrame;
import com.baidu.navisdk.pronavi.page.RGDefaultPage;
import com.baidu.navisdk.pronavi.truck.TruckUiContext;
import com.baidu.navisdk.pronavi.truck.logic.RGTruckLogicFrame;
import com.baidu.navisdk.pronavi.truck.ui.RGTruckUiFrame;
import com.baidu.navisdk.pronavi.util.ProNaviUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's guidance page (RGDefaultPage) for a truck builds the truck guidance screen on its truck logic frame; the
 * dashboard goes over it and the default screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidancePageTest {
    @Test
    public void truckPageShowsDashboardAndBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RGDefaultPage page = new RGDefaultPage();
        page.naviConfig = new ProNaviModel();
        page.naviConfig.setVehicleType(3);
        page.create(host);
        try {
            assertTrue(page.getLogicFrame() instanceof RGTruckLogicFrame);
            assertTrue(page.getCurrentUiFrame() instanceof RGTruckUiFrame);
            assertTrue(page.getBaseUiFrame() instanceof TruckUiContext);

            page.showDashboard();
            assertTrue(page.getCurrentUiFrame() instanceof RGDashBoardUiFrame);
            assertTrue(ProNaviUtil.isDashboardShowing());

            page.showDefaultScreenUi();
            assertSame(page.getUiFrame(), page.getCurrentUiFrame());
            assertFalse(ProNaviUtil.isDashboardShowing());
        } finally {
            page.destroy();
        }
    }
}
