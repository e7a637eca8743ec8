/*
 * Binds the right-side priority bucket of the small-screen guidance layout to the base bucket
 * component, passing 1 to the base constructor where the left component passes 0. It adds no API
 * handling of its own. If the parent view is null, it logs a warning and returns null, leaving no
 * bucket bound.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket;

import android.view.View;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;
import com.baidu.navisdk.util.common.LogModule;

public final class RGSSRightBucketComponent<C extends UiContext> extends RGSSBaseBucketComponent<C>
{
    public RGSSRightBucketComponent(C uiContext) {
        super(uiContext, 1);
    }

    @Override
    public String getComponentName() {
        return "RGSSRightBucketComponent";
    }

    @Override
    public View onContentViewCreate(int componentId, View parentModuleContentView) {
        if (parentModuleContentView != null) {
            BNViewPriorityBucket bucketView = parentModuleContentView.findViewById(R.id.nsdk_ss_rg_right_bucket);
            bindBucket(bucketView);
            return getBucketView();
        } else {
            if (LogModule.PRO_NAV.isWarnEnabled()) {
                LogModule.PRO_NAV.warn(tag, "onContentViewCreate: parentModuleContentView is null ");
            }
            return null;
        }
    }

}
