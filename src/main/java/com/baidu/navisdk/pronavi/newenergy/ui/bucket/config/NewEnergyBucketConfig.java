/*
 * Bucket configuration for the new-energy UI. It takes the base item list unchanged and adds one
 * item of its own.
 */
package com.baidu.navisdk.pronavi.newenergy.ui.bucket.config;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;

import java.util.ArrayList;

public final class NewEnergyBucketConfig extends BucketConfig {
    public NewEnergyBucketConfig(UiContext uiContext) {
        super(uiContext);
    }

    @Override
    public void addItems(ArrayList<BucketItemConfig> list) {
        // The base items go in first, so the added item always sits last in the list. It is placed
        // at ItemLocation.END and linked to the listed paired and related ids.
        super.addItems(list);
        list.add(new BucketItemConfig(47, 12, 7, 2, BNViewPriorityBucket.ItemLocation.END, 0).withPairedIds(57, 19).withRelatedIds(46, 50, 55, 56));
    }
}
