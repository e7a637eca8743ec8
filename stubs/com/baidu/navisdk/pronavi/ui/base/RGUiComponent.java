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
        this.tag = getClass().getSimpleName();
        this.TAG = tag;
        this.logTag = tag;
    }

    public C getUiContext() {
        return uiContext;
    }

    public String getComponentName() {
        return getFrameName();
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
        uiContext.getApiCenter().register(getComponentName(), this::executeApi);
        if (parentModuleContentView != null && parentModuleContentView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) guideMode = 2;
        rootView = onContentViewCreate(componentId, parentModuleContentView);
        onInitView();
        onBindObservers();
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
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
