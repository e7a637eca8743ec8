/*
 * Binds the left-side priority bucket view of the small-screen route guidance layout and answers
 * one visibility-refresh request. When the module content view is created, it finds the bucket by
 * id, hands it to the base class through bindBucket and returns the base class's bucket view. The
 * base constructor gets 0 here, where the right-hand component passes 1. A request with api id
 * 1017 is handled here, and every other id falls through to the base handler.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket;

import android.view.View;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.smallscreen.bucket.item.SmallScreenRouteItem;
import com.baidu.navisdk.pronavi.smallscreen.bucket.item.SmallScreenSpeedLimitItem;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.routeguide.utils.RGBtnIdUtils;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;
import com.baidu.navisdk.util.common.LogModule;

public final class RGSSLeftBucketComponent<C extends UiContext> extends RGSSBaseBucketComponent<C> {

    public RGSSLeftBucketComponent(C uiContext) {
        super(uiContext, 0);
    }

    @Override
    public String getComponentName() {
        return "RGSSLeftBucketComponent";
    }

    @Override
    public View onContentViewCreate(int componentId, View parentModuleContentView) {
        // A null parent means no bucket is bound at all: the warning is logged and null is
        // returned in place of a view.
        if (parentModuleContentView != null) {
            BNViewPriorityBucket bucketView = parentModuleContentView.findViewById(R.id.nsdk_ss_rg_left_bucket);
            bindBucket(bucketView);
            return getBucketView();
        } else {
            if (LogModule.PRO_NAV.isWarnEnabled()) {
                LogModule.PRO_NAV.warn(tag, "onContentViewCreate: parentModuleContentView is null ");
            }
            return null;
        }
    }

    @Override
    public ApiResult handleApi(ApiRequest request) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(tag, "execute: " + request);
        }
        switch (request.getApiId()) {
            // The request stops here and is not passed to super; null is returned as the result.
            case 1017:
                refreshBtnVisible(request.getInt("paramA"), request);
                return null;
            default:
                return super.handleApi(request);
        }
    }


    /**
     * The value is logged as a button name through RGBtnIdUtils, but only the value 2 does
     * anything. It makes the speed-limit item (id 52) and the route item (id 53) recompute their
     * visibility. Either lookup may yield null, so each is checked before use.
     */
    private void refreshBtnVisible(int visible, ApiRequest request) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(tag, "refreshBtnVisible: " + RGBtnIdUtils.getBtnName(visible) + "," + request);
        }
        if (visible == 2) {
            SmallScreenSpeedLimitItem speedLimitItem = (SmallScreenSpeedLimitItem) getItem(52, SmallScreenSpeedLimitItem.class);
            if (speedLimitItem != null) {
                speedLimitItem.refreshVisible();
            }
            SmallScreenRouteItem routeItem = (SmallScreenRouteItem) getItem(53, SmallScreenRouteItem.class);
            if (routeItem != null) {
                routeItem.refreshVisible();
            }
        }
    }
}
