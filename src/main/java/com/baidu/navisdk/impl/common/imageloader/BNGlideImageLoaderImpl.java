/*
 * Implements the navigation image loader interface on top of Glide, with a nested factory that
 * creates loaders bound to one application context. Cache-wide operations, clearing and trimming
 * memory, use that stored application context. Pausing, resuming and clearing work on the Glide
 * request manager of the context or view passed in, so they affect only the requests tied to it.
 */
package com.baidu.navisdk.impl.common.imageloader;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.api.common.imageloader.IBNImageLoader;
import com.bumptech.glide.Glide;

public final class BNGlideImageLoaderImpl implements IBNImageLoader {
    private final Context appContext;

    public static final class FACTORY implements IBNImageLoader.Factory {
        private final Context appContext;

        public FACTORY(Context appContext) {
            this.appContext = appContext;
        }

        @Override // com.baidu.navisdk.api.common.imageloader.IBNImageLoader.Factory
        public IBNImageLoader createInstance() {
            // Each call makes a new loader that shares the factory's context.
            return new BNGlideImageLoaderImpl(this.appContext);
        }
    }

    public BNGlideImageLoaderImpl(Context appContext) {
        this.appContext = appContext;
    }

    @Override // com.baidu.navisdk.api.common.imageloader.IBNImageLoader
    public void clearMemoryCache() {
        Glide.get(this.appContext).clearMemory();
    }

    @Override // com.baidu.navisdk.api.common.imageloader.IBNImageLoader
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override // com.baidu.navisdk.api.common.imageloader.IBNImageLoader
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override // com.baidu.navisdk.api.common.imageloader.IBNImageLoader
    public void trimMemory(int level) {
        Glide.get(this.appContext).trimMemory(level);
    }

    @Override // com.baidu.navisdk.api.common.imageloader.IBNImageLoader
    public IBNImageLoader.RequestBuilder with(Context context) {
        // Request building is handed to BNGlide4RequestBuilder with the caller's context. The
        // stored application context is not used here.
        return new BNGlide4RequestBuilder(context);
    }

    @Override // com.baidu.navisdk.api.common.imageloader.IBNImageLoader
    public void clear(View view) {
        Glide.with(view.getContext()).clear(view);
    }
}
