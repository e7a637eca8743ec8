/*
 * Supplies the bucket item layout for small screens. The primary through septenary hooks add
 * nothing, so the list gets only main and end items. Three main items, 52, 53 and 54, sit at the
 * start and are chained through next and previous lists. Item 51 sits alone at the end. Ids 52 and
 * 53 are the ones the left bucket component looks up as the speed-limit and route items.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.base.bucket.BaseBucketConfig;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class SmallScreenBucketSetup extends BaseBucketConfig<BucketConfig2> {
    public SmallScreenBucketSetup(UiContext uiContext) {
        super(uiContext);
    }

    @Override
    public void addPrimaryItems(@NotNull ArrayList<BucketConfig2> list) {

    }

    @Override
    public void addSecondaryItems(@NotNull ArrayList<BucketConfig2> list) {

    }

    @Override
    public void addTertiaryItems(@NotNull ArrayList<BucketConfig2> list) {

    }

    @Override
    public void addQuaternaryItems(@NotNull ArrayList<BucketConfig2> list) {

    }

    @Override
    public void addQuinaryItems(@NotNull ArrayList<BucketConfig2> list) {

    }

    @Override
    public void addSenaryItems(@NotNull ArrayList<BucketConfig2> list) {

    }

    @Override
    public void addSeptenaryItems(@NotNull ArrayList<BucketConfig2> list) {

    }

    @Override
    public void addMainItems(@NotNull ArrayList<BucketConfig2> list) {
        // Each config takes an item id, two ints and a location. The neighbour lists mirror each
        // other: 52 names 54 then 53 as next, 53 names 54 as next and 52 as previous, and 54 names
        // 53 then 52 as previous.
        list.add(
                new BucketConfig2(52, 3, 5,
                        BNViewPriorityBucket.ItemLocation.START
                )
                        .addNextItems(54, 53)
        );
        list.add(
                new BucketConfig2(53, 3, 7,
                        BNViewPriorityBucket.ItemLocation.START
                )
                        .addNextItems(54)
                        .addPreviousItems(52)
        );
        list.add(
                new BucketConfig2(54, 4, 10,
                        BNViewPriorityBucket.ItemLocation.START
                )
                        .addPreviousItems(53, 52)
        );
    }

    @Override
    public void addEndItems(@NotNull ArrayList<BucketConfig2> list) {
        // Item 51 is the only end item; it passes 10 and 0 for the two numeric arguments and
        // declares no neighbours.
        list.add(
                new BucketConfig2(51, 10, 0,
                        BNViewPriorityBucket.ItemLocation.END
                )
        );
    }
}
