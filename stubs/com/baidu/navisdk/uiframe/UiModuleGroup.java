// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.uiframe.UiModuleGroup (not served): a module that holds
// other modules (by name) in its own view and passes its lifecycle and configuration changes on to them.
package com.baidu.navisdk.uiframe;

import android.content.res.Configuration;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class UiModuleGroup<C> extends UiModule<C> {
    protected final ModuleMap moduleMap = new ModuleMap();

    /** The group's modules by name (a named type, so a raw subclass still sees UiModule values). */
    public static class ModuleMap extends LinkedHashMap<String, UiModule> {
    }

    public UiModuleGroup(C context, View moduleGroupView) {
        super(context);
        this.view = moduleGroupView;
    }

    public void addModule(UiModule module) {
        moduleMap.put(module.getName(), module);
        if (getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
            module.create(view);
        }
    }

    public void removeModule(String name) {
        UiModule module = moduleMap.remove(name);
        if (module != null) module.destroy();
    }

    /** The module of that name in this group or in a group below it; null when none. */
    public UiModule findModule(String name) {
        UiModule module = moduleMap.get(name);
        if (module != null) return module;
        for (UiModule m : moduleMap.values()) {
            if (m instanceof UiModuleGroup) {
                module = ((UiModuleGroup) m).findModule(name);
                if (module != null) return module;
            }
        }
        return null;
    }

    public Map<String, UiModule> getModuleMap() {
        return moduleMap;
    }

    @Override
    protected View onCreateView(View parentView) {
        return view != null ? view : parentView;
    }

    @Override
    public void create(View parentView) {
        super.create(parentView);
        for (UiModule module : moduleMap.values()) module.create(view);
        for (com.baidu.navisdk.pronavi.ui.base.RGUiComponent<?> component : components) component.create(1, view);
    }

    @Override
    public void resume() {
        super.resume();
        for (UiModule module : moduleMap.values()) module.resume();
    }

    @Override
    public void pause() {
        for (UiModule module : moduleMap.values()) module.pause();
        super.pause();
    }

    @Override
    public void destroy() {
        for (UiModule module : moduleMap.values()) module.destroy();
        super.destroy();
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
        for (UiModule module : moduleMap.values()) {
            if (module instanceof UiModuleGroup) ((UiModuleGroup) module).dispatchConfigurationChanged(newConfig);
            else module.onConfigurationChanged(newConfig);
        }
    }

    private final java.util.List<com.baidu.navisdk.pronavi.ui.base.RGUiComponent<?>> components = new java.util.ArrayList<>();

    /** A guidance-screen component added to the group (built in the group's view when the group is created). */
    public void addModule(com.baidu.navisdk.pronavi.ui.base.RGUiComponent<?> component) {
        components.add(component);
        if (getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) component.create(1, view);
    }
}
