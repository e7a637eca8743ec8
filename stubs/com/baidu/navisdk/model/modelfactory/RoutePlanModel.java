// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.modelfactory.RoutePlanModel (not served): shared
// route-plan state: a(id) the permit info id of the next plan, g() the plan's session id, and the planned route's
// nodes as the guidance reads them (its end node).
package com.baidu.navisdk.model.modelfactory;

import com.baidu.navisdk.api.common.data.RoutePlanNode;

public class RoutePlanModel {
    private String permitInfoId;
    private String sessionId = "";
    private volatile RoutePlanNode endNode;

    public void a(String permitInfoId) {
        this.permitInfoId = permitInfoId;
    }

    public String getPermitInfoId() {
        return permitInfoId;
    }

    public String g() {
        return sessionId;
    }

    public RoutePlanNode getEndNode() {
        return endNode;
    }

    public void setEndNode(RoutePlanNode node) {
        endNode = node;
    }
}
