/*
 * The left bucket component of the truck navigation UI, which uses the truck bucket configuration.
 * initBucket sets the inherited config to a TruckBucketConfig and the view factory to a
 * BucketViewFactory only when each is still null. Instances set earlier are kept, and calling it
 * again replaces nothing.
 */
package com.baidu.navisdk.pronavi.truck.ui.bucket.component;

import com.baidu.navisdk.pronavi.truck.ui.bucket.config.TruckBucketConfig;
import com.baidu.navisdk.pronavi.ui.base.RGUiContext;
import com.baidu.navisdk.pronavi.ui.bucket.RGLeftBucketComponent;
import com.baidu.navisdk.pronavi.ui.bucket.factory.BucketViewFactory;

public final class RGTruckLeftBuckComponent<C extends RGUiContext> extends RGLeftBucketComponent<C> {
   public RGTruckLeftBuckComponent(C context) {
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
