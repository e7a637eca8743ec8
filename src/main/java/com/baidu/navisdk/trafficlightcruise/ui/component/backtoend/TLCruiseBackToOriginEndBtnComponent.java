/*
 * Shows a button that routes the user back to the main destination point, visible only on the
 * navirouteguide_destrecpanel page. Visibility is set on start and again on each orientation
 * change from the page tag alone. A click reads the main POI node from the global destination data
 * and converts its E6 coordinates, and those of the current location, to Mercator. It then builds
 * a direction URL from both points and hands it to the account session to open.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.backtoend;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.api.common.data.RoutePlanNode;
import com.baidu.navisdk.api.common.data.destrec.DestRecData;
import com.baidu.navisdk.api.location.core.LocationProvider;
import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.framework.AccountSession;
import com.baidu.navisdk.framework.data.model.global.GlobalDataModel;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.common.LogModule;

/**
 * 返回原终点按钮组件
 */
public final class TLCruiseBackToOriginEndBtnComponent extends CruiseComponent<TLCruiseUiContext> {

    /**
     * Found by initView; stays null when the parent is null or the id is absent, and then
     * visibility and click handling are skipped.
     */
    private View backToOriginEndBtn;

    public TLCruiseBackToOriginEndBtnComponent(final TLCruiseUiContext context) {
        super(context);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        initBackToOriginEndBtn();
    }

    private int getBackToOriginEndBtnId() {
        return R.id.bnav_back_to_origin_end_btn;
    }

    @Override
    public View initView(int resId, View parent) {
        backToOriginEndBtn = parent != null ? parent.findViewById(getBackToOriginEndBtnId()) : null;
        return backToOriginEndBtn;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any other page tag hides the button, so the same component can sit in layouts where it
        // must not appear.
        if ("navirouteguide_destrecpanel".equals(mContext.getPageTag())) {
            if (backToOriginEndBtn != null) {
                backToOriginEndBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (backToOriginEndBtn != null) {
                backToOriginEndBtn.setVisibility(View.GONE);
            }
        }
    }

    private void initBackToOriginEndBtn() {
        if (backToOriginEndBtn != null) {
            backToOriginEndBtn.setOnClickListener(view -> {
                openRouteToOriginEnd();
            });
        }
    }

    @Override
    public void handleOrientationChanged(Configuration configuration) {
        super.handleOrientationChanged(configuration);
        // Repeats the onStart rule so the button keeps its page-tag visibility after a rotation.
        if ("navirouteguide_destrecpanel".equals(mContext.getPageTag())) {
            if (backToOriginEndBtn != null) {
                backToOriginEndBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (backToOriginEndBtn != null) {
                backToOriginEndBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getTag() {
        return "CruiseBackToOriginEndComponent";
    }

    private void openRouteToOriginEnd() {
        StringBuilder param = new StringBuilder();
        DestRecData destrec = getUiContext().getGlobalModel(GlobalDataModel.class).getDestRecData();
        // Nothing opens when the destination data or its main POI node is null.
        if (destrec != null) {
            RoutePlanNode mainPoiNode = destrec.getMainPoiNode();
            if (mainPoiNode != null) {
                if (LogModule.CRUISE.isEnabled()) {
                    LogModule.CRUISE.e(mTag, "backToOriginEnd->destMainPoiNode=" + mainPoiNode);
                }
                String uid = mainPoiNode.getUID();
                String name = mainPoiNode.getName();
                // E6 values are degrees times one million as integers; the returned bundle holds
                // Mercator x and y as doubles, read as 0 if a key is absent.
                Bundle bundle = CoordinateTransformUtil.e6ToMercator(mainPoiNode.getLongitudeE6(), mainPoiNode.getLatitudeE6());
                double mcX = bundle.getDouble("MCx_D", 0);
                double mcY = bundle.getDouble("MCy_D", 0);
                param.append("baidumap://map/direction?");
                // The origin, destination, uid and coordinate type are appended only for a
                // non-empty uid; otherwise the URL is just the direction prefix.
                if (uid != null && !uid.isEmpty()) {
                    LocationData currentPoi = LocationProvider.getInstance().getCurLocation();
                    if (currentPoi != null) {
                        // Degrees are scaled to E6 with a truncating cast, e.g. longitude 116.4042
                        // becomes 116404200; the origin part is left out when no current location
                        // is known.
                        Bundle curBundle = CoordinateTransformUtil.e6ToMercator((int) (currentPoi.longitude * 1e6), (int) (currentPoi.latitude * 1e6));
                        param.append("&origin=name:我的位置|latlng:" + curBundle.getDouble("MCy_D", 0) + "," + curBundle.getDouble("MCx_D", 0));
                    }
                    // latlng is written as Mercator y then x, the same order as the origin; the
                    // name is URI-encoded so characters such as | or & cannot break the query.
                    param.append("&destination=name:").append(Uri.encode(name)).append("|latlng:").append(mcY).append(",").append(mcX).append("&");
                    param.append("destination_uid=" + uid).append("&");
                    param.append("coord_type=bd09mc").append("&");
                    param.append("from_baidumap=true");
                }
                Bundle b = new Bundle();
                // The URL is passed under the key url for the account session to open.
                b.putString("url", param.toString());
                AccountSession.openUrl(b);
            }
        }
    }
}
