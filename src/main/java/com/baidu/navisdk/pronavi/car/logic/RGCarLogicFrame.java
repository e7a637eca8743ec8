/*
 * Registers the guidance services for car navigation on top of the base logic frame. initServices
 * runs the base version first, then adds each car service through addService in the fixed order
 * shown, each built from this frame's context. Two registrations are conditional: the
 * virtual-human service depends on the build being the full version, and the Bluetooth mode
 * service depends on a cloud switch. onShow and onHide add nothing and defer to the base frame.
 */
package com.baidu.navisdk.pronavi.car.logic;

import com.baidu.navisdk.NavDeviceUtils;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame;
import com.baidu.navisdk.pronavi.logic.ProNaviContext;
import com.baidu.navisdk.pronavi.logic.service.ace.RGACEService;
import com.baidu.navisdk.pronavi.logic.service.asr.RGVirtualHumanService;
import com.baidu.navisdk.pronavi.logic.service.bluetooth.BNBlueToothSpeakModeService;
import com.baidu.navisdk.pronavi.logic.service.bluetooth.BNBluetoothModeService;
import com.baidu.navisdk.pronavi.logic.service.carlogooffset.BNCarLogoOffsetRegionService;
import com.baidu.navisdk.pronavi.logic.service.escort.RGSafetyEscortService;
import com.baidu.navisdk.pronavi.logic.service.guidepanel.RGGuidePanelModelService;
import com.baidu.navisdk.pronavi.logic.service.highway.roadname.RGHighRoadNameService;
import com.baidu.navisdk.pronavi.logic.service.ihighspeed.RGIHighSpeedService;
import com.baidu.navisdk.pronavi.logic.service.mutilmap.RGMultiMapStateService;
import com.baidu.navisdk.pronavi.logic.service.parkrec.RGParkRecService;
import com.baidu.navisdk.pronavi.logic.service.parkrec.RGSmartSpaceParkService;
import com.baidu.navisdk.pronavi.logic.service.recommend.accident.RGAccidentEnlargeMapService;
import com.baidu.navisdk.pronavi.logic.service.recommend.accident.RGAccidentEventRecommendService;
import com.baidu.navisdk.pronavi.logic.service.recommend.along.RGAlongRecommendService;
import com.baidu.navisdk.pronavi.logic.service.recommend.dest.RGDestinationRecommendService;
import com.baidu.navisdk.pronavi.logic.service.resultpreload.RGResultPagePreLoadService;
import com.baidu.navisdk.pronavi.logic.service.serviceare.RGServiceAreaGuideService;
import com.baidu.navisdk.pronavi.logic.service.skybox.RGSkyBoxService;
import com.baidu.navisdk.pronavi.logic.service.tunnel.RGTunnelService;

public final class RGCarLogicFrame extends RGBaseLogicFrame {
    public RGCarLogicFrame(ProNaviContext context) {
        super(context);
    }

    /**
     * Show and hide carry no car-specific behaviour and simply defer to the base frame.
     */
    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void initServices() {
        // Base services are added before any car-specific ones, so every service below is
        // registered after whatever the base frame sets up.
        super.initServices();
        addService(new RGIHighSpeedService(getContext()));
        addService(new RGACEService(getContext()));
        addService(new RGGuidePanelModelService(getContext()));
        addService(new RGParkRecService(getContext()));
        addService(new RGSmartSpaceParkService(getContext()));
        addService(new BNCarLogoOffsetRegionService(getContext()));
        // On builds where NavDeviceUtils does not report the full version, the virtual-human
        // service is never added, so no other service may assume it exists.
        if (NavDeviceUtils.isFullVersion()) {
            addService(new RGVirtualHumanService(getContext()));
        }
        addService(new RGMultiMapStateService(getContext()));
        addService(new RGHighRoadNameService(getContext()));
        //事件相关
        addService(new RGAccidentEventRecommendService(getContext()));
        addService(new RGAccidentEnlargeMapService(getContext()));
        //交通服务
        addService(new RGTunnelService(getContext()));
        //蓝牙相关
        if (CloudConfigManager.getInstance().getBoolean("is_use_new_speaker_strategy", false)){
            addService(new BNBluetoothModeService(getContext()));
        }
        addService(new BNBlueToothSpeakModeService(getContext()));
        // 沿途搜
        addService(new RGAlongRecommendService(mContext));
        // 终点热点探索
        addService(new RGDestinationRecommendService(mContext));
        addService(new RGSkyBoxService(mContext));
        // 安全保障
        addService(new RGSafetyEscortService(mContext));
        // 算路结果页面预加载
        addService(new RGResultPagePreLoadService(mContext));
        addService(new RGServiceAreaGuideService(getContext()));
    }
}
