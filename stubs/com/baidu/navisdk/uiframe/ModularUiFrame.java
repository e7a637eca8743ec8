// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.uiframe.ModularUiFrame (not served): the UI of one SDK
// page, built of modules. Its root module group (createModuleRoot over the container view) holds the modules added
// to it; each extension view (name, view) gets a group of its own. attachFrame creates and starts them all and
// registers the frame's handleApi under its name; detachFrame undoes it; configuration changes reach every module.
package com.baidu.navisdk.uiframe;

import android.content.res.Configuration;
import android.util.Pair;
import android.view.View;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.framework.interfaces.BoundsTarget;
import com.baidu.navisdk.uiframe.state.UiFrameContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ModularUiFrame {
    protected final String name;
    protected final String tag;
    protected final UiFrameContext context;
    protected final View containerView;
    /** The groups of the extension views, by name. */
    protected final Map<String, UiModuleGroup> modules = new LinkedHashMap<>();
    private UiModuleGroup moduleGroup;
    private boolean attached;

    public ModularUiFrame(String name, UiFrameContext context, View containerView, Pair<String, View>[] excludeGroups) {
        this.name = name;
        this.tag = name;
        this.context = context;
        this.containerView = containerView;
        if (excludeGroups != null) {
            for (Pair<String, View> group : excludeGroups) {
                if (group != null && group.first != null) modules.put(group.first, createModuleRoot(group.second, group.first));
            }
        }
    }

    public String getName() {
        return name;
    }

    public UiFrameContext getUiFrameContext() {
        return context;
    }

    public View getContainerView() {
        return containerView;
    }

    /** The group that holds a view's modules; a plain group unless the frame makes its own kind. */
    protected UiModuleGroup createModuleRoot(View moduleView, String moduleName) {
        return new UiModuleGroup<>(context, moduleView);
    }

    /** The frame's own (root) module group, made on first use. */
    public UiModuleGroup getModuleGroup() {
        if (moduleGroup == null) moduleGroup = createModuleRoot(containerView, name);
        return moduleGroup;
    }

    public UiModuleGroup getContainerGroup() {
        return getModuleGroup();
    }

    public Map<String, UiModuleGroup> getModuleGroupMap() {
        return modules;
    }

    public void addModule(UiModule module) {
        getModuleGroup().addModule(module);
    }

    /** The module of that name in the root group or an extension group; null when none. */
    public UiModule findModule(String moduleName) {
        UiModule module = getModuleGroup().findModule(moduleName);
        if (module != null) return module;
        for (UiModuleGroup group : modules.values()) {
            if (moduleName.equals(group.getName())) return group;
            module = group.findModule(moduleName);
            if (module != null) return module;
        }
        return null;
    }

    /** The modules (of every group) whose views cover the map. */
    public BoundsTarget[] getBoundsTargets() {
        List<BoundsTarget> targets = new ArrayList<>();
        collectBounds(getModuleGroup(), targets);
        for (UiModuleGroup group : modules.values()) collectBounds(group, targets);
        return targets.isEmpty() ? null : targets.toArray(new BoundsTarget[0]);
    }

    private static void collectBounds(UiModuleGroup<?> group, List<BoundsTarget> targets) {
        if (group instanceof BoundsTarget) targets.add((BoundsTarget) group);
        for (UiModule module : group.getModuleMap().values()) {
            if (module instanceof UiModuleGroup) collectBounds((UiModuleGroup<?>) module, targets);
            else if (module instanceof BoundsTarget) targets.add((BoundsTarget) module);
        }
    }

    public boolean isAttached() {
        return attached;
    }

    public void attachFrame() {
        attached = true;
        if (context != null) context.registerApi(name, this::handleApi);
        UiModuleGroup root = getModuleGroup();
        root.create(containerView);
        root.resume();
        for (UiModuleGroup group : modules.values()) {
            group.create(group.getView());
            group.resume();
        }
    }

    public void detachFrame() {
        for (UiModuleGroup group : modules.values()) group.destroy();
        getModuleGroup().destroy();
        if (context != null) context.unregisterApi(name);
        attached = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        getModuleGroup().dispatchConfigurationChanged(newConfig);
        for (UiModuleGroup group : modules.values()) group.dispatchConfigurationChanged(newConfig);
    }

    /** A request sent to the frame's name; null when it does not handle it. */
    public ApiResult handleApi(ApiRequest api) {
        return null;
    }
}
