// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup (not served): a
// guidance-screen component that puts its view (createView) into a panel container it finds in its parent's view
// (findPanelContainer), then starts observing its data (observeLiveData).
package com.baidu.navisdk.pronavi.ui.base;

import android.view.View;
import android.view.ViewGroup;

public abstract class RGUiModuleGroup<C extends UiContext> extends RGUiComponent<C> {
    protected ViewGroup panelContainer;
    /** The container (found by getContainerId()) that holds this component's view. */
    protected ViewGroup contentView;
    /** The guidance map's layout: 1 normal, 2 split. */
    protected int mapType = 1;
    private final java.util.List<RGUiComponent<?>> modules = new java.util.ArrayList<>();

    public void addModule(RGUiComponent<?> module) {
        modules.add(module);
    }

    /** The child module of that name, or null. */
    public RGUiComponent<?> getComponent(String name) {
        for (RGUiComponent<?> module : modules) {
            if (name.equals(module.getComponentName())) return module;
        }
        return null;
    }

    public RGUiModuleGroup(C context) {
        super(context);
    }

    public ViewGroup findPanelContainer(int orientation, View containerView) {
        return containerView instanceof ViewGroup ? (ViewGroup) containerView : null;
    }

    public void observeLiveData() {
    }

    public void observeLaneLineData() {
    }

    public ViewGroup findContainerView(int type, View layout) {
        return findPanelContainer(type, layout);
    }

    public void showView() {
        if (rootView != null) rootView.setVisibility(View.VISIBLE);
    }

    /** Told when the guidance screen moves from one module (e.g. "EnlargeRoadmap") to another. */
    public void onModuleEnter(String fromModule, String toModule, android.os.Bundle bundle) {
    }

    public void onModuleExit(String fromModule, String toModule, android.os.Bundle bundle) {
    }

    public int getComponentType() {
        return 0;
    }

    @Override
    public View onContentViewCreate(int orientation, View parentModuleContentView) {
        ViewGroup container = createContainerView(orientation, parentModuleContentView);
        if (container == null) container = findContainerView(orientation, parentModuleContentView);
        if (getContainerId() != 0 && parentModuleContentView != null) {
            View c = parentModuleContentView.findViewById(getContainerId());
            if (c instanceof ViewGroup) container = (ViewGroup) c;
        }
        contentView = container;
        View view = createView(orientation, parentModuleContentView);
        if (view == null) view = createLaneView(orientation, parentModuleContentView);
        if (container != null && view != null && view != container && view.getParent() == null) container.addView(view);
        for (RGUiComponent<?> module : modules) module.create(orientation, view != null ? view : parentModuleContentView);
        observeLiveData();
        observeLaneLineData();
        observeSwitchRouteData();
        return view;
    }

    /** The lane view a lane component shows (made on first use); none by default. */
    public View createLaneView(int mapMode, View view) {
        return null;
    }

    /** The container the component's view goes into, found in its parent's view; null to use findContainerView. */
    public ViewGroup createContainerView(int layoutId, View layoutInflate) {
        return null;
    }

    // ---- the forms a module group of the guidance frames takes the engine's events and messages in ----

    /** A map event of the engine (type, sub type, data). */
    public void update(com.baidu.navisdk.comapi.base.MapEvent event, int eventType, int eventSubType, Object data) {
    }

    /** The route-guide message ids the group takes (handleMessage). */
    public int[] getMessageIds() {
        return new int[0];
    }

    public void handleMessage(android.os.Message msg) {
    }

    /** Starts observing the route-switch data (the switch-route group). */
    public void observeSwitchRouteData() {
    }

    public String getModuleName() {
        return getComponentName();
    }
}
