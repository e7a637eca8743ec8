/*
 * Turns area-of-interest rendering on when the feature starts after a successful load. On stop it
 * resets the shared AOI API unless navigation is being entered, in which case the API is left as
 * it is.
 */
package com.baidu.navisdk.b4nav.func.aoi;

import com.baidu.navisdk.api.aoi.AoiApiHolder;
import com.baidu.navisdk.b4nav.B4NavHost;
import com.baidu.navisdk.b4nav.framework.func.CoreFunc;
import com.baidu.navisdk.b4nav.framework.repository.Repository;
import com.baidu.navisdk.util.common.LogModule;

public class AoiFunc<C extends B4NavHost> extends CoreFunc<Repository, C> {




    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Renders only when loading has finished without failure; a load still in progress, or a
        // failed one, leaves AOI untouched at start.
        if (getLoadService().isLoadFinished()
                && !getLoadService().isLoadFailed()) {
            renderAoi(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!getNavService().isEnteringNavi()) {
            AoiApiHolder.INSTANCE.getApi().reset();
        }
    }


    public void renderAoi(boolean isRenderStart) {
        LogModule logModule = LogModule.B4NAV;
        if (logModule.isLoggable()) logModule.e(TAG, "renderAoi --> isRenderStart = " + isRenderStart);
        AoiApiHolder.INSTANCE.getApi().setEnabled(true);
    }

    @Override
    public String getFuncName() {
        return "AoiFunc";
    }
}
