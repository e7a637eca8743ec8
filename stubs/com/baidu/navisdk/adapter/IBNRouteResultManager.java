// Stand-in for the Baidu navigation SDK's IBNRouteResultManager (not served; a class here): the route-result page's
// state (selected route, truck-limit icon) and its listeners. A tap on the restriction tip opens the SDK's
// driving-restriction page (RouteLimitPage) in the yellow-tips container.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.adapter.impl.locallimit.limitpage.RouteLimitPage;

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
    private ViewGroup tipsContainer;
    private IBNRouteLimitManager limitPage;

    private Context context;

    public void onCreate(Context context) {
        created = true;
        this.context = context;
    }

    /** The context the route result was created with (null before onCreate or after onDestroy). */
    public Context getContext() {
        return context;
    }

    public void onResume() {
    }

    public void onDestroy() {
        created = false;
        context = null;
        closeLimitPage();
        tipsContainer = null;
    }

    public void addYellowTipsToContainer(ViewGroup container) {
        tipsContainer = container;
    }

    /**
     * A tap on the route's restriction tip, as the user would make it: opens the driving-restriction page for the
     * selected route in the tips container (only while the limit icon is on). Returns the page, or null.
     */
    public IBNRouteLimitManager performLimitTipClick() {
        if (tipsContainer == null || !truckLimitIcon) return null;
        closeLimitPage();
        limitPage = new RouteLimitPage();
        View view = limitPage.onCreate(tipsContainer.getContext(), null);
        if (view != null) tipsContainer.addView(view);
        limitPage.onResume();
        return limitPage;
    }

    public void closeLimitPage() {
        if (limitPage != null) {
            limitPage.onPause();
            limitPage.onDestroy();
            limitPage = null;
        }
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
