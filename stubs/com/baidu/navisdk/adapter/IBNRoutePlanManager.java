// Stand-in for the Baidu navigation SDK's IBNRoutePlanManager (not served; a class here): plans from the app's nodes.
// It tells the handler 1000 (start), then 8000 (success) with up to three route tabs measured along the nodes
// (road length taken as 1.2, 1.35 and 1.5 times the straight line, at 40 km/h for a truck), or 1003 (failed) when
// there are fewer than two nodes or a node has no position.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;

import java.util.ArrayList;
import java.util.List;

public class IBNRoutePlanManager {
    public static final int MSG_START = 1000;
    public static final int MSG_SUCCESS = 8000;
    public static final int MSG_FAILED = 1003;

    private List<BNRoutePlanNode> nodes = new ArrayList<>();
    private ArrayList<BNRoutePlanItem> routes = new ArrayList<>();
    private int preference;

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
        BaiduNaviManagerFactory.getRouteResultManager().selectRoute(0);
        if (handler != null) handler.sendEmptyMessage(MSG_SUCCESS);
        return true;
    }

    public BNRoutePlanInfos getRoutePlanInfo() {
        return new BNRoutePlanInfos(new ArrayList<>(routes));
    }

    /** The planned nodes, start first and destination last (empty when there is no plan). */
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
