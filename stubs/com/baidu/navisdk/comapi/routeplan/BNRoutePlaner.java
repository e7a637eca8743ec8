// Stand-in for the Baidu navigation engine's com.baidu.navisdk.comapi.routeplan.BNRoutePlaner (not served): the
// route planner (getInstance(), or y()); it keeps which of the planned routes is selected and the observers of its
// messages; F is set when plans must go offline. The stand-in engine has no highway road-name data, so that query
// answers false.
package com.baidu.navisdk.comapi.routeplan;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BNRoutePlaner {
    public static boolean F;
    private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();
    private final List<Object> observers = new CopyOnWriteArrayList<>();
    private volatile int selectRouteIndex;

    public static BNRoutePlaner getInstance() {
        return INSTANCE;
    }

    public static BNRoutePlaner y() {
        return INSTANCE;
    }

    public void setSelectRouteIndex(int index) {
        selectRouteIndex = index;
    }

    public int getSelectRouteIndex() {
        return selectRouteIndex;
    }

    public void setObserver(Object observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void deleteObserver(Object observer) {
        observers.remove(observer);
    }

    public int getObserverCount() {
        return observers.size();
    }

    public boolean getHighwayRoadNameInfo(Bundle out) {
        return false;
    }

    // the charge-station recommendation mode of the new-energy guidance (1 list shown, 2 off, 3 along the route)
    private volatile int chargeRecommendMode;

    public void setChargeRecommendMode(int mode) {
        chargeRecommendMode = mode;
    }

    public int getChargeRecommendMode() {
        return chargeRecommendMode;
    }
}
