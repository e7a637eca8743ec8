/*
 * Base for UI modules that receive size changes from their BNUiModuleGroup: onSizeChanged logs the
 * event and calls onSizeChangedHook, an empty hook for subclasses.
 */
package com.baidu.navisdk.pageframe.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.framework.interfaces.BoundsTarget;
import com.baidu.navisdk.uiframe.state.UiStateModule;
import com.baidu.navisdk.util.common.LogModule;

public abstract class BNUiModule<Context extends ModelProvider> extends UiStateModule
        implements BoundsTarget {

    public BNUiModule(@NonNull Context context) {
        super(context);
    }

    public final void onSizeChanged() {
        if (LogModule.COMMON.isEnabled()) {
            LogModule.COMMON.log(tag, "sizeChanged!");
        }
        // 通知ui子类尺寸改变
        onSizeChangedHook();
    }

    public void onSizeChangedHook() {

    }

    @Nullable
    @Override
    public View[] getBoundsViews() {
        // Null reports no bounds views; subclasses override this to supply them.
        return null;
    }
}
