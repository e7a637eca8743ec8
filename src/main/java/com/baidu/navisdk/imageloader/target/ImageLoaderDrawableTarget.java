/*
 * Drawable counterpart of the bitmap target. It forwards ready and cleared events to subclass
 * hooks and then, when an ImageView is set, shows the loaded drawable or the clearing placeholder
 * in that view.
 */
package com.baidu.navisdk.imageloader.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.navisdk.api.common.imageloader.IBNImageLoader;

/**
 * 图资DrawableTarget
 */
public abstract class ImageLoaderDrawableTarget implements IBNImageLoader.CustomTarget<Drawable> {

    private final ImageView view;

    public ImageLoaderDrawableTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        onImageLoaderLoadCleared(placeholder);
        // A null placeholder on clearing leaves the current image in place.
        if(this.view != null && placeholder != null) {
            view.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onResourceReady(Drawable resource, IBNImageLoader.Transition<? super Drawable> transition) {
        onImageLoaderResourceReady(resource);
        // The hook runs first, so it sees the resource before the view displays it.
        if(this.view != null) {
            this.view.setImageDrawable(resource);
        }
    }

    public ImageView getView() {
        return view;
    }

    public void onImageLoaderLoadCleared(Drawable placeholder) {
    }

    public abstract void onImageLoaderResourceReady(Drawable drawable);
}
