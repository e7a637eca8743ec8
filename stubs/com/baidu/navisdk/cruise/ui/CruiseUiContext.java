// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.ui.CruiseUiContext (not in the first commit):
// the UI context of a cruise page: its Activity, the models of its logic frame's context, the screen state the
// cruise views follow (orientation, iCar, full screen, small window, the views the host shows and the padding) and
// the inflater of its layouts.
package com.baidu.navisdk.cruise.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.cruise.logic.CruiseLogicFrame;
import com.baidu.navisdk.framework.data.model.DataCenter;
import com.baidu.navisdk.pageframe.ui.ModelProvider;

public class CruiseUiContext extends ModelProvider {
    private final String bizName;
    private final int type;
    private final DataCenter dataCenter;
    private final CruiseLogicFrame<?> logicFrame;

    public CruiseUiContext(Activity activity, String bizName, int type, DataCenter dataCenter, CruiseLogicFrame<?> logicFrame) {
        super(activity, logicFrame != null ? logicFrame.getContext() : null);
        this.bizName = bizName;
        this.type = type;
        this.dataCenter = dataCenter;
        this.logicFrame = logicFrame;
    }

    public String getBizName() {
        return bizName;
    }

    public int getType() {
        return type;
    }

    public DataCenter getDataCenter() {
        return dataCenter;
    }

    /** A model shared by all navigation pages (the framework's global model of that class). */
    public <T extends com.baidu.navisdk.framework.data.model.BaseNavModel> T getGlobalModel(Class<T> cls) {
        return com.baidu.navisdk.framework.FrameworkManager.Companion.obtain(getActivity()).getGlobalModel(cls);
    }

    public CruiseLogicFrame<?> getLogicFrame() {
        return logicFrame;
    }

    public Context getAndroidContext() {
        return getActivity();
    }

    public Context getHostContext() {
        return getActivity();
    }

    private com.baidu.navisdk.trafficlightcruise.data.TrafficLightViewConfig viewConfig;

    /** The views the host shows on the page and its padding (a traffic-light page builds them from the host's choice). */
    public com.baidu.navisdk.trafficlightcruise.data.TrafficLightViewConfig getViewConfig() {
        if (viewConfig == null) {
            viewConfig = this instanceof com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext
                    ? ((com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext) this).buildViewParams()
                    : new com.baidu.navisdk.trafficlightcruise.data.TrafficLightViewConfig();
        }
        return viewConfig;
    }

    public boolean isSpeedShown() {
        return getViewConfig().isSpeedVisible();
    }

    /** Models shared by every page hold here in the page's own model store too. */
    public <T> T getSharedModel(Class<T> modelClass) {
        return getModel(modelClass);
    }

    public View inflate(int layoutId, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(getActivity()).inflate(layoutId, parent, attach);
    }

    public boolean isLandscape() {
        Activity activity = getActivity();
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getOrientation() {
        return isLandscape() ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    /** The app runs on phones: no car head unit (iCar), no simple mode, no small window, no side panel. */
    public boolean isICar() {
        return false;
    }

    public boolean isSimpleMode() {
        return false;
    }

    public boolean isSmallWindow() {
        return false;
    }

    public boolean isFullScreen() {
        return true;
    }

    public boolean isSidePanelLayout() {
        return false;
    }

    /** The page (this UI context, which holds the page's logic). */
    public CruiseUiContext getPage() {
        return this;
    }

    public Context getContext() {
        return getActivity();
    }

    /** Cruise here is started by the host app itself, not from guidance or a route result. */
    public boolean isLaunchedFromNavi() {
        return false;
    }

    public boolean isLaunchedFromRoute() {
        return false;
    }

    public boolean isInNaviScene() {
        return false;
    }

    public boolean isAccompanyMode() {
        return false;
    }

    public boolean isCarLifeMode() {
        return false;
    }

    public boolean isCarLifeBackBtnShown() {
        return false;
    }

    /** Whether the page is being closed (the host has stopped cruise). */
    public boolean isExiting() {
        return exiting;
    }

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }

    private volatile boolean exiting;

    private final java.util.List<com.baidu.navisdk.cruise.logic.func.mapevent.MapEventListener> mapEventListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addMapEventListener(com.baidu.navisdk.cruise.logic.func.mapevent.MapEventListener listener) {
        if (listener != null && !mapEventListeners.contains(listener)) mapEventListeners.add(listener);
    }

    public void removeMapEventListener(com.baidu.navisdk.cruise.logic.func.mapevent.MapEventListener listener) {
        mapEventListeners.remove(listener);
    }
}
