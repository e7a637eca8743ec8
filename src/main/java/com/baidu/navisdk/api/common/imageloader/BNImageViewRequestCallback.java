/*
 * Base ViewTargetCallback for subclasses. Only load-cleared runs the interface default; the start,
 * failure and ready hooks do nothing.
 */
package com.baidu.navisdk.api.common.imageloader;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public class BNImageViewRequestCallback implements IBNImageLoader.ViewTargetCallback {
    @Override
    public void onLoadCleared(Drawable drawable) {
        IBNImageLoader.ViewTargetCallback.DefaultImpls.onLoadCleared(this, drawable);
    }

    @Override
    public void onLoadFailed(Drawable error) {

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Drawable resource) {
        // Throws when resource is null, so a subclass that calls super here gets the same null
        // check.
        Intrinsics.checkNotNullParameter(resource, "resource");

    }
}
