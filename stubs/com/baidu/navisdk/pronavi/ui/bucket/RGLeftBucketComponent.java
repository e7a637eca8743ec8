// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.RGLeftBucketComponent (not served):
// the guidance screen's left column of buttons (the config's START items).
package com.baidu.navisdk.pronavi.ui.bucket;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;

public class RGLeftBucketComponent<C extends UiContext> extends RGBaseBucketComponent<C> {
    public RGLeftBucketComponent(C context) {
        super(context, BNViewPriorityBucket.ItemLocation.START);
    }
}
