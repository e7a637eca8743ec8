// Stand-in for the Baidu navigation SDK's cruise manager (com.baidu.navisdk.adapter.IBNCruiserManager, not served):
// where the SDK's engine starts traffic-light cruise (路口巡航). startCruise builds the SDK's own cruise page in the
// host's view: its logic frame (TLCruiseLogicFrame, with the speed, green-wave and lane-line services that listen to
// the stand-in engine's RouteGuideApi) and its UI frame (TLCruiseUiFrame, with the SDK's centre group
// TLCruiseSDKCenterGroup and its parts: empty top, back button, common addresses, the light and speed range, the
// lanes, notice card, locate button, add-to-home button, scale, auto exit, road-event panel) over the given container;
// stopCruise takes it down again and out of the container.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.navisdk.api.common.imageloader.BNImageLoader;
import com.baidu.navisdk.framework.data.model.DataCenter;
import com.baidu.navisdk.trafficlightcruise.logic.TLCruiseLogicContext;
import com.baidu.navisdk.trafficlightcruise.logic.TLCruiseLogicFrame;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiFrame;
import com.baidu.navisdk.trafficlightcruise.ui.component.TLCruiseAutoExitComponent;
import com.baidu.navisdk.trafficlightcruise.ui.component.TLCruiseEmptyTopComponent;
import com.baidu.navisdk.trafficlightcruise.ui.component.addradarBtn.TLCruiseAddRadarBtnComponent;
import com.baidu.navisdk.trafficlightcruise.ui.component.backbtn.TLCruiseBackBtnComponent;
import com.baidu.navisdk.trafficlightcruise.ui.component.comaddr.TLCruiseCommonAddrComponent;
import com.baidu.navisdk.trafficlightcruise.ui.component.level.TLCruiseLevelComponent;
import com.baidu.navisdk.trafficlightcruise.ui.component.locatebtn.TLCruiseLocateBtnComponent;
import com.baidu.navisdk.trafficlightcruise.ui.component.notice.TLCruiseNoticeCardComponent;
import com.baidu.navisdk.trafficlightcruise.ui.component.ugc.TLCruiseUgcComponent;
import com.baidu.navisdk.trafficlightcruise.ui.component.laneline.TLCruiseLaneLineComponent;
import com.baidu.navisdk.trafficlightcruise.ui.component.speed.TLCruiseSpeedComponent;
import com.baidu.navisdk.trafficlightcruise.ui.group.center.TLCruiseSDKCenterGroup;

public class IBNCruiserManager {
    /** The business name of the traffic-light cruise page. */
    public static final String BIZ_NAME = "trafficlightcruise";
    private TLCruiseLogicFrame logicFrame;
    private TLCruiseUiFrame uiFrame;

    public boolean isCruising() {
        return logicFrame != null;
    }

    public TLCruiseLogicFrame getLogicFrame() {
        return logicFrame;
    }

    public TLCruiseUiFrame getUiFrame() {
        return uiFrame;
    }

    /** Starts traffic-light cruise in the container (a running one is stopped first). */
    public void startCruise(Activity activity, ViewGroup container) {
        stopCruise();
        // The notice card loads its picture through the SDK's image loader (set up once, as the SDK's init does).
        BNImageLoader.init(activity.getApplicationContext());
        DataCenter dataCenter = DataCenter.Factory.createDataCenter();
        TLCruiseLogicContext logicContext = new TLCruiseLogicContext(activity, BIZ_NAME, 0, dataCenter);
        logicFrame = new TLCruiseLogicFrame(logicContext);
        TLCruiseUiContext uiContext = new TLCruiseUiContext(activity, BIZ_NAME, 0, dataCenter, logicFrame);
        uiFrame = new TLCruiseUiFrame(uiContext, container);
        TLCruiseSDKCenterGroup center = new TLCruiseSDKCenterGroup(uiContext);
        center.addModule(new TLCruiseEmptyTopComponent(uiContext));
        center.addModule(new TLCruiseBackBtnComponent(uiContext));
        center.addModule(new TLCruiseCommonAddrComponent(uiContext));
        center.addModule(new TLCruiseSpeedComponent(uiContext));
        center.addModule(new TLCruiseLaneLineComponent(uiContext));
        center.addModule(new TLCruiseNoticeCardComponent(uiContext));
        center.addModule(new TLCruiseLocateBtnComponent(uiContext));
        center.addModule(new TLCruiseAddRadarBtnComponent(uiContext));
        center.addModule(new TLCruiseLevelComponent(uiContext));
        center.addModule(new TLCruiseAutoExitComponent(uiContext));
        center.addModule(new TLCruiseUgcComponent(uiContext));
        uiFrame.addModule(center);
        logicFrame.start();
        uiFrame.attachFrame();
        uiContext.setViewStart();
    }

    public void stopCruise() {
        if (uiFrame != null) {
            ((TLCruiseUiContext) uiFrame.getUiContext()).setViewEnd();
            uiFrame.detachFrame();
        }
        if (logicFrame != null) {
            logicFrame.stop();
            logicFrame.destroy();
        }
        uiFrame = null;
        logicFrame = null;
    }
}
