/*
 * Builds the truck navigation bucket layout by adding BucketItemConfig entries to lists supplied
 * by the caller. addBaseItems keeps the inherited base entries and appends one START entry.
 * addTruckItems does not call super, so its four END entries are all it contributes.
 */
package com.baidu.navisdk.pronavi.truck.ui.bucket.config;

import com.baidu.navisdk.pronavi.ui.base.RGUiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;

import java.util.ArrayList;

public final class TruckBucketConfig extends BucketConfig {
   public TruckBucketConfig(RGUiContext uiContext) {
      super(uiContext);
   }

   @Override
   public void addBaseItems(ArrayList<BucketItemConfig> list) {
      super.addBaseItems(list);
      // super runs first, so this entry comes after every inherited base entry in the list.
      list.add(new BucketItemConfig(110, 110, 11, BNViewPriorityBucket.ItemLocation.START));
   }

   @Override
   public void addTruckItems(ArrayList<BucketItemConfig> list) {
      // This entry uses the six-argument constructor, while the three entries after it use the
      // four-argument one. The numbers are passed to BucketItemConfig as they are.
      list.add(new BucketItemConfig(19, 6, 3, 2, BNViewPriorityBucket.ItemLocation.END, 0));
      list.add(new BucketItemConfig(29, 10, 0, BNViewPriorityBucket.ItemLocation.END));
      list.add(new BucketItemConfig(24, 1, 2, BNViewPriorityBucket.ItemLocation.END));
      list.add(new BucketItemConfig(23, 1, 15, BNViewPriorityBucket.ItemLocation.END));
   }
}
