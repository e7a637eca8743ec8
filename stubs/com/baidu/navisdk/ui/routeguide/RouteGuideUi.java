// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.RouteGuideUi (not served): texts of the
// guidance screen's voice panel (the hint shown when a command is not understood).
package com.baidu.navisdk.ui.routeguide;

public class RouteGuideUi {
    private static final RouteGuideUi INSTANCE = new RouteGuideUi();

    public static RouteGuideUi getInstance() {
        return INSTANCE;
    }

    public String getRejectHint() {
        return "没听清，请再说一遍";
    }
}
