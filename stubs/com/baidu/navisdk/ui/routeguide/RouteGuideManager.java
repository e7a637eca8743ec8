// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.RouteGuideManager (not served): the
// guidance screen's top bar and enlarged-junction-map controllers.
package com.baidu.navisdk.ui.routeguide;

public class RouteGuideManager {
    private static final RouteGuideManager INSTANCE = new RouteGuideManager();
    private final TopBarController topBarController = new TopBarController();
    private final EnlargeMapController enlargeMapController = new EnlargeMapController();

    public static RouteGuideManager getInstance() {
        return INSTANCE;
    }

    public TopBarController getTopBarController() {
        return topBarController;
    }

    public EnlargeMapController getEnlargeMapController() {
        return enlargeMapController;
    }

    public void hideEnlargeMap() {
        enlargeMapController.showing = false;
    }

    /** The guidance screen's top bar. */
    public static class TopBarController {
        private boolean visible = true;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }

        public void restore() {
            visible = true;
        }

        public void hideDelayed(long delayMs) {
            visible = false;
        }
    }

    public static class EnlargeMapController {
        private boolean showing;

        public boolean isShowing() {
            return showing;
        }

        public void setShowing(boolean showing) {
            this.showing = showing;
        }
    }
}
