/*
 * Right bucket component that makes its buckets use NewEnergyBucketConfig and a plain
 * BucketFactory.
 */
package com.baidu.navisdk.pronavi.newenergy.ui.bucket.component;

import com.baidu.navisdk.pronavi.newenergy.ui.bucket.config.NewEnergyBucketConfig;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.RGRightBucketComponent;
import com.baidu.navisdk.pronavi.ui.bucket.factory.BucketFactory;

/**
 * 新能源右侧 组件
 */
public class RGNewEnergyRightBuckComponent extends RGRightBucketComponent {

    public RGNewEnergyRightBuckComponent(UiContext context) {
        super(context);
    }

    @Override
    public void initBuckets() {
        // Both objects are created lazily, only when null. A config or factory assigned earlier
        // survives this call, and calling it again does not replace them.
        if (bucketConfig == null) {
            bucketConfig =
                    new NewEnergyBucketConfig((UiContext) mContext);
        }
        if (bucketFactory == null) {
            bucketFactory = new BucketFactory();
        }
    }
}
