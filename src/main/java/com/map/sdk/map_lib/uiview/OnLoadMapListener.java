package com.map.sdk.map_lib.uiview;

/**
 * 用于响应地图加载完成后要做的动作
 */
public interface OnLoadMapListener {
    /**
     * 地图启动完成
     */
    void onStartupComplete();
}
