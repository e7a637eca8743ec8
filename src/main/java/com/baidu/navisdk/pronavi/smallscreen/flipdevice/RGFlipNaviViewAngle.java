/*
 * Sets up the navigation map for a flip-device small screen. update sends action type 1 to
 * applyMapStatus and any other type to onFlipStateChanged. applyMapStatus sets rotate mode 2,
 * resets route choice and turns car following on. It then rebuilds the current MapStatus with a
 * vertical car offset, the car's rotation, zero overlook and a center taken from the vehicle or
 * the last known location. setMapShowScreenRect limits the visible map to the area below the guide
 * panel height.
 */
package com.baidu.navisdk.pronavi.smallscreen.flipdevice;

import android.os.Bundle;

import com.baidu.navisdk.api.common.data.GeoPoint;
import com.baidu.navisdk.api.location.impl.LocationProvider;
import com.baidu.navisdk.api.map.impl.MapProvider;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.viewangle.NaviViewAngle;
import com.baidu.navisdk.ui.routeguide.control.MapFollowController;
import com.baidu.navisdk.ui.routeguide.control.RouteChooseManager;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.logic.NaviLocationManager;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comapi.map.MapController;
import com.baidu.nplatform.comapi.map.MapUtils2;

public final class RGFlipNaviViewAngle implements NaviViewAngle<UiContext> {
    /**
     * The first three calls run even when state or its map controller is null. Everything after
     * them needs a MapStatus and is skipped without one.
     */
    private final void applyMapStatus(int mode, UiContext state, Bundle from) {
        MapProvider.getInstance().setRotateMode(2);
        RouteChooseManager.getInstance().reset();
        MapFollowController.getInstance().setFollowCar(true);
        MapController mapController = state != null ? state.getMapController() : null;
        MapStatus mapStatus = mapController != null ? mapController.getMapStatus() : null;
        if (mapStatus != null) {
            // 车标相对屏幕中心的纵向偏移
            int carHeightOffset = -((state.getScreenInfo().getHeightPixels() / 2) - (mode == 2 ? state.getUiAdapter().dpToPx(100) : state.getUiAdapter().dpToPx(130)));
            // Example: on a 2000-pixel-high screen in mode 2, where 100dp is 300px, the offset is
            // -(1000 - 300) = -700. Other modes use 130dp instead.
            mapStatus.xOffset = 0L;
            mapStatus.yOffset = (carHeightOffset);

            float carRotateAngle = (float) BNRouteGuider.getInstance().GetCarRotateAngle();
            mapStatus.rotation = carRotateAngle;
            // Rotations in the range [0, 0.01) are raised to 0.01, so a car angle of 0.0 is
            // written as 0.01. Negative angles are left unchanged.
            if (mapStatus.rotation < 0.01f && mapStatus.rotation >= 0.0f) {
                mapStatus.rotation = 0.01f;
            }
            mapStatus.overlooking = 0;

            Bundle bundle = new Bundle();
            boolean hasVehicleInfo = BNRouteGuider.getInstance().getVehicleInfo(bundle);
            double lng = bundle.getDouble("vehicle_stPosX");
            double lat = bundle.getDouble("vehicle_stPosY");

            // Guider coordinates are used only when getVehicleInfo succeeds and both longitude and
            // latitude are nonzero. A zero in either one sends the code to the last-location
            // fallback.
            if (hasVehicleInfo && !(lng == 0.0) && !(lat == 0.0)) {
                Bundle mcLngLat = CoordinateTransformUtil.lngLatToMercator(lng, lat);
                //经纬度转墨卡托坐标
                mapStatus.centerPtX = mcLngLat.getDouble("MCx_D");
                mapStatus.centerPtY = mcLngLat.getDouble("MCy_D");
            } else {
                // NaviLocationManager's point is tried first, and LocationProvider's only when
                // that point is null or invalid. If both are null, the center keeps whatever value
                // mapStatus already held.
                GeoPoint geoPoint = NaviLocationManager.getLastLocation();

                if (geoPoint == null || !geoPoint.isValid()) {
                    geoPoint = LocationProvider.getInstance().getLastGeoPoint();
                }

                if (geoPoint != null) {
                    Bundle mcLngLat = CoordinateTransformUtil.lngLatToMercator(geoPoint.getLongitudeE6() / 100000.0, geoPoint.getLatitudeE6() / 100000.0);
                    mapStatus.centerPtX = mcLngLat.getDouble("MCx_D");
                    mapStatus.centerPtY = mcLngLat.getDouble("MCy_D");
                }
            }

            MapStatus.WinRound mapBound = mapStatus.winRound;
            mapBound.left = 0;
            mapBound.top = 0;
            mapBound.right = 0;
            mapBound.bottom = 0;

            LogModule logModule = LogModule.PRO_NAV;
            if (logModule.isOpen()) {
                logModule.printLog("RGFlipNaviViewAngle", "setMapStatus -> " + mapStatus);
            }

            MapController offsetController = state.getMapController();
            if (offsetController != null) {
                // The offset is set on its own, narrowed to int, before setMapStatus applies the
                // whole status with arc animation.
                offsetController.setMapOffset((int)mapStatus.xOffset, (int)mapStatus.yOffset, true);
            }
            MapController statusController = state.getMapController();
            if (statusController != null) {
                statusController.setMapStatus(mapStatus, MapUtils2.AnimationType.eAnimationArc, 0, false);
            }
            BNRouteGuider.getInstance().setBrowseStatus(false);
        }
    }

    @Override
    public void setMapShowScreenRect(int mode, UiContext state) {
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isOpen()) {
            logModule.printLog("RGFlipNaviViewAngle", "setMapShowScreenRect: " + mode);
        }
        // A null state or map controller leaves the visible rectangle unchanged. The mode value
        // only feeds the log line.
        if (state != null) {
            MapController mapController = state.getMapController();
            if (mapController != null) {
                mapController.setMapShowScreenRect(
                        0,
                        state.getUiAdapter().getDimensionPixelSize(R.dimen.nsdk_rg_guide_panel_ss_view_height),
                        state.getScreenInfo().getWidthPixels(),
                        state.getScreenInfo().getHeightPixels()
                );
            }
        }
    }

    @Override
    public void update(int mode, int actionType, UiContext state, Bundle from) {
        if (actionType == 1) {
            applyMapStatus(mode, state, from);
        } else {
            onFlipStateChanged(mode, state, from);
        }
    }

    private final void onFlipStateChanged(int mode, UiContext state, Bundle from) {
    }
}
