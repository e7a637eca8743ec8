package com.map.sdk.map_lib.subscribe.realtime;

import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.http.resp.report.VehicleWaitTaskInfo;

import java.util.List;

/**
 * Realtime computation callback, registered by name in SetRealtimeComputeObserver.
 */
public interface RealtimeComputedListener {

    /**
     * 有引起运动的动作，调用接口
     *
     * @param hasMoveIntrude 是否闯入
     */
    void computeLocation(boolean hasMoveIntrude);

    /**
     * 进入电子围栏
     *
     * @param intervalStartInfo 区间开始名称
     */
    void inElectronicFence(String intervalStartInfo);

    /**
     * Counterpart of inElectronicFence, carrying the interval end info.
     */
    void outElectronicFence(String intervalEndInfo);

    /**
     * Still has to be implemented, because it remains an abstract interface method.
     */
    @Deprecated
    void vehicleWaitTaskInfo(List<VehicleWaitTaskInfo> vehicleWaitTaskInfos);

    /**
     * Reports a traffic rule break at currentPoint, with a name.
     */
    void onBreakTrafficRule(MLatLng currentPoint, String name);

    /**
     * @param passTime          通过时间（s）
     * @param longitudinalError 纵向偏差
     * @param distance          距离
     */
    void dif(double passTime, double longitudinalError, double distance);


    /**
     * 超速提示
     *
     * @param speed          当前速度
     * @param speedLimit     限制速度
     * @param urgentMove     急事 急动 为true
     * @param maxSpeedNotify 超出最大限制
     */
    void speeding(double speed, double speedLimit, boolean urgentMove, String maxSpeedNotify);
}
