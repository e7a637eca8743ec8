// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeplan.data.RoutePlanResponse (not served): one
// step of a route plan as the planner reports it (status 1000 started, 1003 succeeded, 1004 failed) with its request.
package com.baidu.navisdk.api.routeplan.data;

public class RoutePlanResponse {
    public static final int STATUS_START = 1000;
    public static final int STATUS_SUCCESS = 1003;
    public static final int STATUS_FAIL = 1004;

    private final int status;
    private final RoutePlanData data;

    public RoutePlanResponse(int status, RoutePlanData data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() { return status; }
    public RoutePlanData getData() { return data; }
}
