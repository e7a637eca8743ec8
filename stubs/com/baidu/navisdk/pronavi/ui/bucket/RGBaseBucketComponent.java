// Part of the stand-ins for the Baidu navigation SDK's guidance buckets (not served): what the left and right
// bucket components share. initBuckets()/initBucket() (the subclass's hook, under either name) set the config and
// the view factory; the component then makes one view per button of its side.
package com.baidu.navisdk.pronavi.ui.bucket;

import android.view.View;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig;
import com.baidu.navisdk.pronavi.ui.bucket.factory.BucketFactory;
import com.baidu.navisdk.pronavi.ui.bucket.factory.BucketViewFactory;
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket;

import java.util.ArrayList;
import java.util.List;

public abstract class RGBaseBucketComponent<C extends UiContext> {
    protected final C mContext;
    protected BucketConfig bucketConfig;
    protected BucketConfig mBucketConfig;
    protected BucketFactory bucketFactory;
    protected BucketViewFactory mViewFactory;
    private final BNViewPriorityBucket.ItemLocation side;

    protected RGBaseBucketComponent(C context, BNViewPriorityBucket.ItemLocation side) {
        this.mContext = context;
        this.side = side;
    }

    public void initBuckets() {
    }

    public void initBucket() {
    }

    /** The buttons of this component's side, in the order of the config. */
    public List<BucketItemConfig> getItems() {
        initBuckets();
        initBucket();
        List<BucketItemConfig> out = new ArrayList<>();
        BucketConfig config = mBucketConfig != null ? mBucketConfig : bucketConfig;
        if (config == null) return out;
        for (BucketItemConfig item : config.getItems()) {
            if (item.location == side) out.add(item);
        }
        return out;
    }

    public List<View> createViews() {
        List<View> views = new ArrayList<>();
        for (BucketItemConfig item : getItems()) {
            views.add(mViewFactory != null ? mViewFactory.createView(mContext.getContext(), item)
                    : bucketFactory != null ? bucketFactory.createView(mContext.getContext(), item) : null);
        }
        return views;
    }
}
