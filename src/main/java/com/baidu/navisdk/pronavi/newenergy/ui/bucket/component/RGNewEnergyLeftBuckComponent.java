/*
 * Left bucket component that makes its buckets use NewEnergyBucketConfig and a plain
 * BucketFactory.
 */
package com.baidu.navisdk.pronavi.newenergy.ui.bucket.component;

import com.baidu.navisdk.pronavi.newenergy.ui.bucket.config.NewEnergyBucketConfig;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.RGLeftBucketComponent;
import com.baidu.navisdk.pronavi.ui.bucket.factory.BucketFactory;

/**
 * 左侧GroupModule
 */
public class RGNewEnergyLeftBuckComponent<C extends UiContext> extends RGLeftBucketComponent<C> {

    public RGNewEnergyLeftBuckComponent(C context) {
        super(context);
    }

    @Override
    public void initBuckets() {
        // Both objects are created only when still null. A config or factory already set before
        // initBuckets runs is kept, and repeated calls create nothing new.
        if (bucketConfig == null) {
            bucketConfig =
                    new NewEnergyBucketConfig((UiContext) mContext);
        }
        if (bucketFactory == null) {
            bucketFactory = new BucketFactory();
        }
    }
}
