// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2 (not served):
// one button of the small-screen guidance buckets, with the buttons that come after and before it.
package com.baidu.navisdk.pronavi.ui.bucket.config;

import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;

public class BucketConfig2 extends BucketItemConfig {
    public int[] nextItems = new int[0];
    public int[] previousItems = new int[0];

    public BucketConfig2(int id, int size, int priority, BNViewPriorityBucket.ItemLocation location) {
        super(id, size, priority, location);
    }

    public BucketConfig2 addNextItems(int... ids) {
        nextItems = ids;
        return this;
    }

    public BucketConfig2 addPreviousItems(int... ids) {
        previousItems = ids;
        return this;
    }
}
