package com.map.sdk.map_lib.subscribe.routePlan;

import com.map.sdk.map_lib.model.http.base.BaseResp;

/**
 * 路线规划的观察者的接口
 */
public interface RoutePlanObserver {

    /**
     * 开始请求
     */
    void onStart();

    /**
     * 数据变化，通知外部 UI 状态更新
     */
    void notifyDataChange(PathDt pathDt, String name, String displayOrder);

    /**
     * 请求失败通知
     */
    void onFailure(BaseResp baseResp);
    /**
     * 请求失败通知
     */
    void onError(Throwable baseResp);

    /**
     * 定位成功且不为上次地址，需要更新
     */
    void locationComplete();

    /**
     * 请求成功，通知外部 UI 状态更新
     */
    void onRequestComplete();

}
