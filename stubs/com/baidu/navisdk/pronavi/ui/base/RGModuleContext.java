// Part of the stand-in for the Baidu navigation SDK's guidance components (not served): what one component module
// shares with the page (its Context; whether the route-choice view is up; whether dialogs are blocked).
package com.baidu.navisdk.pronavi.ui.base;

import android.content.Context;

public class RGModuleContext {
    private final Context context;
    private boolean routeChooseShowing;
    private boolean dialogBlocked;

    public RGModuleContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setRouteChooseShowing(boolean showing) {
        routeChooseShowing = showing;
    }

    public boolean isRouteChooseShowing() {
        return routeChooseShowing;
    }

    public boolean isDialogBlocked() {
        return dialogBlocked;
    }

    public void setDialogBlocked(boolean blocked) {
        dialogBlocked = blocked;
    }
}
