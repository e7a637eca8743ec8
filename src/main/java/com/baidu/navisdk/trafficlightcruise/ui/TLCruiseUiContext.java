/*
 * Adds a page tag, a view-duration timer and a traffic light view config builder to the cruise UI
 * context. setViewStart records an elapsed-realtime start time. setViewEnd, when a start is
 * pending, computes the duration, resets the start to zero and reports whole seconds to
 * user-operation statistics, so a second call without a new start reports nothing. buildViewParams
 * reads a view flag and padding value from TLCruiseViewUtils and applies them unless the device
 * feature check reports the feature disabled.
 */
package com.baidu.navisdk.trafficlightcruise.ui;

import android.app.Activity;
import android.os.SystemClock;

import com.baidu.navisdk.NavDeviceUtils;
import com.baidu.navisdk.cruise.ui.CruiseUiContext;
import com.baidu.navisdk.framework.data.model.DataCenter;
import com.baidu.navisdk.trafficlightcruise.data.TrafficLightViewConfig;
import com.baidu.navisdk.trafficlightcruise.logic.TLCruiseLogicFrame;
import com.baidu.navisdk.trafficlightcruise.utils.TLCruiseViewUtils;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public final class TLCruiseUiContext extends CruiseUiContext {
    private String pageTag;
    private long viewStartTime;

    public TLCruiseUiContext(Activity activity, String bizName, int type, DataCenter dataCenter, TLCruiseLogicFrame logicFrame) {
        super(activity, bizName, type, dataCenter, logicFrame);
    }

    public final void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public final String getPageTag() {
        return this.pageTag;
    }

    public final void setViewStart() {
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so changing the wall
        // clock cannot skew the measured duration.
        this.viewStartTime = SystemClock.elapsedRealtime();
        if (LogModule.CRUISE.isEnabled()) {
            LogModule.CRUISE.log("TLCruiseUiContext", "setViewStart: " + this.viewStartTime);
        }
    }

    public final TrafficLightViewConfig buildViewParams() {
        int viewFlag = TLCruiseViewUtils.getViewFlag();
        String paddingValue = TLCruiseViewUtils.getPaddingValue();
        if (LogModule.CRUISE.isEnabled()) {
            LogModule.CRUISE.log("TLCruiseUiContext", "viewFlag: " + viewFlag + " paddingValue:" + paddingValue);
        }
        TrafficLightViewConfig trafficLightViewConfig = new TrafficLightViewConfig();
        // The config is returned uninitialized when the feature is disabled
        if (!NavDeviceUtils.isFeatureDisabled()) {
            trafficLightViewConfig.init(viewFlag, paddingValue);
        }
        return trafficLightViewConfig;
    }

    public final void setViewEnd() {
        // Zero means no pending start: either setViewStart was never called or the duration was
        // already reported.
        if (this.viewStartTime == 0) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime() - this.viewStartTime;
        if (LogModule.CRUISE.isEnabled()) {
            LogModule.CRUISE.log("TLCruiseUiContext", "setViewEnd: " + elapsedRealtime);
        }
        // Clearing the start before reporting makes a repeated call return at the zero check. For
        // example, 2500 ms elapsed is reported as "2" because integer division truncates.
        this.viewStartTime = 0L;
        // Reports the display duration in seconds
        UserOpStatistics.getInstance().onEvent("51.0.2.1707", String.valueOf(elapsedRealtime / 1000));
    }
}
