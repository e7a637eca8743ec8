// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.setting.navihdmode.interfaces.NaviHdModeChangeListener
// (not served): told when the lane-level (HD) guidance kind changes.
package com.baidu.navisdk.api.setting.navihdmode.interfaces;

public interface NaviHdModeChangeListener {
    void onLaneNaviTypeChanged(int state);
}
