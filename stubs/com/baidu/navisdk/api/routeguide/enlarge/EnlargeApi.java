// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.enlarge.EnlargeApi (not served): the
// enlarged-junction-map service; dispatcher hands it the engine's route-guide messages once it is registered.
package com.baidu.navisdk.api.routeguide.enlarge;

import com.baidu.navisdk.api.routeguide.RGMessageDispatcher;
import com.baidu.navisdk.api.routeguide.enlarge.interfaces.EnlargeListener;

public interface EnlargeApi {
    RGMessageDispatcher dispatcher = new RGMessageDispatcher();

    void register();

    void unregister();

    void addListener(EnlargeListener listener);

    void removeListener(EnlargeListener listener);
}
