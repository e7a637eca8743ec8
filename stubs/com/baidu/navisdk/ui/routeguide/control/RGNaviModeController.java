// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.control.RGNaviModeController (not served):
// the guidance mode of the car (Tesla mode off).
package com.baidu.navisdk.ui.routeguide.control;

public final class RGNaviModeController {
    private RGNaviModeController() {
    }

    public static boolean isTeslaMode() {
        return false;
    }
}
