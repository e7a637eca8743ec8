/*
 * Ties a route-plan listener to the start/stop lifecycle. The listener is added to the
 * RoutePlanApi singleton on start and removed on stop, and the refresh task is cancelled on both
 * stop and destroy.
 */
package com.baidu.navisdk.b4nav.func.autorefresh;

import com.baidu.navisdk.api.routeplan.RoutePlanApi;
import com.baidu.navisdk.api.routeplan.listeners.RoutePlanListener;
import com.baidu.navisdk.b4nav.B4NavHost;
import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.b4nav.framework.repository.Repository;
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask;
import com.baidu.navisdk.util.worker.lite.TaskScheduler;

public class AutoRefreshFunc<C extends B4NavHost> extends CoreFunc<Repository, C> {

    private RoutePlanListener listener;
    private LiteWorkerTask refreshTask;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        RoutePlanApi.Companion.getInstance().addListener(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        RoutePlanApi.Companion.getInstance().removeListener(listener);
        // Cancelling again in onDestroy covers a destroy with no stop before it; the scheduler is
        // given the same task reference each time.
        TaskScheduler.cancel(refreshTask);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskScheduler.cancel(refreshTask);
    }


    @Override
    public String getFuncName() {
        return "AutoRefreshFunc";
    }
}
