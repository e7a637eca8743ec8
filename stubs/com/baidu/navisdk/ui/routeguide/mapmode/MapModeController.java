// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.mapmode.MapModeController (not served): the
// guidance screen's map mode (the mode, whether the lane line shows, whether TTS is locked, its root view) and
// which map views are visible (by view id).
package com.baidu.navisdk.ui.routeguide.mapmode;

import android.view.View;

public class MapModeController {
    private static final MapModeController INSTANCE = new MapModeController();
    private int mapMode;
    private boolean laneLineShow;
    private boolean ttsLocked;
    private boolean frameShown;
    private View rootView;

    public static MapModeController getInstance() {
        return INSTANCE;
    }

    public void setMapMode(int mode, boolean animate, int from) {
        mapMode = mode;
    }

    public int getMapMode() {
        return mapMode;
    }

    public void setLaneLineShow(boolean show) {
        laneLineShow = show;
    }

    public boolean isLaneLineShow() {
        return laneLineShow;
    }

    public boolean isTtsLocked() {
        return ttsLocked;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View view) {
        rootView = view;
    }

    public void onFrameShow() {
        frameShown = true;
    }

    public void onFrameHide() {
        frameShown = false;
    }

    public boolean isFrameShown() {
        return frameShown;
    }

    private final java.util.Map<Integer, Boolean> visible = new java.util.concurrent.ConcurrentHashMap<>();

    public void setViewVisible(int viewId, boolean show, int command) {
        visible.put(viewId, show);
    }

    public boolean isViewVisible(int viewId) {
        Boolean v = visible.get(viewId);
        return v == null || v;
    }
}
