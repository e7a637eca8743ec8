/*
 * Generic loader target that forwards ready and cleared events to subclass hooks. The view is only
 * stored for getView and is never drawn into here, and the transition argument is dropped.
 */
package com.baidu.navisdk.imageloader.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.navisdk.api.common.imageloader.IBNImageLoader;

/**
 * 图资CustomViewTarget
 */
public abstract class ImageLoaderCustomViewTarget<Z> implements IBNImageLoader.CustomTarget<Z> {

    private final View view;

    public ImageLoaderCustomViewTarget(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        onImageLoaderLoadCleared(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, IBNImageLoader.Transition<? super Z> transition) {
        onImageLoaderResourceReady(resource);
    }

    public void onImageLoaderLoadCleared(Drawable placeholder) {
    }

    /**
     * Subclasses must handle the loaded resource themselves, since nothing is displayed
     * automatically.
     */
    public abstract void onImageLoaderResourceReady(Z resource);


}
