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

    // ---- the guidance frames' (RGDefaultBaseUiFrame) view of the page ----
    private final android.os.Bundle params = new android.os.Bundle();
    private final com.baidu.navisdk.pronavi.ui.base.RGGuideController guideController = new com.baidu.navisdk.pronavi.ui.base.RGGuideController();
    private final com.baidu.navisdk.pronavi.ui.base.RGMessageHandler messageHandler = new com.baidu.navisdk.pronavi.ui.base.RGMessageHandler();
    private final com.baidu.navisdk.pronavi.ui.base.RGDataProvider dataProvider = new com.baidu.navisdk.pronavi.ui.base.RGDataProvider(this);
    private final java.util.Map<String, Object> services = new java.util.HashMap<>();
    private final java.util.List<String> events = new java.util.ArrayList<>();
    private int mode;

    public boolean isICar() {
        return false;
    }

    public boolean isSimpleMode() {
        return false;
    }

    public boolean isPortrait() {
        return !isLandscape();
    }

    /** The guide mode of the page (3 the simple guide). */
    public boolean isInMode(int mode) {
        return this.mode == mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM getFsm() {
        return com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM.getInstance();
    }

    public boolean isInState(String... states) {
        String cur = getFsm().getCurrentState();
        for (String s : states) {
            if (s.equals(cur)) return true;
        }
        return false;
    }

    public boolean hasState(String state) {
        return isInState(state);
    }

    public com.baidu.navisdk.pronavi.ui.base.RGGuideController getGuideController() {
        return guideController;
    }

    /** The page's start parameters (BNGuideConfig's bundle). */
    public android.os.Bundle getParams() {
        return params;
    }

    public com.baidu.nplatform.comapi.map.MapUtils2 getMapController() {
        return com.baidu.navisdk.comapi.mapcontrol.BNMapController.getInstance().getMapController();
    }

    public com.baidu.navisdk.pronavi.ui.base.RGMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public com.baidu.navisdk.pronavi.ui.base.RGDataProvider getDataProvider() {
        return dataProvider;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(String name) {
        return (T) services.get(name);
    }

    /** A function of the page by name ("TTSFunc"), made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T getFunc(String name) {
        if ("TTSFunc".equals(name) && !services.containsKey(name)) services.put(name, new com.baidu.navisdk.pronavi.logic.func.RGTTSFunc());
        return (T) services.get(name);
    }

    public void putService(String name, Object service) {
        services.put(name, service);
    }

    /** An event of the page (its lifecycle, the screen) told to the frames. */
    public void onEvent(String event) {
        events.add(event);
    }

    public java.util.List<String> getEvents() {
        return events;
    }

    public boolean isICarMode() {
        return isICar();
    }

    private final com.baidu.navisdk.context.support.preference.NaviPreference preference = new com.baidu.navisdk.context.support.preference.NaviPreference();

    /** The guidance page's stored preferences. */
    public com.baidu.navisdk.context.support.preference.NaviPreference getPreference() {
        return preference;
    }

    /** Whether a route has been calculated for the guidance. */
    public boolean hasCalcRouteOk() {
        return true;
    }

    /** The guidance page's root view (the frame's) and the container panels go into. */
    private android.view.View rootView;

    public android.view.View getRootView() {
        return rootView;
    }

    public void setRootView(android.view.View view) {
        rootView = view;
    }

    public android.view.ViewGroup getPanelContainer() {
        return rootView instanceof android.view.ViewGroup ? (android.view.ViewGroup) rootView : null;
    }

    /** The screen's orientation: 1 portrait, 2 landscape. */
    public int getOrientation() {
        return isLandscape() ? 2 : 1;
    }

    private boolean yawing;

    /** Whether the car has left the route (a new one is being planned). */
    public boolean isYawing() {
        return yawing;
    }

    public void setYawing(boolean yawing) {
        this.yawing = yawing;
    }

    /** Whether the page's screen mode is any of these. */
    public boolean isAnyOf(int[] modes) {
        for (int m : modes) {
            if (m == getScreenMode()) return true;
        }
        return false;
    }

    public boolean isInAnyState(String... states) {
        return isInState(states);
    }

    /** The page's resources (sizes, strings). */
    public android.content.res.Resources getResourceProvider() {
        return getContext().getResources();
    }

    public boolean isAnyModuleShowing(String... names) {
        return hasAnyModule(names) || isInState(names);
    }

    /** The screen's sizes. */
    public com.baidu.navisdk.util.common.ScreenUtil getScreen() {
        return com.baidu.navisdk.util.common.ScreenUtil.getInstance();
    }

    /** Sizes from the page's resources. */
    public RGResHelper getResHelper() {
        return new RGResHelper(getContext());
    }

    /** The screen's sizes (the small-screen frame's name for getScreen). */
    public com.baidu.navisdk.util.common.ScreenUtil getScreenInfo() {
        return getScreen();
    }

    // ---- the guidance page's forms (RGDefaultPage) ----
    private com.baidu.navisdk.context.ContextRegistry contextRegistry;
    private Object viewAngle;

    /** Joins the page: its context registry, state machine, map, view angle (null: the default) and screen measures. */
    public void attach(com.baidu.navisdk.context.ContextRegistry registry, com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM fsm,
                       com.baidu.nplatform.comapi.map.MapUtils2 mapController, Object viewAngle, Object screenUtil) {
        this.contextRegistry = registry;
        this.viewAngle = viewAngle;
    }

    public com.baidu.navisdk.context.ContextRegistry getContextRegistry() {
        return contextRegistry;
    }

    public Object getViewAngle() {
        return viewAngle;
    }

    /** Registers a service of the page, made by its provider (with the page's logic context). */
    public <T> void registerService(String name, Class<T> type, com.baidu.navisdk.context.support.service.ServiceRegistry.Provider<T> provider) {
        putService(name, provider.provide(getLogic()));
    }

    /** The screen-adapter scene of the page ("default"; the small screen: "flip"). */
    public String getAdapterScene() {
        return "default";
    }

    public String getAdapterHost() {
        return "pronavi";
    }

    /** Whether the cloud's default adapter map is converted for this context; off here. */
    public boolean useDefaultAdapter() {
        return false;
    }

    /** The answer of the page's API of that name (a component registered under it), or null. */
    public com.baidu.navisdk.apicenter.ApiResult findApi(String apiUri) {
        return getApiCenter().request(apiUri).send();
    }
}
