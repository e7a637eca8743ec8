// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.base.UiContext (not served): what the
// guidance screen's views share (their Context and the UI adapter that inflates and sizes them); it is the page's
// ModelProvider (the uiframe context of its frames and modules).
package com.baidu.navisdk.pronavi.ui.base;

import android.content.Context;

import com.baidu.navisdk.ui.adapter.UiAdapter;
import com.baidu.navisdk.ui.adapter.UiAdapterInflater;
import com.baidu.navisdk.ui.adapter.UiAdapterWrapper;

public class UiContext extends com.baidu.navisdk.pageframe.ui.ModelProvider {
    private final java.util.Map<Class<?>, Object> viewModels = new java.util.HashMap<>();

    private final Context context;
    private final UiAdapter uiAdapter;

    public UiContext(Context context) {
        this.context = context;
        this.uiAdapter = new UiAdapter(context);
    }

    /** The guidance page's form: its Activity, data centre, configuration, host view, root view and logic frame. */
    public UiContext(android.app.Activity activity, com.baidu.navisdk.framework.data.model.DataCenter dataCenter,
                     com.baidu.navisdk.module.pronavi.model.ProNaviModel proNaviModel,
                     com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView routeGuideSubView,
                     android.view.ViewGroup rootVg, com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame logicFrame) {
        this(activity);
        this.activity = activity;
    }

    private android.app.Activity activity;

    public android.app.Activity getActivity() {
        return activity != null ? activity : context instanceof android.app.Activity ? (android.app.Activity) context : null;
    }

    public void setActivity(android.app.Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return context;
    }

    public UiAdapter getUiAdapter() {
        return uiAdapter;
    }

    public UiAdapterWrapper getUiAdapterWrapper() {
        return uiAdapter;
    }

    public UiAdapterInflater getDimensionHelper() {
        return uiAdapter;
    }

    @Override
    public UiAdapterInflater getUiAdapterInflater() {
        return uiAdapter;
    }

    private final com.baidu.navisdk.apicenter.ApiCenter apiCenter = new com.baidu.navisdk.apicenter.ApiCenter();
    private final java.util.List<Object> components = new java.util.ArrayList<>();
    private int screenMode;
    private String curFSMState = "";
    private boolean landExtraSpaceEnabled;

    /** The guidance screen's current state ("SimpleGuide", "EnlargeRoadmap", ...). */
    public String getCurFSMState() {
        return curFSMState;
    }

    public void setCurFSMState(String state) {
        curFSMState = state;
    }

    public boolean isLandExtraSpaceEnabled() {
        return landExtraSpaceEnabled;
    }

    public void setLandExtraSpaceEnabled(boolean enabled) {
        landExtraSpaceEnabled = enabled;
    }
    private int displayMode;

    public com.baidu.navisdk.apicenter.ApiCenter getApiCenter() {
        return apiCenter;
    }

    public com.baidu.navisdk.util.statistic.userop.UserOpStatistics getStatistics() {
        return com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance();
    }

    /** Small-screen mode of the page (0 normal). */
    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int mode) {
        screenMode = mode;
    }

    /** Day/night display mode of the page (0 day). */
    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void addComponent(Object component) {
        components.add(component);
    }

    /** The page's component of the given class, or null. */
    public <T> T getComponent(Class<T> cls) {
        for (Object c : components) {
            if (cls.isInstance(c)) return cls.cast(c);
        }
        return null;
    }

    public <T> T lookup(Class<T> cls) {
        return getViewModel(cls);
    }

    public <T> T getModel(Class<T> cls) {
        return getViewModel(cls);
    }

    public <T> T getUiModel(Class<T> cls) {
        return getViewModel(cls);
    }

    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The page's view model of the given class, made (by its no-argument constructor) on first use. */
    @SuppressWarnings("unchecked")
    public <T> T getViewModel(Class<T> cls) {
        Object vm = viewModels.get(cls);
        if (vm == null) {
            try {
                vm = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + cls.getName(), e);
            }
            viewModels.put(cls, vm);
            if (vm instanceof com.baidu.navisdk.pronavi.base.BaseMockViewModel) ((com.baidu.navisdk.pronavi.base.BaseMockViewModel) vm).attach(this);
        }
        return (T) vm;
    }

    private android.view.ViewGroup routeGuideContainer;
    private final java.util.Set<String> modules = new java.util.HashSet<>();

    public android.view.ViewGroup getRouteGuideContainer() {
        return routeGuideContainer;
    }

    public void setRouteGuideContainer(android.view.ViewGroup container) {
        this.routeGuideContainer = container;
    }

    /** Marks a module of the guidance screen (e.g. "EnlargeRoadmap") as shown or not. */
    public void setModuleShown(String module, boolean shown) {
        if (shown) modules.add(module); else modules.remove(module);
    }

    public boolean hasAnyModule(String[] names) {
        for (String name : names) {
            if (modules.contains(name)) return true;
        }
        return false;
    }

    private boolean destroyed;

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        viewModels.clear();
    }
}
