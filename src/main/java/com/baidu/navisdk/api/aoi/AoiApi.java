/*
 * Declares the AOI component contract: toggling, keyed callback registration, raw byte input and
 * reset. DefaultImpls gives implementers static init and shutdown helpers that forward to
 * ApiComponent's shared defaults.
 */
package com.baidu.navisdk.api.aoi;

import com.baidu.navisdk.api.ApiComponent;
import com.baidu.navisdk.api.aoi.interfaces.AoiCallback;

/**
 * AOI API
 */
public interface AoiApi extends ApiComponent {

    void setEnabled(boolean enabled);

    void addListener(String key, AoiCallback callback);

    void sendData(byte[] data);

    void reset();

    final class DefaultImpls {
        public static void init(AoiApi api) {
            ApiComponent.DefaultImpls.init(api);
        }

        public static void shutdown(AoiApi api) {
            ApiComponent.DefaultImpls.shutdown(api);
        }
    }
}
