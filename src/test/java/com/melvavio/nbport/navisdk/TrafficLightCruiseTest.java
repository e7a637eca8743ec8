package com.melvavio.nbport.navisdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNCruiserManager;
import com.baidu.navisdk.api.routeguide.RouteGuideApi;
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry;
import com.baidu.navisdk.api.routeguide.ace.data.AceStatus;
import com.baidu.navisdk.api.routeguide.ace.data.LightStatus;
import com.baidu.navisdk.speed.data.LightStatusData;
import com.baidu.navisdk.speed.model.AceModel;
import com.baidu.navisdk.speed.viewmodel.SpeedViewModel;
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
 * shows in the host's view, and the lights the stand-in engine reports reach the page (its green-wave model), where
 * the green light makes the plain speed view give way; once cruise stops, the page hears the engine no more.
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
        assertEquals(View.VISIBLE, host.findViewById(R.id.rr_empty_top_layout).getVisibility());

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
        shadowOf(Looper.getMainLooper()).idle();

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
        engine.sendLightStatus(LightStatus.GREEN, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LightStatus.RED, ace.lightStatusData().getValue().getLightStatus());
    }
}
