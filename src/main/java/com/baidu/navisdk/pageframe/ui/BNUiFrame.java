/*
 * Base for UI frames that passes size and configuration changes down to their modules.
 * onSizeChanged logs the event and runs the subclass hook. It then calls onSizeChanged on the
 * frame's own module group and on each entry of the module-group map that is a BNUiModuleGroup,
 * and each of those groups forwards it to its children. onConfigurationChanged first updates the
 * adapter configurer and rebuilds the adapter inflater from the ModelProvider context, then lets
 * the superclass handle the change.
 */
package com.baidu.navisdk.pageframe.ui;

import android.content.res.Configuration;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.ui.adapter.UiAdapterConfigurer;
import com.baidu.navisdk.ui.adapter.UiAdapterInflater;
import com.baidu.navisdk.uiframe.UiModuleGroup;
import com.baidu.navisdk.uiframe.state.UiStateFrame;
import com.baidu.navisdk.util.common.LogModule;

import java.util.Iterator;
import java.util.Map;

public abstract class BNUiFrame extends UiStateFrame {

    public BNUiFrame(@NonNull String name, @NonNull ModelProvider context, @Nullable View rootView,
                     @Nullable Pair<String, View> extensionViews[]) {
        super(name, context, rootView, extensionViews);
    }

    public final void onSizeChanged() {
        if (LogModule.COMMON.isEnabled()) {
            LogModule.COMMON.log(tag, "sizeChanged!");
        }
        // 通知ui框架尺寸改变
        onSizeChangedHook();
        // 传递到此frame上的moduleGroup
        UiModuleGroup group = getModuleGroup();
        // Groups of any other UiModuleGroup type receive no size event.
        if (null != group && group instanceof BNUiModuleGroup) {
            ((BNUiModuleGroup) group).onSizeChanged();
        }
        // 传递到子类modulegroup上
        for (Iterator<Map.Entry<String, UiModuleGroup>> iterator = getModuleGroupMap().entrySet().iterator();
             iterator.hasNext(); ) {
            Map.Entry<String, UiModuleGroup> next = iterator.next();
            UiModuleGroup module = next.getValue();
            // Map entries that are not BNUiModuleGroup instances, including null values, are
            // skipped.
            if (module instanceof BNUiModuleGroup) {
                ((BNUiModuleGroup) module).onSizeChanged();
            }
        }
    }

    public void onSizeChangedHook() {

    }

    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        ModelProvider provider = (ModelProvider) context;
        UiAdapterConfigurer configurer = provider.getUiAdapterConfigurer();
        if (configurer != null) {
            // When newConfig is null, the activity's current resource configuration is used
            // instead.
            configurer.onConfigurationChanged(provider.getActivity(),
                    newConfig != null ? newConfig : provider.getActivity().getResources().getConfiguration());
        }
        UiAdapterInflater inflater = provider.getUiAdapterInflater();
        if (inflater != null) {
            // The inflater is reset and then refreshed, so it rebuilds against the new
            // configuration before the superclass passes the change on.
            inflater.reset();
            inflater.refresh();
        }
        // The superclass runs last, after the adapter objects have been updated.
        super.onConfigurationChanged(newConfig);
    }
}
