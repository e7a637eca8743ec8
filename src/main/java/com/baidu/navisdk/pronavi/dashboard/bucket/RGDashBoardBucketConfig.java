/*
 * Declares which items the dashboard's priority buckets hold. The dashboard group gets four items
 * and the end group one, while every other group hook only checks its list for null and adds
 * nothing. Each item is a BucketItemConfig with an id, two numeric settings and a start or end
 * location. Items 112, 113 and 114 are tied to one another through setHideWith and setShowWith
 * links.
 */
package com.baidu.navisdk.pronavi.dashboard.bucket;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.base.bucket.BaseBucketConfig;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public class RGDashBoardBucketConfig extends BaseBucketConfig<BucketItemConfig> {
    public RGDashBoardBucketConfig(UiContext uiContext) {
        super(uiContext);
        Intrinsics.checkNotNullParameter(uiContext, "uiContext");
    }

    @Override
    public void addStartItems(ArrayList<BucketItemConfig> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }

    @Override
    public void addDashBoardItems(ArrayList<BucketItemConfig> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Item 112 is the id the left bucket component reads as an RGDashBoardSpeedItem, and its
        // hide links name both 114 and 113.
        list.add(new BucketItemConfig(112, 3, 5, BNViewPriorityBucket.ItemLocation.START).setHideWith(114, 113));
        // Item 114 carries show links to 113 and 112, the reverse of the hide links those two set
        // toward it.
        list.add(new BucketItemConfig(114, 4, 10, BNViewPriorityBucket.ItemLocation.START).setShowWith(113, 112));
        // Item 113 is the id the left bucket component reads as an RGDashBoardSpeedGaugeItem, and
        // it is linked to hide with 114 and show with 112.
        list.add(new BucketItemConfig(113, 3, 7, BNViewPriorityBucket.ItemLocation.START).setHideWith(114).setShowWith(112));
        // Item 115 sits at the END location within the dashboard group and has no links to other
        // items.
        list.add(new BucketItemConfig(115, 10, 0, BNViewPriorityBucket.ItemLocation.END));
    }

    @Override
    public void addEndItems(ArrayList<BucketItemConfig> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The end group holds a single item, 116, also without links.
        list.add(new BucketItemConfig(116, 1, 15, BNViewPriorityBucket.ItemLocation.END));
    }

    @Override
    public void addMiddleItems(ArrayList<BucketItemConfig> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }

    @Override
    public void addExtraItems(ArrayList<BucketItemConfig> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }

    @Override
    public void addOptionalItems(ArrayList<BucketItemConfig> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }

    @Override
    public void addHiddenItems(ArrayList<BucketItemConfig> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }

    @Override
    public void addOverlayItems(ArrayList<BucketItemConfig> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }

    @Override
    public void addFooterItems(ArrayList<BucketItemConfig> list) {
        Intrinsics.checkNotNullParameter(list, "list");
    }
}
