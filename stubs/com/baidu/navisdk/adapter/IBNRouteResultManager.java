// Stand-in for the Baidu navigation SDK's IBNRouteResultManager (not served; a class here): the route-result page's
// state (selected route, truck-limit icon) and its listeners. A tap on the restriction tip opens the SDK's
// driving-restriction page (RouteLimitPage) in the yellow-tips container.
// When a plan succeeds the engine shows the SDK's route tabs (RouteTabView as CarRouteTabView, truck tab items),
// one per planned route, at the top of that container; a tap on a tab selects its route as a tap on its line would,
// and a route the app selects (selectRoute) is selected on the tabs too.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.adapter.impl.locallimit.limitpage.RouteLimitPage;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.baidu.navisdk.api.routeplan.data.tab.RoutePlanTabData;
import com.baidu.navisdk.api.routeplan.data.tab.RouteTabData;
import com.baidu.navisdk.routetab.view.tab.CarRouteTabView;
import com.baidu.navisdk.routetab.view.tab.RouteTabView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
    private RouteTabView routeTabView;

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
        showRouteTabs(null);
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
        if (routeTabView != null) routeTabView.setCurRouteIndex(index);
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

    /** The route tabs of the plan shown (null when none is shown). */
    public RouteTabView getRouteTabView() {
        return routeTabView;
    }

    /** Replaces the route tabs with one tab per route (lengths in metres, times in minutes); null only removes them. */
    void showRouteTabs(List<BNRoutePlanItem> routes) {
        if (routeTabView != null && routeTabView.getParent() != null) {
            ((ViewGroup) routeTabView.getParent()).removeView(routeTabView);
        }
        routeTabView = null;
        if (routes == null || routes.isEmpty() || tipsContainer == null) return;
        List<RoutePlanTabData> tabs = new ArrayList<>();
        for (BNRoutePlanItem route : routes) {
            RoutePlanTabData tab = new RoutePlanTabData();
            tab.setTitle(route.getPusLabelName());
            tab.setMainInfo(Math.max(1, Math.round(route.getPassTime())) + "分钟");
            tab.setDistance(String.format(Locale.CHINA, "%.1f公里", route.getLength() / 1000));
            tab.setTrafficLight(route.getLightCnt() + "个红绿灯");
            tabs.add(tab);
        }
        CarRouteTabView view = new CarRouteTabView(tipsContainer.getContext());
        view.setItemSelectListener((tabView, data, index) -> {
            performRouteClick(index);
            return true;
        });
        view.setRouteTabData(new RouteTabData(tabs));
        tipsContainer.addView(view, 0);
        routeTabView = view;
    }
}
