/*
 * Turns an ImageConfig into a request on the BNImageLoader builder. It then either starts that
 * request against a view or target (requestData) or returns a Bitmap directly (getObject). Both
 * paths go through the same steps in the same order. getBNRequestBuilder picks the decode type and
 * the source. applyRequestOptions adds placeholder, error, size, cache and crop settings. Finally
 * executeLoading or submit runs the request. A null config, a null source or a source of an
 * unsupported type ends the call without loading anything.
 */
package com.baidu.navisdk.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.baidu.navisdk.api.common.imageloader.BNImageLoader;
import com.baidu.navisdk.api.common.imageloader.IBNImageLoader;
import com.baidu.navisdk.imageloader.config.ImageConfig;
import com.baidu.navisdk.imageloader.interfaces.ILoader;

import java.io.File;

public class GlideLoader extends ILoader {

    private ImageConfig mImageConfig;

    /**
     * A placeholder or error Drawable takes precedence over the matching resource id, and an id of
     * 0 counts as not set. The size override applies only when both dimensions are positive, so a
     * 200x0 config leaves sizing to the loader. Memory caching is skipped only when the config
     * turns it off, and center crop is always added.
     */
    private void applyRequestOptions(IBNImageLoader.RequestBuilder builder, ImageConfig imageConfig) {
        if (imageConfig.getPlaceHolderDrawable() != null) {
            builder.placeholder(imageConfig.getPlaceHolderDrawable());
        } else if(imageConfig.getPlaceHolderResId() != 0) {
            builder.placeholder(imageConfig.getPlaceHolderResId());
        }
        if (imageConfig.getErrorDrawable() != null) {
            builder.error(imageConfig.getErrorDrawable());
        } else if(imageConfig.getErrorResId() != 0) {
            builder.error(imageConfig.getErrorResId());
        }
        if (imageConfig.getWidth() > 0 && imageConfig.getHeight() > 0) {
            builder.override(imageConfig.getWidth(), imageConfig.getHeight());
        }
        builder.diskCacheStrategy(2);
        if (!imageConfig.isMemoryCache()) {
            builder.skipMemoryCache(true);
        }
        builder.centerCrop();
    }

    /**
     * Picks exactly one destination in priority order: the plain target view, then the GIF target,
     * then the bitmap target, then the drawable target. If none is set, the request is still
     * started with a null callback.
     */
    private void executeLoading(IBNImageLoader.RequestBuilder builder, ImageConfig imageConfig) {
        if (imageConfig.getTargetView() != null) {
            builder.into(imageConfig.getTargetView());
        } else if (imageConfig.getImageLoaderGifTarget() != null) {
            handleGifTarget(builder, imageConfig);
        } else if (imageConfig.getImageLoaderBitmapTarget() != null) {
            handleBitmapTarget(builder, imageConfig);
        } else if (imageConfig.getImageLoaderDrawableTarget() != null) {
            handleDrawableTarget(builder, imageConfig);
        } else {
            builder.into((IBNImageLoader.RequestCallback) null);
        }
    }

    /**
     * Returns null, which makes callers skip loading, when the source is null or is not an Integer
     * resource id, String, Uri or File. asBitmap is checked before isGif, so a config with both
     * flags set decodes as a bitmap.
     */
    private IBNImageLoader.RequestBuilder getBNRequestBuilder(ImageConfig imageConfig) {
        Object source = imageConfig.getSource();
        if (source == null) {
            return null;
        }
        IBNImageLoader.RequestBuilder builder = BNImageLoader.with(imageConfig.getContext());
        if (imageConfig.isAsBitmap()) {
            builder.asBitmap();
        } else if (imageConfig.isGif()) {
            builder.asGif();
        }
        if (source instanceof Integer) {
            builder.load(((Integer) source).intValue());
        } else if (source instanceof String) {
            builder.load((String) source);
        } else if (source instanceof Uri) {
            builder.load((Uri) source);
        } else if (source instanceof File) {
            builder.load((File) source);
        } else {
            return null;
        }
        return builder;
    }

    /**
     * Follows the same builder-and-options path as requestData, but hands the configured width and
     * height to submit and returns the Bitmap it yields instead of loading into a target.
     */
    private Bitmap getBitmap(ImageConfig imageConfig) {
        if(imageConfig == null) {
            return null;
        }
        IBNImageLoader.RequestBuilder requestBuilder = getBNRequestBuilder(imageConfig);
        if (requestBuilder == null) {
            return null;
        }
        applyRequestOptions(requestBuilder, imageConfig);
        return requestBuilder.submit(imageConfig.getWidth(), imageConfig.getHeight());
    }

    /**
     * Forces bitmap decoding whatever the config's flags say, then binds the bitmap target
     * together with the config's target view.
     */
    private void handleBitmapTarget(IBNImageLoader.RequestBuilder builder, ImageConfig imageConfig) {
        builder.asBitmap();
        builder.intoBitmapTargetWithImageView(imageConfig.getTargetView(), imageConfig.getImageLoaderBitmapTarget());

    }

    /**
     * Forces GIF decoding even if the config asked for a bitmap, because the GIF target expects a
     * GIF drawable.
     */
    private void handleGifTarget(IBNImageLoader.RequestBuilder builder, ImageConfig imageConfig) {
        builder.asGif();
        builder.intoGifDrawableTarget(imageConfig.getImageLoaderGifTarget());
    }

    @Override
    public void requestData(ImageConfig imageConfig) {
        if(imageConfig == null) {
            return;
        }
        this.mImageConfig = imageConfig;
        // Exceptions thrown while building or starting the request are printed and not rethrown,
        // so callers of requestData do not see them.
        try {
            IBNImageLoader.RequestBuilder builder = getBNRequestBuilder(imageConfig);
            if (builder == null) {
                return;
            }
            applyRequestOptions(builder, imageConfig);
            executeLoading(builder, imageConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleDrawableTarget(IBNImageLoader.RequestBuilder builder, ImageConfig imageConfig) {
        builder.intoDrawableTarget(imageConfig.getImageLoaderDrawableTarget());
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void clearMemoryCache() {

    }

    @Override
    public void clearDiskCache() {

    }

    @Override
    public void clearMemoryCache(View view) {
        // A null view is ignored. Otherwise a builder is created from the view's own context and
        // the load tied to that view is cleared.
        if (view != null) {
            BNImageLoader.with(view.getContext()).clear(view);
        }
    }

    @Override
    public Object getObject(ImageConfig imageConfig) {
        return getBitmap(imageConfig);
    }

    @Override
    public void trimMemory(int level) {

    }

    @Override
    public void onLowMemory() {

    }
}
