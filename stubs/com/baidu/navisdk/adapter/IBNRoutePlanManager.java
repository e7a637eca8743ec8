// Stand-in for the Baidu navigation SDK's IBNRoutePlanManager (not served; a class here): plans from the app's nodes.
// It tells the handler 1000 (start), then 8000 (success) with up to three route tabs measured along the nodes
// (road length taken as 1.2, 1.35 and 1.5 times the straight line, at 40 km/h for a truck), or 1003 (failed) when
// there are fewer than two nodes or a node has no position. The vehicle planned for ("calc_route_vehicle_type" in
// the extras: 1 car, 2 motorbike, 3 truck) and the route count go to the restriction service (LimitDispatcher); the
// guidance page is built for that vehicle (getVehicle).
// While a route result is shown (its activity), the plan also runs through the SDK's pre-navigation route-plan
// service (B4NavRoutePlanService on a B4NavContext), which fills the engine's request from the nodes and the vehicle.
// The route result then shows the plan's route tabs (IBNRouteResultManager.showRouteTabs); a new plan for the same
// result (its handler) keeps the route selected there while the plan has it, as the app's route list keeps its own;
// a plan without it selects route 0 and tells the result's route listener, as a tap on that route would.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.impl.locallimit.LimitDispatcher;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.baidu.navisdk.api.common.data.GeoPoint;
import com.baidu.navisdk.api.common.data.RoutePlanNode;
import com.baidu.navisdk.api.routeplan.data.RoutePlanData;
import com.baidu.navisdk.b4nav.B4NavConfig;
import com.baidu.navisdk.b4nav.B4NavContext;
import com.baidu.navisdk.b4nav.service.routeplan.B4NavRoutePlanService;
import com.baidu.navisdk.b4nav.service.routeplan.B4NavServiceDelegatesKt;

import java.util.ArrayList;
import java.util.List;

public class IBNRoutePlanManager {
    public static final int MSG_START = 1000;
    public static final int MSG_SUCCESS = 8000;
    public static final int MSG_FAILED = 1003;

    private List<BNRoutePlanNode> nodes = new ArrayList<>();
    private ArrayList<BNRoutePlanItem> routes = new ArrayList<>();
    private int preference;
    private int vehicle = 1;
    private Handler handler;
    private B4NavRoutePlanService<B4NavContext> b4navService;

    public boolean routePlan(List<BNRoutePlanNode> nodeList, int preference, Bundle extras, Handler handler) {
        if (handler != null) handler.sendEmptyMessage(MSG_START);
        routes = new ArrayList<>();
        boolean valid = nodeList != null && nodeList.size() >= 2;
        if (valid) for (BNRoutePlanNode n : nodeList) valid &= n != null && (n.getLatitude() != 0 || n.getLongitude() != 0);
        if (!valid) {
            nodes = new ArrayList<>();
            if (handler != null) handler.sendEmptyMessage(MSG_FAILED);
            return false;
        }
        nodes = new ArrayList<>(nodeList);
        this.preference = preference;
        double straight = 0;
        for (int i = 0; i + 1 < nodes.size(); i++) {
            straight += DistanceUtil.getDistance(new LatLng(nodes.get(i).getLatitude(), nodes.get(i).getLongitude()),
                    new LatLng(nodes.get(i + 1).getLatitude(), nodes.get(i + 1).getLongitude()));
        }
        String[] labels = {"推荐", "方案二", "方案三"};
        double[] factors = {1.2, 1.35, 1.5};
        int count = straight < 1000 ? 1 : 3;
        for (int i = 0; i < count; i++) {
            double len = straight * factors[i];
            routes.add(new BNRoutePlanItem(labels[i], len, len / (40000.0 / 60), (int) (len / 800), i == 2 ? 0 : (int) (len / 10000)));
        }
        int selected = handler == this.handler ? BaiduNaviManagerFactory.getRouteResultManager().getSelectedRoute() : 0;
        this.handler = handler;
        BaiduNaviManagerFactory.getRouteResultManager().showRouteTabs(routes);
        if (selected < routes.size()) BaiduNaviManagerFactory.getRouteResultManager().selectRoute(selected);
        else BaiduNaviManagerFactory.getRouteResultManager().performRouteClick(0);
        int vehicle = extras == null ? 1 : extras.getInt("calc_route_vehicle_type", 1);
        this.vehicle = vehicle;
        LimitDispatcher.getInstance().onRoutePlanned(vehicle, routes.size());
        if (BaiduNaviManagerFactory.getRouteResultManager().getContext() instanceof Activity) {
            searchByB4Nav((Activity) BaiduNaviManagerFactory.getRouteResultManager().getContext(), vehicle, extras);
        }
        if (handler != null) handler.sendEmptyMessage(MSG_SUCCESS);
        return true;
    }

    private void searchByB4Nav(Activity activity, int vehicle, Bundle extras) {
        B4NavConfig config = new B4NavConfig(activity);
        config.setVehicleType(vehicle, 0);
        b4navService = new B4NavRoutePlanService<>();
        B4NavServiceDelegatesKt.attachHost(b4navService, new B4NavContext(activity, config));
        RoutePlanData data = new RoutePlanData(toNode(nodes.get(0)), toNode(nodes.get(nodes.size() - 1)));
        for (int i = 1; i + 1 < nodes.size(); i++) data.getViaNodes().add(toNode(nodes.get(i)));
        data.setPreference(preference);
        data.setExtraBundle(extras == null ? null : new Bundle(extras));
        b4navService.searchRoute(data);
    }

    private static RoutePlanNode toNode(BNRoutePlanNode n) {
        return new RoutePlanNode(null, n.getName(), new GeoPoint((int) (n.getLongitude() * 1e5), (int) (n.getLatitude() * 1e5)));
    }

    /** The request the pre-navigation route-plan service last sent to the engine (null before any). */
    public RoutePlanData getB4NavRequest() {
        return b4navService == null ? null : b4navService.getRouteService().getCurrentRouteData();
    }

    public BNRoutePlanInfos getRoutePlanInfo() {
        return new BNRoutePlanInfos(new ArrayList<>(routes));
    }

    /** The planned nodes, start first and destination last (empty when there is no plan). */
    /** The vehicle the last route was planned for (1 car, 2 motorbike, 3 truck). */
    public int getVehicle() {
        return vehicle;
    }

    public List<BNRoutePlanNode> getNodes() {
        return new ArrayList<>(nodes);
    }

    public int getPreference() {
        return preference;
    }

    /** Drops the current plan (BNRouteGuider.removeRoute). */
    public boolean removeRoutes() {
        boolean had = !routes.isEmpty();
        routes = new ArrayList<>();
        nodes = new ArrayList<>();
        return had;
    }
}
