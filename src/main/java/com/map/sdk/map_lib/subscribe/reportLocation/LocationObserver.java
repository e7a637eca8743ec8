package com.map.sdk.map_lib.subscribe.reportLocation;

import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.http.resp.report.VehicleWaitTaskInfo;

/**
 * Location reporting callback, registered by name through LocationSubjectImp.addObserver.
 */
public interface LocationObserver {

    /**
     * 状态改变
     *
     * @param poiName
     * @param enterAndLeave
     * @param isEnter
     * @param businessPoint
     */
    void isInWharfRange(String poiName, String enterAndLeave, boolean isEnter, MLatLng businessPoint);

    void poiPointFinish(String message);

    /**
     * 定位上报状态改变
     *
     * @param message
     * @param state
     */
    void locationNotifyDataChange(String message, float state);

    /**
     * 错误信息
     */
    void locationError(String error);


    /**
     * 车辆前往卸货点 确认信息
     */
    void toLocationTips(VehicleWaitTaskInfo waitTaskInfo);
}
