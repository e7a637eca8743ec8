/*
 * Base for UI module groups that forward size changes down a tree. onSizeChanged runs the group's
 * own hook first. It then calls onSizeChanged on each child that is a BNUiModule or a nested
 * BNUiModuleGroup, so the event reaches every level of nesting.
 */
package com.baidu.navisdk.pageframe.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.baidu.navisdk.uiframe.UiModule;
import com.baidu.navisdk.uiframe.state.UiStateModuleGroup;
import com.baidu.navisdk.util.common.LogModule;

public abstract class BNUiModuleGroup extends UiStateModuleGroup {

    public BNUiModuleGroup(@NonNull ModelProvider context, @Nullable View moduleGroupView) {
        super(context, moduleGroupView);
    }

    public final void onSizeChanged() {
        if (LogModule.COMMON.isEnabled()) {
            LogModule.COMMON.log(tag, "sizeChanged!");
        }
        // 通知ui子类尺寸改变
        onSizeChangedHook();
        // 传递到ui子类的module上
        for (UiModule module : moduleMap.values()) {
            // 如果ui module状态不对，不往下传递尺寸改变事件
            if (null == module || !(module.getLifecycle().getCurrentState()
                    .isAtLeast(Lifecycle.State.CREATED))) {
                // Null children are skipped, as are children whose lifecycle is below CREATED, for
                // example still INITIALIZED or already DESTROYED.
                continue;
            }
            // Children of any other UiModule type receive nothing.
            if (module instanceof BNUiModule) {
                ((BNUiModule) module).onSizeChanged();
            } else if (module instanceof BNUiModuleGroup) {
                ((BNUiModuleGroup) module).onSizeChanged();
            }
        }
    }

    public void onSizeChangedHook() {

    }
}
