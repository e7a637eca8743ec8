// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.control.RGLaneLineController (not served):
// only its debug switch (lane data from a debug panel instead of the engine) is read here; off.
package com.baidu.navisdk.ui.routeguide.control;

public final class RGLaneLineController {
    public static boolean DEBUG_LANE = false;

    private RGLaneLineController() {
    }
}
