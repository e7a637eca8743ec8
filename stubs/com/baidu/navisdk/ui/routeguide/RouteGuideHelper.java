// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.RouteGuideHelper (not served): what the
// guidance screen reads about the running guidance: its Activity, its UI context, the screen controller and the
// navigation centre (none here), and whether guidance is running.
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class RouteGuideHelper {
    private static final RouteGuideHelper INSTANCE = new RouteGuideHelper();
    private static volatile boolean navigating;
    private volatile UiContext uiContext;
    private final ScreenController screenController = new ScreenController();

    /** Whether the guidance screen is full screen. */
    public static class ScreenController {
        private boolean fullScreen;

        public boolean isFullScreen() {
            return fullScreen;
        }

        public void setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }
    }

    /** The navigation centre of the map app (none in the SDK stand-in). */
    public interface NaviCenter {
        RouteController getRouteController();
    }

    public interface RouteController {
        com.baidu.navisdk.framework.interfaces.BoundsTarget getViewBoundsTarget();
    }

    public static RouteGuideHelper getInstance() {
        return INSTANCE;
    }

    public static boolean isNavigating() {
        return navigating;
    }

    public static void setNavigating(boolean running) {
        navigating = running;
    }

    public UiContext getUiContext() {
        return uiContext;
    }

    public void setUiContext(UiContext context) {
        uiContext = context;
    }

    public Activity getContext() {
        return uiContext != null ? uiContext.getActivity() : null;
    }

    public ScreenController getScreenController() {
        return screenController;
    }

    public NaviCenter getNaviCenter() {
        return null;
    }
}
