// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.item.ImageBucketItem (not served): a
// bucket entry that shows one image; a subclass gives its size and spacing.
package com.baidu.navisdk.pronavi.ui.bucket.item;

import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig;

public class ImageBucketItem {
    protected final UiContext uiContext;
    protected final BucketConfig bucketConfig;
    private final int imageRes;
    private ImageView view;

    public ImageBucketItem(UiContext uiContext, BucketConfig bucketConfig, int imageRes, int mask, Object marker) {
        this.uiContext = uiContext;
        this.bucketConfig = bucketConfig;
        this.imageRes = imageRes;
    }

    public View getView() {
        if (view == null) {
            view = new ImageView(uiContext.getContext());
            view.setImageResource(imageRes);
            Size size = getMinSize(0);
            if (size != null) view.setMinimumWidth(size.getWidth());
        }
        return view;
    }

    public int getItemSpacing(int size, int index) {
        return 0;
    }

    public Size getMinSize(int index) {
        return null;
    }

    public Size getMaxSize(int index) {
        return null;
    }
}
