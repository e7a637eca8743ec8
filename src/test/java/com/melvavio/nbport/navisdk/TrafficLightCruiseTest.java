package com.melvavio.nbport.navisdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNCruiserManager;
import com.baidu.navisdk.api.common.data.laneline.LaneLineData;
import com.baidu.navisdk.api.commonlyaddress.data.AddressData;
import com.baidu.navisdk.framework.AccountSession;
import com.baidu.navisdk.impl.commonlyaddress.CommonlyAddressImpl;
import com.baidu.navisdk.api.routeguide.RouteGuideApi;
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry;
import com.baidu.navisdk.api.routeguide.ace.data.AceStatus;
import com.baidu.navisdk.api.routeguide.ace.data.LightStatus;
import com.baidu.navisdk.speed.data.LightStatusData;
import com.baidu.navisdk.speed.model.AceModel;
import com.baidu.navisdk.speed.viewmodel.SpeedViewModel;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Traffic-light cruise, started where the engine starts it (the cruiser manager's startCruise): the SDK's cruise page
 * shows in the host's view, and the lights, speed range and lanes the stand-in engine reports reach the page (its
 * green-wave model), which shows them, where the green light makes the plain speed view give way; once cruise stops,
 * the page leaves the host and hears the engine no more. The home button leads home once a home is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficLightCruiseTest {

    @Test
    public void cruiseShowsTheLightsTheEngineSends() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        IBNCruiserManager cruiser = BaiduNaviManagerFactory.getCruiserManager();
        cruiser.startCruise(activity, host);

        View center = host.findViewById(R.id.tl_cruise_center_container);
        assertNotNull(center);
        // The host's view config shows the speed, so the SDK's centre group puts the lanes beside it, not below a gap.
        assertEquals(View.GONE, host.findViewById(R.id.rr_empty_top_layout).getVisibility());

        AceModel ace = cruiser.getLogicFrame().getContext().getModel(AceModel.class);
        SpeedViewModel speed = new SpeedViewModel();
        speed.setModelProvider(cruiser.getUiFrame().getUiContext());
        speed.start();
        List<Boolean> speedShown = new ArrayList<>();
        speed.getIntervalSpeed().observeForever(speedShown::add);

        RouteGuideApi engine = RouteGuideRegistry.GreenWaveManager.getApi();
        engine.sendAceStatus(AceStatus.LineGreen_Enter, 0);
        engine.sendLightStatus(LightStatus.GREEN, 3);
        engine.sendSpeedRange(40, 55);
        LaneLineData lanes = new LaneLineData();
        lanes.setValid(true);
        lanes.getLanes().add(new LaneLineData.Lane("←", false));
        lanes.getLanes().add(new LaneLineData.Lane("↑", true));
        engine.sendLaneInfo(lanes);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = AppScreens.visibleTexts(host);
        assertTrue(texts.toString(), texts.containsAll(List.of("绿灯 3", "40-55km/h", "←[↑]")));

        LightStatusData light = ace.lightStatusData().getValue();
        assertEquals(LightStatus.GREEN, light.getLightStatus());
        assertEquals(3, light.getLightNum());
        assertEquals(40, ace.speedRangeData().getValue().getMinSpeed());
        assertEquals(55, ace.speedRangeData().getValue().getMaxSpeed());
        assertTrue(ace.aceStatusData().getValue().isGreenLineEntered());
        assertFalse(speed.getIntervalSpeed().getValue());

        engine.sendLightStatus(LightStatus.RED, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LightStatus.RED, ace.lightStatusData().getValue().getLightStatus());
        assertTrue(speed.getIntervalSpeed().getValue());

        cruiser.stopCruise();
        assertFalse(cruiser.isCruising());
        assertEquals(0, host.getChildCount());
        engine.sendLightStatus(LightStatus.GREEN, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LightStatus.RED, ace.lightStatusData().getValue().getLightStatus());
    }

    @Test
    public void savedHomeIsOnTheHomeButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        IBNCruiserManager cruiser = BaiduNaviManagerFactory.getCruiserManager();
        CommonlyAddressImpl addresses = new CommonlyAddressImpl();
        addresses.setHome(new AddressData("北仑集卡停车场", 13563000, 3480000, "uid-home"));
        try {
            cruiser.startCruise(activity, host);
            host.findViewById(R.id.tl_cruise_home_btn).performClick();
            List<String> opened = AccountSession.getOpenedSchemes();
            assertEquals("baidumap://map/moss?mode=mossnavi&destination=home", opened.get(opened.size() - 1));
            host.findViewById(R.id.tl_cruise_company_btn).performClick();
            assertEquals("baidumap://map/gopage?page=CommonAddrSearchPage&from=company", opened.get(opened.size() - 1));
        } finally {
            cruiser.stopCruise();
            addresses.setHome(null);
        }
    }
}
