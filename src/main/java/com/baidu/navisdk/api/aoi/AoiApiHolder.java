/*
 * Singleton holder that lazily supplies an AoiImpl as the AoiApi through the inherited create,
 * init and cache logic.
 */
package com.baidu.navisdk.api.aoi;

import com.baidu.navisdk.api.ApiHolder;
import com.baidu.navisdk.autoinject.annotation.Inject;
import com.baidu.navisdk.impl.aoi.AoiImpl;

/**
 * AOI API持有者
 */
public final class AoiApiHolder extends ApiHolder<AoiApi> {
    public static final AoiApiHolder INSTANCE = new AoiApiHolder();

    private AoiApiHolder() {
    }

    @Override
    @Inject
    public AoiApi createApi() {
        return new AoiImpl();
    }
}
