// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener (not served).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
