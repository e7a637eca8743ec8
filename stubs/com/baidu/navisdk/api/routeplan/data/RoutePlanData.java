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

    // The pre-navigation route-plan service (b4nav) calls these under the SDK's obfuscated names.
    private int entry;
    private int netMode = -1;
    private int timeType;
    private int multiRoute;
    private int timeoutSec;
    private int timeWindowMin;

    public RoutePlanNode o() { return getStartNode(); }

    public RoutePlanNode f() { return getEndNode(); }

    public List<RoutePlanNode> b() { return getViaNodes(); }

    /** The plan's entry (where it was asked from: 43, 58, 1044 ...). */
    public int h() { return entry; }

    public void c(int entry) { this.entry = entry; }

    public int m() { return getPreference(); }

    public void f(int preference) { setPreference(preference); }

    public int l() { return netMode; }

    public void e(int netMode) { this.netMode = netMode; }

    public Bundle i() { return getExtraBundle(); }

    public void a(Bundle bundle) { setExtraBundle(bundle); }

    public void d(int timeType) { this.timeType = timeType; }

    public void g(int multiRoute) { this.multiRoute = multiRoute; }

    public void b(int timeoutSec) { this.timeoutSec = timeoutSec; }

    public void a(int timeWindowMin) { this.timeWindowMin = timeWindowMin; }

    public int getNetMode() { return netMode; }

    public int getTimeWindowMin() { return timeWindowMin; }
}
