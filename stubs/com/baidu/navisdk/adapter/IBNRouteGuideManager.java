// Stand-in for the Baidu navigation SDK's IBNRouteGuideManager (not served; a class here): guidance along the planned
// route. onCreate builds the SDK's guidance page (RGDefaultPage, for the vehicle the route was planned for: the truck
// guidance screen RGTruckUiFrame with RGTruckLogicFrame for a truck) and returns its view.
// Each position the app hands to the map manager goes to the listener and, as the engine's guidance data, to the
// screen: the next manoeuvre (a route-guide message to the SDK's BNGuidanceImpl, whose update the guide panel
// shows), the speed and the lanes; within 50 m of the destination the guidance speaks its end through the app's TTS
// player and tells the listener onNaviGuideEnd. The stand-in engine knows no junctions: its next manoeuvre is the
// destination, its lanes one straight lane each side of the one to take.
// The page's logic frame runs its services; while guiding, each position goes to it as the engine's guidance data:
// the next manoeuvre (the destination: message 4100 with its distance), the remaining distance and time, the speed,
// the distance driven and the location; the page's models (EtaDataModel, RouteGuideSpeedModel, HudModel, ...) take
// them in. A position's speed is km/h (as BDLocation's), shown and sent as it is; the time left is the distance at it.
// Back pressed while guiding asks whether to quit; quitting ends guidance as arrival does (onNaviGuideEnd).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.os.Bundle;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNLocationData;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.api.routeguide.guidance.data.NormalGuideData;
import com.baidu.navisdk.impl.routeguide.guidance.BNGuidanceImpl;
import com.baidu.navisdk.pronavi.data.vm.LaneLineViewModel;
import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel;
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideViewModel;
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuideModel;
import com.baidu.navisdk.module.pronavi.model.ProNaviModel;
import com.baidu.navisdk.pronavi.page.RGDefaultPage;
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.routeguide.RouteGuideHelper;

import java.util.ArrayList;
import java.util.Arrays;

import com.baidu.navisdk.api.location.LocationProvider;
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame;
import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RouteGuideMessages;

import java.util.List;

public class IBNRouteGuideManager {
    static final double ARRIVAL_METRES = 50;

    private IBNaviListener listener;
    private boolean guiding;
    private UiContext uiContext;
    private RGDefaultPage page;
    private BNGuidanceImpl guidance;
    /** Below this speed (km/h) the remaining time assumes town driving, 30 km/h. */
    static final float MIN_SPEED = 30;

    private BNaviLocation lastPosition;
    private double driven;

    /** The guidance page's logic (its services and, through its context, its models); null without a view. */
    public RGBaseLogicFrame getLogicFrame() {
        return page == null ? null : page.getLogicFrame();
    }

    boolean start() {
        List<BNRoutePlanNode> nodes = BaiduNaviManagerFactory.getRoutePlanManager().getNodes();
        if (nodes.size() < 2) return false;
        guiding = true;
        driven = 0;
        lastPosition = null;
        BNRouteGuider.getInstance().setAddDist(0);
        RouteGuideHelper.setNavigating(true);
        BaiduNaviManagerFactory.getTTSManager().speak("开始导航");
        RouteGuideMessages.send(RouteGuideMessages.MSG_NAVI_START, 0, 0, null);
        return true;
    }

    public boolean isGuiding() {
        return guiding;
    }

    public View onCreate(Activity activity, BNGuideConfig config) {
        page = new RGDefaultPage();
        page.naviConfig = new ProNaviModel();
        page.naviConfig.setVehicleType(BaiduNaviManagerFactory.getRoutePlanManager().getVehicle());
        page.create(activity);
        uiContext = page.getBaseUiFrame();
        if (config != null) uiContext.getParams().putAll(config.params);
        RouteGuideHelper.getInstance().setUiContext(uiContext);
        RouteGuideHelper.setNavigating(guiding);
        guidance = new BNGuidanceImpl();
        guidance.onInit();
        guidance.addGuideListener((type, data) -> {
            if (data instanceof NormalGuideData && uiContext != null) {
                NormalGuideData d = (NormalGuideData) data;
                uiContext.getViewModel(RouteGuideViewModel.class).getRouteGuideModelLive()
                        .setValue(new RouteGuideModel(1, d.getNextTurn(), d.getRemainDist(), d.getNextRoadName()));
            }
        });
        return page.getUiFrame().getRootView();
    }

