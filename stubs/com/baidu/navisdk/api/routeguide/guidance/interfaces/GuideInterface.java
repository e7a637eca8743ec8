// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.interfaces.GuideInterface (not
// served): the guidance service (BNGuidanceImpl); guideRegistry holds the one that is initialised.
package com.baidu.navisdk.api.routeguide.guidance.interfaces;

import com.baidu.navisdk.api.routeguide.guidance.data.GuideInfo;

public interface GuideInterface {
    Registry guideRegistry = new Registry();

    void onInit();

    void onRelease();

    void addGuideListener(GuideListener listener);

    void removeGuideListener(GuideListener listener);

    GuideInfo getFirstGuideInfo(int firstGuideStatus, boolean isNaviChanged);

    /** The registered guidance services. */
    final class Registry {
        private final java.util.List<GuideInterface> services = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void register(GuideInterface service) {
            if (!services.contains(service)) services.add(service);
        }

        public void unregister(GuideInterface service) {
            services.remove(service);
        }

        public GuideInterface get() {
            return services.isEmpty() ? null : services.get(services.size() - 1);
        }
    }
}
