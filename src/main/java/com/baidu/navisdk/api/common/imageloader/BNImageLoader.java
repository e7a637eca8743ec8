/*
 * Static facade over one shared image loader. init builds a Glide-backed loader through its
 * factory exactly once; every other call fetches it through getInstance, which throws
 * IllegalStateException until init has run, so init must come first.
 */
package com.baidu.navisdk.api.common.imageloader;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.impl.common.imageloader.BNGlideImageLoaderImpl;

import kotlin.jvm.internal.Intrinsics;

/**
 * 导航Image Loader的编程门面入口。
 *
 * <p>
 * 兼容Glide4。
 * </p>
 *
 * <p>
 * 先调用[init]进行初始化，然后调用[with]进行图片加载。
 * </p>
 */
public final class BNImageLoader {
    public static final BNImageLoader INSTANCE = new BNImageLoader();

    /**
     * Volatile so a thread that sees a non-null value also sees the fully built loader, which the
     * unlocked first check relies on.
     */
    private static volatile IBNImageLoader instance = null;

    public static final void init(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        if (instance == null) {
            synchronized (INSTANCE) {
                // Checked again under the lock so two threads calling init together create only
                // one loader; a later init with another context is ignored.
                if (instance == null) {
                    instance = new BNGlideImageLoaderImpl.FACTORY(appContext).createInstance();
                }
            }
        }
    }

    private BNImageLoader() {

    }

    public static final void clear(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        getInstance().clear(view);
    }

    /**
     * The context is only null-checked; every caller gets the same shared loader.
     */
    public static final IBNImageLoader get(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getInstance();
    }

    public static final IBNImageLoader getInstance() {
        IBNImageLoader loader = instance;
        if (loader == null) {
            throw new IllegalStateException("BNImageLoader not initialized, call init(appContext) first");
        } else {
            return loader;
        }
    }

    public static final IBNImageLoader.RequestBuilder with(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getInstance().with(context);
    }
}
