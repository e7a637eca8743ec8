// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.control.RouteGuideWindowControl (not
// served): the panel shown over the guidance screen (one at a time).
package com.baidu.navisdk.ui.routeguide.control;

public class RouteGuideWindowControl {
    private static final RouteGuideWindowControl INSTANCE = new RouteGuideWindowControl();
    private volatile Object panel;

    public static RouteGuideWindowControl getInstance() {
        return INSTANCE;
    }

    public void showPanel(Object panel) {
        this.panel = panel;
    }

    public void hidePanel(int panelType) {
        panel = null;
    }

    public Object getPanel() {
        return panel;
    }
}
