/*
 * The right-side counterpart of the truck left bucket component, non-generic here. initBucket
 * creates a TruckBucketConfig and a BucketViewFactory only for inherited fields that are still
 * null, so it can be called again without replacing existing instances.
 */
package com.baidu.navisdk.pronavi.truck.ui.bucket.component;

import com.baidu.navisdk.pronavi.truck.ui.bucket.config.TruckBucketConfig;
import com.baidu.navisdk.pronavi.ui.base.RGUiContext;
import com.baidu.navisdk.pronavi.ui.bucket.RGRightBucketComponent;
import com.baidu.navisdk.pronavi.ui.bucket.factory.BucketViewFactory;

public class RGTruckRightBuckComponent extends RGRightBucketComponent {
   public RGTruckRightBuckComponent(RGUiContext context) {
      super(context);
   }

   @Override
   public void initBucket() {
      if (mBucketConfig == null) {
         mBucketConfig = new TruckBucketConfig((RGUiContext) mContext);
      }

      if (mViewFactory == null) {
         mViewFactory = new BucketViewFactory();
      }

   }
}
