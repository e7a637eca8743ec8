/*
 * Navigation variant of the performance settings that puts a PerformanceGate in front of the
 * gesture setters and stores the search flag. When a gate exists and denies, both gesture setters
 * force the gesture off instead of applying the request. With no gate, or a gate that allows, the
 * request passes through unchanged. setSearchTalos writes the flag to private SharedPreferences.
 */
package com.baidu.navisdk.performance;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.baidu.navisdk.api.performance.PerformanceApi;
import com.baidu.navisdk.api.performance.interfaces.PerformanceGate;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.platform.comapi.map.MapController;

public final class NaviPerformanceHandler extends BasePerformanceHandler {

    /**
     * Used only to open SharedPreferences in setSearchTalos.
     */
    private final Context context;

    public NaviPerformanceHandler(@NonNull Context ctx) {
        this.context = ctx;
    }

    @Override
    public void set3DGestureEnable(boolean enable, MapController controller) {
        PerformanceGate gate = PerformanceApi.Companion.getInstance().getPerformanceGate();
        // A null gate counts as allowed. With a denying gate, a request of true still calls super
        // with false, so the gesture is switched off rather than left as it was.
        if (gate != null && !gate.isAllowed()) {
            if (LogModule.PERFORMANCE.isEnabled()) {
                LogModule.PERFORMANCE.log(getTag(), "set3DGestureEnable: but not allow --> " + enable);
            }
            super.set3DGestureEnable(false, controller);
        } else {
            super.set3DGestureEnable(enable, controller);
        }
    }

    @Override
    public boolean setOverlookGestureEnable(boolean enable, MapController controller) {
        PerformanceGate gate = PerformanceApi.Companion.getInstance().getPerformanceGate();
        if (gate != null && !gate.isAllowed()) {
            if (LogModule.PERFORMANCE.isEnabled()) {
                LogModule.PERFORMANCE.log(getTag(), "setOverlookGestureEnable: but not allow --> " + enable);
            }
            super.setOverlookGestureEnable(false, controller);
            // The result of the disabling call is dropped and false is returned, so callers see
            // the request as not applied even when a controller took the false.
            return false;
        } else {
            return super.setOverlookGestureEnable(enable, controller);
        }
    }

    @Override
    public void setSearchTalos(boolean enable) {
        if (LogModule.PERFORMANCE.isEnabled()) {
            LogModule.PERFORMANCE.log(getTag(), "setSearchTalos: enable --> " + enable);
        }
        // Stored in the search_result file under the key enable_lui. commit writes synchronously
        // and returns only after the write finishes.
        SharedPreferences settings = context.getSharedPreferences("search_result", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("enable_lui", enable);
        editor.commit();
    }
}
