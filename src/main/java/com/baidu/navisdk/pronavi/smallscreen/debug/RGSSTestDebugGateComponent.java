/*
 * Mounts the small-screen debug gate on the module content view when PRO_NAV debug logging is
 * enabled. It contributes no view of its own and always returns null. From a background thread the
 * show call is posted to the main thread through TaskScheduler; on the main thread it runs at
 * once. Option 0 is passed, which the gate's containsOption treats as matching every option.
 */
package com.baidu.navisdk.pronavi.smallscreen.debug;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.pronavi.ui.base.RGUiComponent;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask;
import com.baidu.navisdk.util.worker.lite.TaskScheduler;

import org.jetbrains.annotations.NotNull;

public final class RGSSTestDebugGateComponent<C extends UiContext> extends RGUiComponent<C> {

    public RGSSTestDebugGateComponent(C context) {
        super(context);
    }

    @Override
    public String getComponentName() {
        return "RGSSTestDebugGateComponent";
    }

    @Override
    public View onContentViewCreate(int componentId, View parentModuleContentView) {
        // The base class handles the content view first; the gate is only an overlay added into
        // the same parent.
        super.onContentViewCreate(componentId, parentModuleContentView);
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                // The debug views are set up on the main thread
                TaskScheduler.postToMainThread(new LiteWorkerTask("RGSSDebugGate") {
                    @Override
                    public void run() {
                        // Uses the captured parent when the task runs later. The cast throws
                        // ClassCastException if the parent is not a ViewGroup.
                        SmallScreenDebugGate.show(uiContext.getActivity(), (ViewGroup) parentModuleContentView, 0);
                    }
                });
            } else {
                SmallScreenDebugGate.show(uiContext.getActivity(), (ViewGroup) parentModuleContentView, 0);
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
