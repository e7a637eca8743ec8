// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig (not
// served): one button of a guidance-screen bucket: its id, size, priority and side, and the ids of the buttons
// shown, hidden or paired with it.
package com.baidu.navisdk.pronavi.ui.bucket.config;

import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;

public class BucketItemConfig {
    public final int id;
    public final int size;
    public final int priority;
    public final int group;
    public final BNViewPriorityBucket.ItemLocation location;
    public final int marginType;
    public int[] pairedIds = new int[0];
    public int[] relatedIds = new int[0];
    public int[] hideWith = new int[0];
    public int[] showWith = new int[0];

    public BucketItemConfig(int id, int size, int priority, BNViewPriorityBucket.ItemLocation location) {
        this(id, size, priority, 0, location, 0);
    }

    public BucketItemConfig(int id, int size, int priority, int group, BNViewPriorityBucket.ItemLocation location, int marginType) {
        this.id = id;
        this.size = size;
        this.priority = priority;
        this.group = group;
        this.location = location;
        this.marginType = marginType;
    }

    public BucketItemConfig withPairedIds(int... ids) {
        pairedIds = ids;
        return this;
    }

    public BucketItemConfig withRelatedIds(int... ids) {
        relatedIds = ids;
        return this;
    }

    public BucketItemConfig setHideWith(int... ids) {
        hideWith = ids;
        return this;
    }

    public BucketItemConfig setShowWith(int... ids) {
        showWith = ids;
        return this;
    }
}
