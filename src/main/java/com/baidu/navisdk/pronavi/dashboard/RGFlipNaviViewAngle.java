/*
 * Positions the navigation map for the flipped dashboard layout. setViewAngle sends mode 1 to
 * applyFlipViewAngle and any other mode to resetViewAngle, while setMapShowScreenRect limits the
 * map's visible area to the part of the screen above the dashboard panel. The flip path first
 * switches the rotate mode and resets route choice and map-mode state. It then copies the
 * controller's current MapStatus and gives it a raised center, the car's heading, a -45 overlook
 * and a center on the vehicle or the last known location. Finally it applies the offset and the
 * status through the UiContext's map controller and clears the route guider's browse status.
 */
package com.baidu.navisdk.pronavi.dashboard;

import android.os.Bundle;

import com.baidu.navisdk.api.common.data.GeoPoint;
import com.baidu.navisdk.api.location.impl.LocationApi;
import com.baidu.navisdk.api.map.impl.MapApi;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.viewangle.NaviViewAngle;
import com.baidu.navisdk.ui.routeguide.control.RGMapModeControl;
import com.baidu.navisdk.ui.routeguide.control.RouteChooseManager;
import com.baidu.navisdk.util.common.CoordinateUtil;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.logic.LocationUtil;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comapi.map.MapConstants;
import com.baidu.nplatform.comapi.map.MapViewController;

public final class RGFlipNaviViewAngle implements NaviViewAngle<UiContext> {

    @Override
    public void setViewAngle(int orientation, int mode, UiContext uiContext, Bundle bundle) {
        if (mode == 1) {
            applyFlipViewAngle(orientation, uiContext, bundle);
        } else {
            resetViewAngle(orientation, uiContext, bundle);
        }
    }

    @Override // com.baidu.navisdk.pronavi.viewangle.NaviViewAngle
    public void setMapShowScreenRect(int orientation, UiContext uiContext) {
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isDebugEnabled()) {
            logModule.debug("RGFlipNaviViewAngle", "setMapShowScreenRect: " + orientation);
        }
        // With no context or no map controller, the visible area is left unchanged.
        if (uiContext != null) {
            MapViewController mapController = uiContext.getMapController();
            if (mapController != null) {
                // The visible rectangle spans the full width, and its height is the screen height
                // less the dashboard panel height and a further 12 dp dimension; for example, a
                // 2000 px screen with a 300 px panel and a 36 px gap gives a bottom edge of 1664.
                mapController.setScreenShowRect(0, 0, uiContext.getScreen().getWidthPixels(), (uiContext.getScreen().getHeightPixels() - uiContext.getResHelper().getDimensionPixelSize(R.dimen.nsdk_rg_eta_panel_dash_board_view_height)) - uiContext.getResHelper().getDimensionPixelSize(R.dimen.navi_dimens_12dp));
            }
        }
    }

    private final void resetViewAngle(int orientation, UiContext uiContext, Bundle bundle) {
    }

    private final void applyFlipViewAngle(int orientation, UiContext uiContext, Bundle bundle) {
        MapApi.getInstance().setRotateMode(2);
        RouteChooseManager.getInstance().reset();
        RGMapModeControl.getInstance().updateState(true);
        MapViewController mapController;
        MapStatus mapStatus;
        // The context and its controller must both exist; otherwise no status is built and none of
        // the map changes below happen, although the three global state updates above have already
        // run.
        if (uiContext != null && (mapController = uiContext.getMapController()) != null) {
            mapStatus = mapController.getMapStatus();
        } else {
            mapStatus = null;
        }
        if (mapStatus != null) {
            // Move the map center away from the middle of the screen by an orientation dependent distance
            int yOffset = -(uiContext.getScreen().getHeightPixels() / 2 - (orientation == 2 ? uiContext.getResHelper().dp2px(100) : uiContext.getResHelper().dp2px(130)));
            // The center moves upward by half the screen height less 100 dp (orientation 2) or 130 dp
            // (other orientations). For example, a 2000 px screen with a 300 px offset gives a yOffset of
            // -(1000 - 300) = -700.
            mapStatus.xOffset = 0L;
            mapStatus.yOffset = yOffset;
            float rotation = (float) BNRouteGuider.getInstance().GetCarRotateAngle();
            mapStatus.rotation = rotation;
            // A heading in the range [0, 0.01) is raised to 0.01, so an exact zero heading is
            // never passed on; negative and larger headings are kept as read.
            if (rotation < 0.01F && rotation >= 0.0F) {
                mapStatus.rotation = 0.01F;
            }
            mapStatus.overlooking = -45;
            Bundle vehicleBundle = new Bundle();
            boolean hasVehicleInfo = BNRouteGuider.getInstance().getVehicleInfo(vehicleBundle);
            // Bundle.getDouble yields 0.0 for a missing key, so a failed or partial lookup falls
            // through to the zero checks below.
            double posX = vehicleBundle.getDouble("vehicle_stPosX");
            double posY = vehicleBundle.getDouble("vehicle_stPosY");
            // The vehicle position is used only when the lookup succeeded and both coordinates are
            // nonzero; it is then converted with CoordinateUtil.llToMc into the map's center
            // point.
            if (hasVehicleInfo && posX != 0.0 && posY != 0.0) {
                Bundle mcBundle = CoordinateUtil.llToMc(posX, posY);
                mapStatus.centerPtX = mcBundle.getDouble("MCx_D");
                mapStatus.centerPtY = mcBundle.getDouble("MCy_D");
            } else {
                // Fall back to the current location when no vehicle position is known
                GeoPoint point = LocationUtil.getCurrentPoint();
                // A missing or invalid current point is replaced by the location API's last point;
                // if that is also null, the center keeps the value from the controller's status.
                if (point == null || !point.isValid()) {
                    point = LocationApi.getInstance().getLastPoint();
                }
                if (point != null) {
                    Bundle mcBundle = CoordinateUtil.llToMc(point.getLongitudeE6() / 100000.0, point.getLatitudeE6() / 100000.0);
                    mapStatus.centerPtX = mcBundle.getDouble("MCx_D");
                    mapStatus.centerPtY = mcBundle.getDouble("MCy_D");
                }
            }
            // All four bound edges are zeroed before the status is applied.
            MapStatus.Bound bound = mapStatus.bound;
            bound.left = 0;
            bound.right = 0;
            bound.top = 0;
            bound.bottom = 0;
            LogModule logModule = LogModule.PRO_NAV;
            if (logModule.isDebugEnabled()) {
                logModule.debug("RGFlipNaviViewAngle", "setMapStatus -> " + mapStatus);
            }
            // Each of the two steps re-reads the controller from the context and skips itself when
            // none is returned.
            MapViewController offsetController = uiContext.getMapController();
            if (offsetController != null) {
                offsetController.setMapOffset((int) mapStatus.xOffset, (int) mapStatus.yOffset, true);
            }
            MapViewController statusController = uiContext.getMapController();
            if (statusController != null) {
                statusController.setMapStatus(mapStatus, MapConstants.AnimationType.eAnimationArc, 0, false);
            }
            BNRouteGuider.getInstance().setBrowseStatus(false);
        }
    }
}
