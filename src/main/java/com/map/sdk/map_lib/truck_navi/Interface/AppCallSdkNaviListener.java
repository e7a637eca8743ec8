/*
 * Declares the operations one side of the truck navigation link invokes on the other: choosing a
 * city, passing the destination, searching nearby addresses, pushing suggestion and recommended
 * POI data, and quitting navigation or handling the back key.
 */
package com.map.sdk.map_lib.truck_navi.Interface;

import com.map.sdk.map_lib.truck_navi.bean.DestinationBean;
import com.map.sdk.map_lib.truck_navi.bean.NearbySuggestionPoiBean;
import com.map.sdk.map_lib.truck_navi.bean.RecommendPoiBean;

import java.util.List;

public interface AppCallSdkNaviListener {
    // 设置导航城市

    void initCity(String city);
    // 设置导航终点数据

    void setEndLocationData(DestinationBean destinationBean);

    // 搜索地址（搜索周边）

    void searchAddress(String searchStr);

    // 设置建议poi数据

    void setNearbySuggestionPoiBean(NearbySuggestionPoiBean nearbySuggestionPoiBean);

    // 显示推荐poi的marker

    void showRecommendPoiMarker(List<RecommendPoiBean> recommendPoiBeans);

    // 退出导航

    void quitNavi();

    // 返回键处理

    void initOnBackPressed();
}
