/*
 * Singleton holder that lazily creates an AssetsApiImpl as the AssetsApi, initializes it, and
 * caches it via ApiHolder.
 */
package com.baidu.navisdk.api.assets;

import com.baidu.navisdk.api.ApiHolder;
import com.baidu.navisdk.autoinject.annotation.Inject;
import com.baidu.navisdk.impl.assets.AssetsApiImpl;

public final class AssetsApiHolder extends ApiHolder<AssetsApi> {
    public static final AssetsApiHolder INSTANCE = new AssetsApiHolder();

    private AssetsApiHolder() {
    }

    @Override
    @Inject
    public AssetsApi createApi() {
        return new AssetsApiImpl();
    }
}
