// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.uiframe.UiModule (not served): one part of an SDK page's
// UI. It follows its frame's lifecycle (it is a LifecycleOwner, so LiveData observers stop with it), makes its view
// in its group's view, and answers the ApiRequests sent to its name while it is created.
package com.baidu.navisdk.uiframe;

import android.content.res.Configuration;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.uiframe.state.UiFrameContext;

public abstract class UiModule<C> implements LifecycleOwner {
    protected final C context;
    protected final String tag;
    protected View view;
    private final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);

    public UiModule(C context) {
        this.context = context;
        this.tag = getClass().getSimpleName();
    }

    public C getContext() {
        return context;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public View getView() {
        return view;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Makes the module's view in its parent's view and starts it. */
    public void create(View parentView) {
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) return;
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        if (context instanceof UiFrameContext) ((UiFrameContext) context).registerApi(getName(), this::handleApi);
        view = onCreateView(parentView);
        onCreate();
    }

    public void resume() {
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) return;
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onResume();
    }

    public void pause() {
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
        onPause();
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    public void destroy() {
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) return;
        onDestroy();
        if (context instanceof UiFrameContext) ((UiFrameContext) context).unregisterApi(getName());
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    /** The module's own view, made in its parent's view; null when it has none. */
    protected View onCreateView(View parentView) {
        return null;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** A request sent to this module's name; null when it does not handle it. */
    public ApiResult handleApi(ApiRequest api) {
        return null;
    }
}
