// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame (not in the first
// commit): the guidance page's logic frame; a subclass registers its services in initServices, which runs when the
// frame is created (before the services become lifecycle observers); onShow/onHide follow the page. The base frame
// registers the services every guidance mode shares (ETA, speed, lanes, HUD, driven distance, interval speed,
// dialogs, common tips, commands), which take the engine's guidance data into the page's models.
package com.baidu.navisdk.pronavi.base.logic;

import com.baidu.navisdk.logicframe.LogicFrame;
import com.baidu.navisdk.pronavi.logic.ProNaviContext;
import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.service.command.BNCommandService;
import com.baidu.navisdk.pronavi.logic.service.common.RGCommonService;
import com.baidu.navisdk.pronavi.logic.service.dialogs.RGDialogsService;
import com.baidu.navisdk.pronavi.logic.service.driving.RGDrivingDistanceTimeService;
import com.baidu.navisdk.pronavi.logic.service.eta.RGEtaService;
import com.baidu.navisdk.pronavi.logic.service.hud.RGHudService;
import com.baidu.navisdk.pronavi.logic.service.intervalspeed.BNIntervalSpeedService;
import com.baidu.navisdk.pronavi.logic.service.lane.BNLaneLineService;
import com.baidu.navisdk.pronavi.logic.service.speed.BNSpeedService;

public class RGBaseLogicFrame extends LogicFrame<LogicContext> {
    protected final LogicContext mContext;

    public RGBaseLogicFrame(ProNaviContext context) {
        super(context);
        this.mContext = context;
    }

    /** Registers the frame's services; a subclass adds its own after these. */
    public void initServices() {
        addService(new RGCommonService<>(mContext));
        addService(new BNCommandService<>(mContext));
        addService(new RGEtaService<>(mContext));
        addService(new RGDrivingDistanceTimeService<>(mContext));
        addService(new BNSpeedService(mContext));
        addService(new BNIntervalSpeedService(mContext));
        addService(new BNLaneLineService<>(mContext));
        addService(new RGHudService<>(mContext));
        addService(new RGDialogsService<>(mContext));
    }

    @Override
    public void onCreate() {
        initServices();
        super.onCreate();
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
