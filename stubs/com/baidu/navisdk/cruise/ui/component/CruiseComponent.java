// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.ui.component.CruiseComponent (not in the first
// commit): one part of a cruise page's UI. On create it finds or makes its view in its group's view (createView:
// its own content view put in the container getContainerId names, else createViewGroup, else createChildView /
// initView in the view getParentViewId names), then sets up its
// observers (initObservers / initObserver, with itself as lifecycle owner) and is attached (onAttach,
// onViewCreated); each resume starts and shows it (onStart, onShow), a pause stops it, destroy detaches it.
// Configuration changes pass the new orientation on (handleOrientationChanged).
package com.baidu.navisdk.cruise.ui.component;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.cruise.ui.CruiseUiContext;
import com.baidu.navisdk.uiframe.UiModule;

public class CruiseComponent<C extends CruiseUiContext> extends UiModule<C> {
    protected final C uiContext;
    protected final C mContext;
    protected final String mTag;
    /** The component's own view group (its view, or the group's view when its view is a single widget). */
    protected ViewGroup rootView;
    protected View contentView;
    protected int orientation;

    public CruiseComponent(C uiContext) {
        super(uiContext);
        this.uiContext = uiContext;
        this.mContext = uiContext;
        this.mTag = getTag();
    }

    public C getUiContext() {
        return uiContext;
    }

    /** The page's UI context (the cruise page the component belongs to). */
    public C getFrame() {
        return uiContext;
    }

    public String getComponentName() {
        return getClass().getSimpleName();
    }

    public String getTag() {
        return getComponentName();
    }

    @Override
    public String getName() {
        return getComponentName();
    }

    /** The id of the view (in the group's view) that holds this component; 0 for the group's view itself. */
    public int getParentViewId() {
        return 0;
    }

    public View createView(int orientation, View parent) {
        View content = onContentViewCreate(orientation, parent);
        if (content != null) {
            View container = parent != null && getContainerId() != 0 ? parent.findViewById(getContainerId()) : parent;
            if (container instanceof ViewGroup && content.getParent() == null) {
                ((ViewGroup) container).addView(content);
            }
            return content;
        }
        ViewGroup group = createViewGroup(orientation, parent);
        if (group != null) {
            return group;
        }
        View container = parent;
        if (parent != null && getParentViewId() != 0) {
            View found = parent.findViewById(getParentViewId());
            if (found != null) container = found;
        }
        return createChildView(getParentViewId(), container);
    }

    /** The component's own content view (put in the container getContainerId names); null when it has none. */
    public View onContentViewCreate(int orientation, View container) {
        return null;
    }

    public int getContainerId() {
        return 0;
    }

    public ViewGroup createViewGroup(int orientation, View parent) {
        return null;
    }

    public View createChildView(int viewId, View parent) {
        return initView(viewId, parent);
    }

    public View initView(int resId, View parent) {
        return parent;
    }

    @Override
    protected View onCreateView(View parentView) {
        orientation = uiContext.getOrientation();
        View view = createView(orientation, parentView);
        contentView = view;
        if (rootView == null) {
            if (view instanceof ViewGroup) {
                rootView = (ViewGroup) view;
            } else if (parentView instanceof ViewGroup) {
                rootView = (ViewGroup) parentView;
            }
        }
        return view;
    }

    public void initObservers() {
    }

    public void initObserver() {
    }

    public void onAttach() {
    }

    public void onViewCreated() {
    }

    public void onDetach() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onShow() {
    }

    public void onRefresh() {
    }

    public void onDayNightChanged(boolean day) {
    }

    public void handleOrientationChanged(Configuration configuration) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initObservers();
        initObserver();
        onAttach();
        onViewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        onStart();
        onShow();
    }

    @Override
    public void onPause() {
        onStop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        onDetach();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) orientation = newConfig.orientation;
        handleOrientationChanged(newConfig);
    }
}
