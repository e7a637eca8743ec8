/*
 * Shows the map logo image as a fixed-size dashboard bucket item, with its size and the spacing
 * after it both read from dimension resources through the UI context.
 */
package com.baidu.navisdk.pronavi.dashboard.bucket.item;

import android.util.Size;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig;
import com.baidu.navisdk.pronavi.ui.bucket.item.ImageBucketItem;

import androidx.lifecycle.LifecycleOwner;

public final class BaiduMapLogoBucketItem extends ImageBucketItem {

    /**
     * Min and max size both come from here, so the item never grows or shrinks: 66dp by 23dp,
     * converted to pixels.
     */
    private final Size getLogoSize() {
        int width = uiContext.getDimensionHelper().getDimensionPixelSize(R.dimen.navi_dimens_66dp);
        int height = uiContext.getDimensionHelper().getDimensionPixelSize(R.dimen.navi_dimens_23dp);
        return new Size(width, height);
    }

    @Override
    public int getItemSpacing(int size, int index) {
        return uiContext.getDimensionHelper().getDimensionPixelSize(R.dimen.navi_dimens_18dp);
    }

    public BaiduMapLogoBucketItem(UiContext uiContext, BucketConfig bucketConfig, LifecycleOwner activityContract) {
        // The logo drawable goes to the image item base; the remaining arguments are passed as 0
        // and null.
        super(uiContext, bucketConfig, R.drawable.nsdk_baidu_map_logo_dashboard, 0, null);
    }

    @Override
    public Size getMinSize(int index) {
        return getLogoSize();
    }

    @Override
    public Size getMaxSize(int index) {
        return getLogoSize();
    }
}
