// Stand-in for the Baidu navigation SDK's image request description (com.baidu.navisdk.imageloader.config.
// ImageConfig): the source, size, placeholder/error images, cache flag and where the result goes; built with
// its Builder.
package com.baidu.navisdk.imageloader.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.navisdk.api.common.imageloader.IBNImageLoader;

public class ImageConfig {
    private Context context;
    private Object source;
    private int width;
    private int height;
    private Drawable placeHolderDrawable;
    private int placeHolderResId;
    private Drawable errorDrawable;
    private int errorResId;
    private boolean memoryCache = true;
    private boolean asBitmap;
    private boolean gif;
    private ImageView targetView;
    private IBNImageLoader.BitmapTarget imageLoaderBitmapTarget;
    private IBNImageLoader.CustomTarget<Drawable> imageLoaderDrawableTarget;
    private IBNImageLoader.CustomTarget<IBNImageLoader.GifDrawableWrapper> imageLoaderGifTarget;

    public Context getContext() { return context; }
    public Object getSource() { return source; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Drawable getPlaceHolderDrawable() { return placeHolderDrawable; }
    public int getPlaceHolderResId() { return placeHolderResId; }
    public Drawable getErrorDrawable() { return errorDrawable; }
    public int getErrorResId() { return errorResId; }
    public boolean isMemoryCache() { return memoryCache; }
    public boolean isAsBitmap() { return asBitmap; }
    public boolean isGif() { return gif; }
    public ImageView getTargetView() { return targetView; }
    public IBNImageLoader.BitmapTarget getImageLoaderBitmapTarget() { return imageLoaderBitmapTarget; }
    public IBNImageLoader.CustomTarget<Drawable> getImageLoaderDrawableTarget() { return imageLoaderDrawableTarget; }
    public IBNImageLoader.CustomTarget<IBNImageLoader.GifDrawableWrapper> getImageLoaderGifTarget() { return imageLoaderGifTarget; }

    public static final class Builder {
        private final ImageConfig c = new ImageConfig();

        public Builder(Context context) { c.context = context; }

        public Builder source(Object source) { c.source = source; return this; }
        public Builder size(int width, int height) { c.width = width; c.height = height; return this; }
        public Builder placeholder(Drawable d) { c.placeHolderDrawable = d; return this; }
        public Builder placeholder(int resId) { c.placeHolderResId = resId; return this; }
        public Builder error(Drawable d) { c.errorDrawable = d; return this; }
        public Builder error(int resId) { c.errorResId = resId; return this; }
        public Builder memoryCache(boolean use) { c.memoryCache = use; return this; }
        public Builder asBitmap() { c.asBitmap = true; return this; }
        public Builder asGif() { c.gif = true; return this; }
        public Builder into(ImageView view) { c.targetView = view; return this; }
        public Builder into(IBNImageLoader.BitmapTarget target) { c.imageLoaderBitmapTarget = target; return this; }
        public Builder intoDrawable(IBNImageLoader.CustomTarget<Drawable> target) { c.imageLoaderDrawableTarget = target; return this; }
        public Builder intoGif(IBNImageLoader.CustomTarget<IBNImageLoader.GifDrawableWrapper> target) { c.imageLoaderGifTarget = target; return this; }

        public ImageConfig build() { return c; }
    }
}
