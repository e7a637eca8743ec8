/*
 * Worker task queued by the route-plan debug path. When it runs, it reads the end node's name, and
 * if BNDebugUtils.checkFactoryMode accepts that name, it logs and asks AccountSession to show the
 * debug dialog. A route with no end node does nothing.
 */
package com.baidu.navisdk.service.routeplan;

import com.baidu.navisdk.api.common.data.RoutePlanNode;
import com.baidu.navisdk.api.routeplan.data.RoutePlanData;
import com.baidu.navisdk.framework.AccountSession;
import com.baidu.navisdk.ui.widget.debug.BNDebugUtils;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask;

/**
 * 展示调试弹窗的任务
 */
public final class DebugDialogTask extends LiteWorkerTask {
    /**
     * Read only when run executes, possibly after the search has moved on.
     */
    public final RoutePlanData routeData;

    @Override
    public void run() {
        if (routeData.getEndNode() != null) {
            RoutePlanNode node = routeData.getEndNode();
            String destName = (node != null) ? node.getName() : null;
            if (BNDebugUtils.checkFactoryMode(destName)) {
                LogModule module = LogModule.B4NAV;
                if (module.isEnabled()) {
                    module.info("BNWorkerCenter", "searchRoute --> show debug dialog!");
                }
                AccountSession.showDebugDialog();
            }
        }
    }

    public DebugDialogTask(RoutePlanData routeData, String name) {
        // The name goes to LiteWorkerTask; the route-plan service passes a fixed worker name.
        super(name);
        this.routeData = routeData;
    }
}
