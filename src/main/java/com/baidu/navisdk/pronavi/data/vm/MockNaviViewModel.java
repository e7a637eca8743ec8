/*
 * Drives the simulated route demo through the MockGuideController taken from RouteGuideRegistry
 * when the view model is created, validating arguments or mode before delegating speed, pause and
 * resume calls.
 */
package com.baidu.navisdk.pronavi.data.vm;

import com.baidu.navisdk.api.routeguide.RouteGuideRegistry;
import com.baidu.navisdk.api.routeguide.mockguide.MockGuideController;
import com.baidu.navisdk.api.routeguide.mockguide.interfaces.MockSpeedLevel;
import com.baidu.navisdk.pronavi.base.BaseMockViewModel;
import com.baidu.navisdk.ui.util.ModeChecker;
import com.baidu.navisdk.util.common.LogModule;

public final class MockNaviViewModel extends BaseMockViewModel {
    private static final String TAG = "RGMockNaviVM";

    /**
     * Fetched once at construction; every method goes through this instance.
     */
    private MockGuideController mockGuide = RouteGuideRegistry.INSTANCE.getMockGuideController();

    public void setRouteDemoSpeedRange(int maxSpeed, int minSpeed) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "setRouteDemoSpeed maxSpeed: " + maxSpeed + "  minSpeed: " + minSpeed);
        }
        // Invalid ranges are dropped silently: min 30 with max 20, or any negative value, leaves
        // the demo speed unchanged, while equal values pass.
        if (minSpeed > maxSpeed || minSpeed < 0 || maxSpeed < 0) {
            return;
        }
        mockGuide.setRouteDemoSpeed(maxSpeed, minSpeed);
    }

    public boolean toggleRouteDemoPause() {
        // When ModeChecker reports a block, nothing changes and false is returned; otherwise the
        // pause state flips and true is returned.
        if (ModeChecker.isBlocked()) {
            return false;
        }
        if (isRouteDemoPaused()) {
            mockGuide.resumeRouteGuide();
        } else {
            mockGuide.pauseRouteGuide();
        }
        return true;
    }

    public void applyMiddleSpeed() {
        // The speed flag is set before the middle level is applied.
        mockGuide.setSpeedFlag(true);
        mockGuide.setSpeedLevel(MockSpeedLevel.SPEED_MIDDLE.getValue());
    }

    public void setRouteDemoSpeedState(int value) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "setRouteDemoSpeedStates: speed.values: " + value);
        }
        mockGuide.setRouteDemoSpeedStates(value);
    }

    public int getSpeedValue() {
        return mockGuide.getSpeedValue();
    }

    public boolean isRouteDemoPaused() {
        return mockGuide.isRouteDemoPaused();
    }
}
