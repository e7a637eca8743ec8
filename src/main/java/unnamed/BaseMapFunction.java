package unnamed;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

/**
 * What the map functions (SdkFunctionImp) share: the map view they work on, its context and its
 * BaiduMap, and switching the map's type (BaiduMap.MAP_TYPE_NORMAL = 1, satellite = 2).
 */
public abstract class BaseMapFunction {

    protected MapView mapView;

    protected Context context;

    protected BaiduMap mBaiduMap;

    protected void switchMapModel(int mapType) {
        if (mBaiduMap != null) {
            mBaiduMap.setMapType(mapType);
        }
    }
}
