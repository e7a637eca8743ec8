// Stand-in for the Baidu navigation SDK's IBNRouteGuideManager (not served; a class here): guidance along the planned
// route. Each position the app hands to the map manager goes to the listener; within 50 m of the destination the
// guidance speaks its end through the app's TTS player and tells the listener onNaviGuideEnd.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNLocationData;
import com.baidu.navisdk.adapter.struct.BNaviLocation;

import java.util.List;

public class IBNRouteGuideManager {
    static final double ARRIVAL_METRES = 50;

    private IBNaviListener listener;
    private boolean guiding;
    private TextView guideView;

    boolean start() {
        List<BNRoutePlanNode> nodes = BaiduNaviManagerFactory.getRoutePlanManager().getNodes();
        if (nodes.size() < 2) return false;
        guiding = true;
        BaiduNaviManagerFactory.getTTSManager().speak("开始导航");
        return true;
    }

    public boolean isGuiding() {
        return guiding;
    }

    public View onCreate(Activity activity, BNGuideConfig config) {
        guideView = new TextView(activity);
        guideView.setText(guiding ? "导航中" : "");
        return guideView;
    }

    public void setNaviListener(IBNaviListener l) {
        listener = l;
    }

    void onPosition(BNLocationData data) {
        if (!guiding) return;
        BNaviLocation loc = new BNaviLocation();
        loc.latitude = data.latitude;
        loc.longitude = data.longitude;
        loc.speed = data.speed;
        loc.direction = data.direction;
        loc.accuracy = data.accuracy;
        loc.time = data.time;
        if (listener != null) listener.onLocationChange(loc);
        List<BNRoutePlanNode> nodes = BaiduNaviManagerFactory.getRoutePlanManager().getNodes();
        if (nodes.isEmpty()) return;
        BNRoutePlanNode end = nodes.get(nodes.size() - 1);
        double left = DistanceUtil.getDistance(new LatLng(data.latitude, data.longitude), new LatLng(end.getLatitude(), end.getLongitude()));
        if (guideView != null) guideView.setText("剩余" + Math.round(left) + "米");
        if (left <= ARRIVAL_METRES) {
            guiding = false;
            BaiduNaviManagerFactory.getTTSManager().speak("已到达目的地附近，本次导航结束");
            if (listener != null) listener.onNaviGuideEnd();
        }
    }

    public void stopNavi() {
        guiding = false;
    }

    public void onBackPressed(boolean isLandscape) {
    }

    public void onBackPressed(boolean isLandscape, boolean fromNaviPage) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy(boolean stopNavi) {
        if (stopNavi) guiding = false;
        guideView = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
