// Stand-in for the Baidu navigation SDK's IBNRouteResultManager (not served; a class here): the route-result page's
// state (selected route, truck-limit icon) and its listeners.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.view.ViewGroup;

public class IBNRouteResultManager {
    public interface ICalcRouteByViaListener {
        void onStart();

        void onSuccess();

        void onFailed(int errorCode);
    }

    public interface IRouteClickedListener {
        void routeClicked(int routeIndex);
    }

    private int selectedRoute;
    public boolean truckLimitIcon;
    public boolean created;
    private ICalcRouteByViaListener calcListener;
    private IRouteClickedListener clickedListener;

    public void onCreate(Context context) {
        created = true;
    }

    public void onResume() {
    }

    public void onDestroy() {
        created = false;
    }

    public void addYellowTipsToContainer(ViewGroup container) {
    }

    public void showTruckLimitIcon(boolean show) {
        truckLimitIcon = show;
    }

    public void selectRoute(int index) {
        selectedRoute = index;
    }

    public int getSelectedRoute() {
        return selectedRoute;
    }

    public void fullView() {
    }

    /** Starts guidance on the selected route. */
    public boolean startNavi() {
        return BaiduNaviManagerFactory.getRouteGuideManager().start();
    }

    public void setCalcRouteByViaListener(ICalcRouteByViaListener l) {
        calcListener = l;
    }

    public void setRouteClickedListener(IRouteClickedListener l) {
        clickedListener = l;
    }

    /** A tap on a route line, as the user would make it. */
    public void performRouteClick(int index) {
        selectedRoute = index;
        if (clickedListener != null) clickedListener.routeClicked(index);
    }
}
