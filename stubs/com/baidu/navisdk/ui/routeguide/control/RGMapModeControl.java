// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.control.RGMapModeControl (not served): the
// guidance map's mode state (whether it follows the car).
package com.baidu.navisdk.ui.routeguide.control;

public class RGMapModeControl {
    private static final RGMapModeControl INSTANCE = new RGMapModeControl();
    private volatile boolean following;

    public static RGMapModeControl getInstance() {
        return INSTANCE;
    }

    public void updateState(boolean follow) {
        following = follow;
    }

    public boolean isFollowing() {
        return following;
    }
}
