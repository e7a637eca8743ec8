// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.control.MapFollowController (not served):
// whether the guidance map follows the car.
package com.baidu.navisdk.ui.routeguide.control;

public class MapFollowController {
    private static final MapFollowController INSTANCE = new MapFollowController();
    private volatile boolean followCar = true;

    public static MapFollowController getInstance() {
        return INSTANCE;
    }

    public void setFollowCar(boolean follow) {
        followCar = follow;
    }

    public boolean isFollowCar() {
        return followCar;
    }
}
