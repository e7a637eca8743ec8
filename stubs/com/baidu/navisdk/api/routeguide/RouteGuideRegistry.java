// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.RouteGuideRegistry (not served): where
// the guidance modules find the engine's controllers (here the route demo's).
package com.baidu.navisdk.api.routeguide;

import com.baidu.navisdk.api.routeguide.mockguide.MockGuideController;

public final class RouteGuideRegistry {
    public static final RouteGuideRegistry INSTANCE = new RouteGuideRegistry();
    private final MockGuideController mockGuideController = new MockGuideController();

    private RouteGuideRegistry() {
    }

    public MockGuideController getMockGuideController() {
        return mockGuideController;
    }
}
