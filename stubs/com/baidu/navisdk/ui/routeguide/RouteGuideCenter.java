// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.RouteGuideCenter (not served): the
// guidance screen's centre; its UI controller switches which layer of the small-screen UI is on top.
package com.baidu.navisdk.ui.routeguide;

public class RouteGuideCenter {
    private static final RouteGuideCenter INSTANCE = new RouteGuideCenter();
    private final UiController uiController = new UiController();

    public static RouteGuideCenter getInstance() {
        return INSTANCE;
    }

    public UiController getUiController() {
        return uiController;
    }

    public static class UiController {
        private boolean upperUiShown = true;

        public void switchUpperUi() {
            upperUiShown = !upperUiShown;
        }

        public boolean isUpperUiShown() {
            return upperUiShown;
        }
    }
}
