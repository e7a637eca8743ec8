/*
 * Carries interval-speed data from the route guide API held by RouteGuideRegistry.GreenWaveManager
 * into the page's IntervalSpeedModel while the service runs. onStart initializes that API and then
 * registers a listener whose show, update and hide callbacks forward straight to the model. onStop
 * unregisters the same listener and then uninitializes, reversing the start order. Route guide
 * messages go to the base handler first, and two message types then clear the model's interval
 * speed. The model is looked up from the context on each access, but the listener is created
 * lazily only once.
 */
package com.baidu.navisdk.trafficlightcruise.logic.service;

import android.os.Message;

import com.baidu.navisdk.api.routeguide.RouteGuideApi;
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry;
import com.baidu.navisdk.api.routeguide.intervalSpeed.interfaces.IntervalSpeedInterface;
import com.baidu.navisdk.pageframe.logic.PageLogic;
import com.baidu.navisdk.speed.model.IntervalSpeedModel;
import com.baidu.navisdk.speed.service.BNBaseIntervalSpeedService;
import com.baidu.navisdk.util.common.LogModule;

import unnamed.ValueProvider;

public final class TLCruiseIntervalService<C extends PageLogic> extends BNBaseIntervalSpeedService<C> {
    /**
     * Re-runs the context lookup on every getValue, so each callback uses whatever model the
     * context holds at that moment.
     */
    private ValueProvider speedModel = () -> context.getModel(IntervalSpeedModel.class);
    // One listener for the service's life, so onStop unregisters the very one onStart registered.
    private ValueProvider routeGuideInterface = kotlin.LazyKt.lazy(() -> new IntervalSpeedInterface() {
        @Override
        public void onShowIntervalSpeed(int remainDist, int avgSpeed, int overSpeed) {
            getSpeedModel().showIntervalSpeed(remainDist, avgSpeed, overSpeed);
        }

        @Override
        public void onUpdateIntervalSpeed(int avgSpeed, int overSpeed) {
            getSpeedModel().updateIntervalSpeed(avgSpeed, overSpeed);
        }

        @Override
        public void onHideIntervalSpeed() {
            getSpeedModel().hideIntervalSpeed();
        }
    })::getValue;

    public TLCruiseIntervalService(C context) {
        super(context);
    }

    @Override
    public void handleRouteGuideMsg(Message msg) {
        // The base class handles every message first, so its processing always runs before the
        // clears below.
        super.handleRouteGuideMsg(msg);
        int i = msg.what;
        // 4143 (logged as cruise yaw) and 4461 (logged as the cruise route result) both reset the
        // model, dropping the interval data shown before the event.
        if (i == 4143) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(this.logTag, "handleRouteGuideMsg: MSG_NAVI_CRUISE_YAW");
            }
            getSpeedModel().clearIntervalSpeed();
        } else if (i == 4461) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(this.logTag, "handleRouteGuideMsg: Message_Type_Route_Cruise_Result");
            }
            getSpeedModel().clearIntervalSpeed();
        }
    }

    @Override
    public String getLogTag() {
        return "CruiseIntervalSpeedService";
    }

    private final IntervalSpeedModel getSpeedModel() {
        return (IntervalSpeedModel) this.speedModel.getValue();
    }

    private final IntervalSpeedInterface getRouteGuideInterface() {
        return (IntervalSpeedInterface) this.routeGuideInterface.getValue();
    }

    @Override
    public void onStart() {
        // init must come before register, and onStop undoes them in reverse order.
        super.onStart();
        ((RouteGuideApi) RouteGuideRegistry.GreenWaveManager.getApi()).init();
        ((RouteGuideApi) RouteGuideRegistry.GreenWaveManager.getApi()).register(getRouteGuideInterface());
    }

    @Override
    public void onStop() {
        super.onStop();
        ((RouteGuideApi) RouteGuideRegistry.GreenWaveManager.getApi()).unregister(getRouteGuideInterface());
        ((RouteGuideApi) RouteGuideRegistry.GreenWaveManager.getApi()).unInit();
    }

    // Route guide message types this service listens to
    @Override
    public int[] getHandledMessages() {
        // Only 4143 and 4461 get extra handling in this override; the other three are handled only
        // by the base handler.
        return new int[]{4383, 4384, 4385, 4143, 4461};
    }
}
