// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.vdr.VdrModule (not served): dead reckoning in
// tunnels. Without sensors here, a started handler gets the speed the stand-in engine last reported.
package com.baidu.navisdk.module.vdr;

import com.baidu.navisdk.api.routeguide.RouteGuideRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VdrModule {
    private static final List<VdrHandler> handlers = new CopyOnWriteArrayList<>();

    private VdrModule() {
    }

    public interface VdrHandler {
        void onVdrData(String key, VdrData data);
    }

    public static final class VdrData {
        public final float speed;

        public VdrData(float speed) {
            this.speed = speed;
        }

        public float getSpeed() {
            return speed;
        }
    }

    public static void start(VdrHandler handler) {
        if (handler == null || handlers.contains(handler)) return;
        handlers.add(handler);
        handler.onVdrData("speed", new VdrData(RouteGuideRegistry.GreenWaveManager.api.getCurrentSpeed()));
    }

    public static void stop(VdrHandler handler) {
        handlers.remove(handler);
    }
}
