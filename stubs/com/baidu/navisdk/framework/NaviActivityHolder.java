// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.NaviActivityHolder (not served): the activity
// the navigation pages run in, the one that hosts the guidance (b() or getInstance() the holder; a() the activity,
// null when none is set; getActivity() falls back to the guidance page's).
package com.baidu.navisdk.framework;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class NaviActivityHolder {
    private static final NaviActivityHolder INSTANCE = new NaviActivityHolder();
    private volatile WeakReference<Activity> activity = new WeakReference<>(null);

    public static NaviActivityHolder b() {
        return INSTANCE;
    }

    public static NaviActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity a() {
        return activity.get();
    }

    public Activity getActivity() {
        Activity a = activity.get();
        return a != null ? a : com.baidu.navisdk.ui.routeguide.RouteGuideHelper.getInstance().getContext();
    }

    public void set(Activity a) {
        activity = new WeakReference<>(a);
    }

    public void setActivity(Activity activity) {
        set(activity);
    }
}
