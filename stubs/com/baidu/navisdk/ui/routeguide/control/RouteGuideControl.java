// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.control.RouteGuideControl (not served): the
// guidance screen's view control: which overlay views (by id) and notifications are up, user operations, and the
// screen area its views cover; and the remaining time (s) the ETA service last told.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.framework.interfaces.BoundsTarget;

import java.util.HashSet;
import java.util.Set;

public class RouteGuideControl {
    private static final RouteGuideControl INSTANCE = new RouteGuideControl();
    private final Set<Integer> shownViews = new HashSet<>();
    private final Set<Integer> notifications = new HashSet<>();
    private boolean autoReset = true;
    private long lastUserOperation;
    private BoundsTarget boundsTarget;

    public static RouteGuideControl getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isViewShowing(int viewId) {
        return shownViews.contains(viewId);
    }

    public synchronized void showView(int viewId) {
        shownViews.add(viewId);
    }

    public synchronized void hideView(int viewId) {
        shownViews.remove(viewId);
    }

    public void setAutoReset(boolean autoReset) {
        this.autoReset = autoReset;
    }

    public boolean isAutoReset() {
        return autoReset;
    }

    public void onUserOperation() {
        lastUserOperation = System.currentTimeMillis();
    }

    /** Makes room for a panel (closes what a panel replaces). */
    public synchronized void prepareForPanel() {
        shownViews.clear();
    }

    /** Whether a notification of that type may show now (one of each at a time). */
    public synchronized boolean isNotificationAllowed(int type) {
        return !notifications.contains(type);
    }

    public synchronized void clearNotifications() {
        notifications.clear();
    }

    public synchronized void dismissNotification(int type) {
        notifications.remove(type);
    }

    public BoundsTarget getBoundsTarget() {
        return boundsTarget;
    }

    public void setBoundsTarget(BoundsTarget target) {
        boundsTarget = target;
    }

    private static volatile int remainTime;

    public static void updateRemainTime(int seconds) {
        remainTime = seconds;
    }

    public static int getRemainTime() {
        return remainTime;
    }
}
