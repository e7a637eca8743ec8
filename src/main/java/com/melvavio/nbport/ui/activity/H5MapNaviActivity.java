/*
 * Map navigation screen that always reports port mode to MapNaviActivity. It also offers a static
 * launcher that refuses to start while a navigation is already active.
 */
package com.melvavio.nbport.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.map.sdk.map_lib.truck_navi.bean.DestinationBean;

import unnamed.OverseasNavigationManager;

public class H5MapNaviActivity extends MapNaviActivity {
    /**
     * Returns false without starting anything when context or destination is null, or when
     * OverseasNavigationManager reports an active navigation. Otherwise it starts this screen with
     * both extras and returns true.
     */
    public static boolean startNavigation(Context context, DestinationBean destination, String navigationBizType) {
        if (context == null || destination == null) {
            return false;
        }
        if (OverseasNavigationManager.getInstance().isNavigationActive()) {
            return false;
        }
        Intent intent = new Intent(context, H5MapNaviActivity.class);
        // 传递目的地信息
        intent.putExtra("destination", destination);
        intent.putExtra("navigationBizType", navigationBizType);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean isInPortMode() {
        return true;
    }
}
