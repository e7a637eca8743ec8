// Stand-in for the Baidu navigation SDK's image-loader strategy (com.baidu.navisdk.imageloader.interfaces.
// ILoader): what a loading back end (GlideLoader) implements.
package com.baidu.navisdk.imageloader.interfaces;

import android.view.View;

import com.baidu.navisdk.imageloader.config.ImageConfig;

public abstract class ILoader {
    public abstract void requestData(ImageConfig imageConfig);

    public abstract void pause();

    public abstract void resume();

    public abstract void clearMemoryCache();

    public abstract void clearDiskCache();

    public abstract void clearMemoryCache(View view);

    public abstract Object getObject(ImageConfig imageConfig);

    public abstract void trimMemory(int level);

    public abstract void onLowMemory();
}
