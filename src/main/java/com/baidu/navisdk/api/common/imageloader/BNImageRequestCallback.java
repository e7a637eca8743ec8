/*
 * Base RequestCallback that subclasses can extend to override only the events they care about. The
 * clear, fail and ready events run the interface's default bodies, and the start event does
 * nothing.
 */
package com.baidu.navisdk.api.common.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BNImageRequestCallback implements IBNImageLoader.RequestCallback {
    @Override
    public void onLoadCleared(Drawable drawable) {
        // Kotlin compiles interface default bodies into static DefaultImpls methods, so this call
        // runs the interface's default behavior.
        IBNImageLoader.RequestCallback.DefaultImpls.onLoadCleared(this, drawable);
    }

    @Override
    public boolean onLoadFailed(Exception e) {
        // Returns whatever the interface default decides for a failed load.
        return IBNImageLoader.RequestCallback.DefaultImpls.onLoadFailed(this, e);
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public boolean onResourceReady(Object o, ImageView imageView) {
        return IBNImageLoader.RequestCallback.DefaultImpls.onResourceReady(this, o, imageView);
    }
}
