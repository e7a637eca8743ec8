// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.RGRightBucketComponent (not served):
// the guidance screen's right column of buttons (the config's END items).
package com.baidu.navisdk.pronavi.ui.bucket;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;

public class RGRightBucketComponent<C extends UiContext> extends RGBaseBucketComponent<C> {
    public RGRightBucketComponent(C context) {
        super(context, BNViewPriorityBucket.ItemLocation.END);
    }
}