    /** The guidance page built by onCreate (null before or after it). */
    public RGDefaultPage getPage() {
        return page;
    }

    /** The guidance screen built by onCreate (null before or after it). */
    public RGUiFrame<?> getGuideFrame() {
        return page == null ? null : page.getCurrentUiFrame();
    }

    /** The engine's guidance data for one position: the next manoeuvre (the destination), the speed, the lanes. */
    private void sendGuidance(BNRoutePlanNode end, int remainDist, float speed) {
        if (uiContext == null) return;
        Bundle b = new Bundle();
        b.putString("icon_name", "turn_dest.png");
        b.putString("road_name", end.getName() == null || end.getName().isEmpty() ? "目的地" : end.getName());
        b.putInt("remain_dist", remainDist);
        Message msg = Message.obtain();
        msg.what = 4100;
        msg.obj = b;
        guidance.handleMessage(msg);
        uiContext.getViewModel(SpeedViewModel.class).getCarSpeedData()
                .setValue(new SpeedViewModel.SpeedData(Math.round(speed), 0, 0, end.getName(), 0));
        uiContext.getViewModel(LaneLineViewModel.class).setLanes(new ArrayList<>(Arrays.asList(0, 10, 0)), null);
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
        sendGuidance(end, (int) Math.round(left), data.speed);
        sendGuidance(loc, left);
        if (left <= ARRIVAL_METRES) {
            guiding = false;
            RouteGuideHelper.setNavigating(false);
            BaiduNaviManagerFactory.getTTSManager().speak("已到达目的地附近，本次导航结束");
            if (listener != null) listener.onNaviGuideEnd();
        }
    }

    /** The engine's guidance data for one position, to the guidance page's services. */
    private void sendGuidance(BNaviLocation loc, double left) {
        if (lastPosition != null) {
            driven += DistanceUtil.getDistance(new LatLng(lastPosition.latitude, lastPosition.longitude), new LatLng(loc.latitude, loc.longitude));
        }
        lastPosition = loc;
        BNRouteGuider.getInstance().setAddDist((int) Math.round(driven));
        int dist = (int) Math.round(left);
        int time = (int) Math.round(left / (Math.max(loc.speed, MIN_SPEED) / 3.6));
        float kmh = loc.speed;
        RouteGuideRegistry.GreenWaveManager.api.notifySpeed(kmh);
        LocationData where = new LocationData();
        where.latitude = loc.latitude;
        where.longitude = loc.longitude;
        LocationProvider.getApi().notifyLocation(where);
        android.os.Bundle next = new android.os.Bundle();
        next.putString("turn_icon", "destination");
        next.putInt("remain_dist", dist);
        next.putString("road_name", "目的地");
        RouteGuideMessages.send(RouteGuideMessages.MSG_SIMPLE_GUIDE, 0, 0, next);
        RouteGuideRegistry.INSTANCE.notifyRemain(dist, time);
        if (page != null) ((LogicContext) page.getLogicFrame().getContext()).dispatch("BNSpeedService", 500001, (double) kmh);
    }

    public void stopNavi() {
        if (guiding) RouteGuideMessages.send(RouteGuideMessages.MSG_NAVI_STOP, 0, 0, null);
        guiding = false;
    }

    public void onBackPressed(boolean isLandscape) {
    }

    public void onBackPressed(boolean isLandscape, boolean fromNaviPage) {
        if (!guiding || page == null) return;
        new android.app.AlertDialog.Builder(page.getActivity())
                .setMessage("确定退出导航吗？")
                .setNegativeButton("继续导航", null)
                .setPositiveButton("退出导航", (dialog, which) -> {
                    RouteGuideHelper.setNavigating(false);
                    if (listener != null) listener.onNaviGuideEnd();
                })
                .show();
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
        if (page != null) {
            page.destroy();
            page.getLogicFrame().destroy();
        }
        if (guidance != null) guidance.onRelease();
        if (uiContext != null) uiContext.destroy();
        RouteGuideHelper.getInstance().setUiContext(null);
        page = null;
        guidance = null;
        uiContext = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
