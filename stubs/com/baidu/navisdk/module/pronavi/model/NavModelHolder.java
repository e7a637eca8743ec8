// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.pronavi.model.NavModelHolder (not served): the
// guidance models' switches (the car's speed forced on whatever the map layout: off).
package com.baidu.navisdk.module.pronavi.model;

public class NavModelHolder {
    private static final NavModelHolder INSTANCE = new NavModelHolder();
    private volatile boolean carSpeedForceShown;

    public static NavModelHolder getInstance() {
        return INSTANCE;
    }

    public boolean isCarSpeedForceShown() {
        return carSpeedForceShown;
    }

    public void setCarSpeedForceShown(boolean shown) {
        carSpeedForceShown = shown;
    }
}
