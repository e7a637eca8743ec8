/*
 * Declares the callbacks that report route calculation start, failure and success, navigation
 * start and finish, address search results or errors, a tapped suggestion POI, and the planned
 * route's details.
 */
package com.map.sdk.map_lib.truck_navi.Interface;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.map.sdk.map_lib.truck_navi.bean.NearbySuggestionPoiBean;

import java.util.List;

public interface SdkCallAppNaviListener {
    /**
     * 计算路线开始
     */
    void calculatePathStart();

    /**
     * 计算路线失败
     */
    void calculatePathError();

    /**
     * 计算路线成功
     */
    void calculatePathFinish();

    /**
     * 导航开始时回调
     */
    void naviStartCallBack();

    /**
     * 导航结束时回调
     *
     * @param exitCode 退出代码
     */
    void naviFinishCallBack(int exitCode);



    /**
     * Delivers address search hits as Baidu PoiInfo entries, while searchAddressError carries the
     * failure case as a message string.
     */
    void searchAddressResult(List<PoiInfo> poiInfoList);

    void searchAddressError(String msg);

    void clickSuggestionPoi(NearbySuggestionPoiBean nearbySuggestionPoiBean);


    // 设置道路信息

    void setRouteInformation(BNRoutePlanItem bnRoutePlanItem);
}
