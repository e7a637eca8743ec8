// Stand-in for the Baidu navigation SDK's IBNMapManager (not served; a class here): owns the navigation MapView (the
// stand-in MapView) and takes the app's positions, which also drive the stand-in guidance.
package com.baidu.navisdk.adapter;

import android.view.ViewGroup;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.struct.BNLocationData;
import com.baidu.navisdk.adapter.struct.BNMapStatus;
import com.blankj.utilcode.util.Utils;

public class IBNMapManager {
    private MapView mapView;
    private BNLocationData lastLocation;

    public MapView getMapView() {
        if (mapView == null) mapView = new MapView(Utils.getApp());
        return mapView;
    }

    public void attach(ViewGroup container) {
        MapView v = getMapView();
        if (v.getParent() == null && container != null) container.addView(v);
    }

    public void detach(ViewGroup container) {
        if (mapView != null && container != null && mapView.getParent() == container) container.removeView(mapView);
    }

    public void onResume() {
        getMapView().onResume();
    }

    public void onPause() {
        getMapView().onPause();
    }

    public void setMapStatus(BNMapStatus status) {
        if (status == null) return;
        getMapView().getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(status.latitude, status.longitude)).zoom(status.level).build()));
    }

    public void setMyLocationData(BNLocationData data) {
        if (data == null) return;
        lastLocation = data;
        getMapView().getMap().setMyLocationData(new MyLocationData.Builder().latitude(data.latitude).longitude(data.longitude)
                .direction(data.direction).speed(data.speed).accuracy(data.accuracy).build());
        BaiduNaviManagerFactory.getRouteGuideManager().onPosition(data);
    }

    public BNLocationData getMyLocationData() {
        return lastLocation;
    }
}
