/*
 * Builds the traffic-light cruise logic frame by registering funcs and services on the base cruise
 * frame. The base hooks initFuncs and initServices each delegate to a public common method, so
 * both setup steps run through one place. The funcs cover base map handling and map events. The
 * services cover map, route guide, location, network, speed, BNBaseAceService, lane line and
 * back-from-other-page handling, all built on the frame's context. One more service is added only
 * for a particular biz name.
 */
package com.baidu.navisdk.trafficlightcruise.logic;

import com.baidu.navisdk.cruise.logic.CruiseLogicFrame;
import com.baidu.navisdk.cruise.logic.func.map.CruiseBaseMapFunc;
import com.baidu.navisdk.cruise.logic.func.mapevent.CruiseMapEventFunc;
import com.baidu.navisdk.cruise.logic.service.CruiseBaseMapService;
import com.baidu.navisdk.cruise.logic.service.CruiseDestRecService;
import com.baidu.navisdk.cruise.logic.service.CruiseLocationService;
import com.baidu.navisdk.cruise.logic.service.CruiseNetworkService;
import com.baidu.navisdk.cruise.logic.service.CruiseRouteGuideService;
import com.baidu.navisdk.laneline.service.BNBaseLaneLineService;
import com.baidu.navisdk.speed.service.BNBaseAceService;
import com.baidu.navisdk.speed.service.BNBaseSpeedService;
import com.baidu.navisdk.trafficlightcruise.logic.service.TLCruiseBackFromOtherPageService;
import com.baidu.navisdk.util.common.LogModule;

import java.util.Objects;

public class TLCruiseLogicFrame extends CruiseLogicFrame<TLCruiseLogicContext> {
    public TLCruiseLogicFrame(TLCruiseLogicContext context) {
        super(context);
    }

    @Override
    public void initFuncs() {
        initCommonFunc();
    }

    @Override
    public void initServices() {
        initCommonService();
    }

    public void initCommonFunc() {
        if (LogModule.TRAFFIC_LIGHT_CRUISE.isEnabled()) {
            LogModule.TRAFFIC_LIGHT_CRUISE.log(this.logTag, "initCommonFunc: ");
        }
        setFuncs(new CruiseBaseMapFunc(this.mContext));
        setFuncs(new CruiseMapEventFunc(getContext()));
    }

    public void initCommonService() {
        if (LogModule.TRAFFIC_LIGHT_CRUISE.isEnabled()) {
            LogModule.TRAFFIC_LIGHT_CRUISE.log(this.logTag, "initCommonService: ");
        }
        setServices(new CruiseBaseMapService(this.mContext));
        setServices(new CruiseRouteGuideService(this.mContext));
        setServices(new CruiseLocationService(this.mContext));
        setServices(new CruiseNetworkService(this.mContext));
        setServices(new BNBaseSpeedService(this.mContext));
        setServices(new BNBaseAceService(this.mContext));
        setServices(new BNBaseLaneLineService(this.mContext));
        setServices(new TLCruiseBackFromOtherPageService(this.mContext));
        // The destination recommendation service is only needed on the dest-rec panel page
        if (Objects.equals(getContext().getBizName(), "navirouteguide_destrecpanel")) {
            setServices(new CruiseDestRecService(this.mContext));
        }
    }
}
