/*
 * Manages the dashboard's left priority bucket, whose view is looked up in the parent module's
 * content view. API requests with id 1017 are handled here by refreshing item visibility and
 * return null; every other request goes to the base component. A refresh acts only for type 2,
 * where it asks the items stored under ids 112 and 113 to recompute their visibility.
 */
package com.baidu.navisdk.pronavi.dashboard.bucket;

import android.view.View;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.dashboard.bucket.item.RGDashBoardSpeedGaugeItem;
import com.baidu.navisdk.pronavi.dashboard.bucket.item.RGDashBoardSpeedItem;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.routeguide.utils.RefreshTypeUtil;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;
import com.baidu.navisdk.util.common.LogModule;

import kotlin.jvm.internal.Intrinsics;

public final class RGDashBoardLeftBucketComponent<C extends UiContext> extends RGDashBoardBaseBucketComponent<C> {
    public RGDashBoardLeftBucketComponent(C c) {
        super(c, 0);
        Intrinsics.checkNotNullParameter(c, "uiContext");
    }

    @Override
    public ApiResult executeApi(ApiRequest apiRequest) {
        Intrinsics.checkNotNullParameter(apiRequest, "api");
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isDebugEnabled()) {
            logModule.debug(this.logTag, "execute: " + apiRequest);
        }
        if (apiRequest.getApiId() == 1017) {
            // paramA is read as the refresh type, and the whole request is passed along only for
            // logging.
            refreshBtnVisible(apiRequest.getParam("paramA"), apiRequest);
            return null;
        } else {
            return super.executeApi(apiRequest);
        }
    }

    @Override
    public String getComponentName() {
        return "RGDashBoardLeftBucketComponent";
    }

    @Override
    public View onContentViewCreate(int i, View view) {
        // The bucket must already exist in the parent's layout; a null parent produces a warning
        // and no content view.
        if (view != null) {
            setBucket((BNViewPriorityBucket) view.findViewById(R.id.bnav_dash_board_rg_left_bucket));
            return getBucketView();
        }
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isWarnEnabled()) {
            logModule.warn(this.logTag, "onContentViewCreate: parentModuleContentView is null ");
        }
        return null;
    }

    private final void refreshBtnVisible(int i, ApiRequest apiRequest) {
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isDebugEnabled()) {
            logModule.debug(this.logTag, "refreshBtnVisible: " + RefreshTypeUtil.getTypeName(i) + "," + apiRequest);
        }
        // Other refresh types only log. Each item is fetched by id and class and skipped when
        // absent, so either one can refresh without the other.
        if (i == 2) {
            RGDashBoardSpeedItem rGDashBoardSpeedItem = (RGDashBoardSpeedItem) getItem(112, RGDashBoardSpeedItem.class);
            if (rGDashBoardSpeedItem != null) {
                rGDashBoardSpeedItem.refreshVisible();
            }
            RGDashBoardSpeedGaugeItem rGDashBoardSpeedGaugeItem = (RGDashBoardSpeedGaugeItem) getItem(113, RGDashBoardSpeedGaugeItem.class);
            if (rGDashBoardSpeedGaugeItem != null) {
                rGDashBoardSpeedGaugeItem.refreshVisible();
            }
        }
    }
}
