// Stand-in for the Baidu navigation SDK's material API (com.baidu.navisdk.api.material.MaterialApi): the
// registered implementation is kept by Companion.
package com.baidu.navisdk.api.material;

import com.baidu.navisdk.api.material.data.MaterialData;
import com.baidu.navisdk.api.material.data.RefreshType;
import com.baidu.navisdk.api.material.interfaces.MaterialListener;

import java.util.List;

public interface MaterialApi {
    Companion Companion = new Companion();

    void addListener(MaterialListener listener, RefreshType refreshType, String refreshVal, String extParam);

    void removeListener(MaterialListener listener, RefreshType refreshType, String refreshVal, String extParam);

    List<MaterialData> getMaterials(String containerId);

    void register();

    void unregister();

    final class Companion {
        private volatile MaterialApi instance;

        public void registerInstance(MaterialApi api) {
            instance = api;
        }

        public void unregisterInstance(MaterialApi api) {
            if (instance == api) instance = null;
        }

        public MaterialApi getInstance() {
            return instance;
        }
    }
}
