// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeplan.data.RoutePlanData (not served): one route
// plan request: start, via and end nodes, route type, preference, extra parameters and the state of its result.
package com.baidu.navisdk.api.routeplan.data;

import android.os.Bundle;

import com.baidu.navisdk.api.common.data.RoutePlanNode;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanData {
    private RoutePlanNode startNode;
    private RoutePlanNode endNode;
    private final List<RoutePlanNode> viaNodes = new ArrayList<>();
    private int routeType;
    private int preference;
    private Bundle extraBundle;
    /** The state of the plan's result: 0 not planned yet. */
    private int state;

    public RoutePlanData() {
    }

    public RoutePlanData(RoutePlanNode startNode, RoutePlanNode endNode) {
        this.startNode = startNode;
        this.endNode = endNode;
    }

    public RoutePlanNode getStartNode() { return startNode; }
    public void setStartNode(RoutePlanNode node) { startNode = node; }
    public RoutePlanNode getEndNode() { return endNode; }
    public void setEndNode(RoutePlanNode node) { endNode = node; }
    public List<RoutePlanNode> getViaNodes() { return viaNodes; }
    public int getRouteType() { return routeType; }
    public void setRouteType(int routeType) { this.routeType = routeType; }
    public int getPreference() { return preference; }
    public void setPreference(int preference) { this.preference = preference; }
    public Bundle getExtraBundle() { return extraBundle; }
    public void setExtraBundle(Bundle bundle) { extraBundle = bundle; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }

    /** Forgets the result of an earlier plan, so the request can be planned again. */
    public void resetState() {
        state = 0;
    }

    public RoutePlanData copy() {
        RoutePlanData copy = new RoutePlanData(startNode, endNode);
        copy.viaNodes.addAll(viaNodes);
        copy.routeType = routeType;
        copy.preference = preference;
        copy.extraBundle = extraBundle == null ? null : new Bundle(extraBundle);
        copy.state = state;
        return copy;
    }

    @Override
    public String toString() {
        return "RoutePlanData(start=" + startNode + ", end=" + endNode + ", via=" + viaNodes + ", routeType=" + routeType
                + ", preference=" + preference + ", state=" + state + ")";
    }
}
