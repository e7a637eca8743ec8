// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.RouteCheckModel (not in the first
// commit): the "is there another route" check during guidance: whether it is on, rerouting, and each route-plan
// result it hears (type, status) for the page.
package com.baidu.navisdk.pronavi.data.model;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class RouteCheckModel extends BaseModel<PageLogic> {
    private volatile boolean enabled;
    private volatile boolean rerouting;
    private volatile boolean checkingOtherRoute;
    private volatile boolean calledCheckOtherRoute;
    private final MutableLiveEvent<int[]> result = new MutableLiveEvent<>();

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isRerouting() { return rerouting; }
    public void setRerouting(boolean rerouting) { this.rerouting = rerouting; }

    /** The page asks for the other-route check (it ends with the next route-plan result). */
    public void checkOtherRoute() {
        calledCheckOtherRoute = true;
        checkingOtherRoute = true;
    }

    public boolean isCheckingOtherRoute() { return checkingOtherRoute; }
    public boolean hasCallCheckOtherRoute() { return calledCheckOtherRoute; }

    public MutableLiveEvent<int[]> getResult() { return result; }

    public void postResult(int type, int status) {
        if (type == 2 || type == 18 || type == 19) checkingOtherRoute = false;
        updateData(result, new int[]{type, status});
    }
}
