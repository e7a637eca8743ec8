// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.base.RGUiComponent (not served): one part
// of the guidance screen; it makes its view from its parent module's view (onContentViewCreate), follows the
// page's lifecycle (it is a LifecycleOwner, so LiveData observers stop with it) and the configuration.
package com.baidu.navisdk.pronavi.ui.base;

import android.content.res.Configuration;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class RGUiComponent<C extends UiContext> implements LifecycleOwner {
    protected final C uiContext;
    protected final C mContext;
    protected final C context;
    protected final String tag;
    protected final String TAG;
    protected final String logTag;
    /** The screen's orientation: 1 portrait, 2 landscape. */
    protected int guideMode = 1;
    protected View rootView;
    private final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);

    public RGUiComponent(C context) {
        this.uiContext = context;
        this.mContext = context;
        this.context = context;
        this.tag = getClass().getSimpleName();
        this.TAG = tag;
        this.logTag = tag;
    }

    public C getUiContext() {
        return uiContext;
    }

    public String getComponentName() {
        return componentName();
    }

    /** The component's name (its class's simple name unless it says otherwise). */
    public String componentName() {
        return getFrameName();
    }

    public String getName() {
        return getComponentName();
    }

    public String getFrameName() {
        return getClass().getSimpleName();
    }

    public int getContainerId(int index) {
        return getContainerId();
    }

    public int getContainerId() {
        return 0;
    }

    public C getBaseContext() {
        return uiContext;
    }

    public com.baidu.navisdk.apicenter.ApiResult executeApi(com.baidu.navisdk.apicenter.ApiRequest api) {
        return onApiRequest(api);
    }

    /** Makes the component's view inside the given parent (by container index). */
    public View createView(int index, View parent) {
        return null;
    }

    public void onSizeChangedHook() {
    }

    public void onConfigChanged(Configuration configuration) {
        onConfigurationChanged(configuration);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Builds the component in its parent's view and starts it. */
    public View create(int componentId, View parentModuleContentView) {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        uiContext.addComponent(this);
        uiContext.getApiCenter().register(getComponentName(), api -> {
            com.baidu.navisdk.apicenter.ApiResult r = executeApi(api);
            if (r == null) r = handleApi(api);
            if (r == null) r = onApiCall(api);
            return r;
        });
        if (parentModuleContentView != null && parentModuleContentView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) guideMode = 2;
        containerView = parentModuleContentView;
        rootView = onContentViewCreate(componentId, parentModuleContentView);
        onInitView();
        onBindObservers();
        onCreate();
        observeData();
        if (!(this instanceof RGUiModuleGroup)) observeLiveData();
        observeViewModel();
        onBind();
        onStart();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        return rootView;
    }

    public View onContentViewCreate(int componentId, View parentModuleContentView) {
        return null;
    }

    public void onInitView() {
    }

    public void onBindObservers() {
    }

    public boolean shouldKeepAlive() {
        return true;
    }

    public boolean isICarMode() {
        return false;
    }

    /** Height of the component's view (0 before it is laid out). */
    public int getHeight() {
        return rootView == null ? 0 : rootView.getHeight();
    }

    /** A request from another component; null when this one does not handle it. */
    public com.baidu.navisdk.apicenter.ApiResult onApiRequest(com.baidu.navisdk.apicenter.ApiRequest api) {
        return null;
    }

    public void onPause() {
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    public void onResume() {
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    public void onDestroy() {
        onUnbind();
        onDestroyView();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    // ---- the forms the guidance frames' components (RGDefaultBaseUiFrame's modules) use ----
    protected View containerView;

    /** The view the component was built in (its parent module's view). */
    public View getContainerView() {
        return containerView;
    }

    /** The screen's orientation: 1 portrait, 2 landscape. */
    public int getOrientation() {
        return guideMode;
    }

    public com.baidu.navisdk.apicenter.ApiResult handleApi(com.baidu.navisdk.apicenter.ApiRequest api) {
        return null;
    }

    public com.baidu.navisdk.apicenter.ApiResult onApiCall(com.baidu.navisdk.apicenter.ApiRequest api) {
        return null;
    }

    public void observeLiveData() {
    }

    public void observeViewModel() {
    }

    public void onBind() {
    }

    public void onUnbind() {
    }

    public void onStart() {
    }

    public void onDestroyView() {
    }

    /** The page moved from one scene to another. */
    public void onPageEvent(String preScene, String nextScene, android.os.Bundle bundle) {
    }

    /** The page's scene changed (the new-energy screen's name for onPageEvent). */
    public void onSceneChanged(String oldScene, String newScene, android.os.Bundle data) {
    }

    private RGModuleContext moduleContext;

    public RGModuleContext getModuleContext() {
        if (moduleContext == null) moduleContext = new RGModuleContext(uiContext.getContext());
        return moduleContext;
    }

    protected final com.baidu.navisdk.util.common.LogModule logger = com.baidu.navisdk.util.common.LogModule.PRO_NAV;

    public void setContainerView(View view) {
        containerView = view;
    }

    /** Starts observing the page's data (called once the view is made). */
    public void observeData() {
    }

    public void onCreate() {
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    /** The tag the component logs under. */
    public String getTagName() {
        return tag;
    }
}
