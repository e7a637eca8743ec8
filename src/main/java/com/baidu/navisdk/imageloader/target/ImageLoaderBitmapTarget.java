/*
 * Adapts the loader's bitmap callbacks into three subclass hooks: start, failure and ready. When
 * an ImageView was given, it also shows the placeholder, the error image or the loaded bitmap in
 * that view. Each callback runs its hook before touching the view, and a null view makes the
 * target callback-only.
 */
package com.baidu.navisdk.imageloader.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.navisdk.api.common.imageloader.IBNImageLoader;

/**
 * 图资BitmapTarget
 */
public abstract class ImageLoaderBitmapTarget implements IBNImageLoader.BitmapTarget {

    private final ImageView view;

    public ImageLoaderBitmapTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public void onBitmapFailed(Drawable placeholder) {
        onImageLoaderLoadFailed(placeholder);
        // A null failure drawable leaves the view's current image unchanged.
        if(this.view != null && placeholder != null) {
            view.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap resource) {
        onImageLoaderResourceReady(resource);
        if(this.view != null) {
            view.setImageBitmap(resource);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        onImageLoaderStart();
        if(this.view != null && placeHolderDrawable != null) {
            view.setImageDrawable(placeHolderDrawable);
        }
    }

    public ImageView getView() {
        return view;
    }

    public void onImageLoaderLoadFailed(Drawable errorDrawable) {
    }

    /**
     * This is the only required hook, because the start and failure hooks default to doing
     * nothing.
     */
    public abstract void onImageLoaderResourceReady(Bitmap bitmap);

    public void onImageLoaderStart() {
    }

}
