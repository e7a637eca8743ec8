// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.model.RouteGuideModelHelper (not served):
// whether the guidance models are shown (visible) and enabled.
package com.baidu.navisdk.ui.routeguide.model;

public class RouteGuideModelHelper {
    private static final RouteGuideModelHelper INSTANCE = new RouteGuideModelHelper();
    private volatile boolean visible = true;
    private volatile boolean enabled = true;

    public static RouteGuideModelHelper getInstance() {
        return INSTANCE;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
