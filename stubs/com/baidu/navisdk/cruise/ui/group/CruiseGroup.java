// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.ui.group.CruiseGroup (not in the first commit):
// a group of a cruise page's UI: when created it makes its content view (createChildView / onContentViewCreate),
// puts it in its container (getRootGroup / getContainerView, found in the parent's view) and creates its modules in
// that content view. A group may instead name them as createView and findContainerView; each resume shows it
// (onShow), and when destroyed it takes its content view out of the container it put it in. setEnabled shows or
// hides the whole group.
package com.baidu.navisdk.cruise.ui.group;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.cruise.ui.CruiseUiContext;
import com.baidu.navisdk.cruise.ui.CruiseUiFrame;
import com.baidu.navisdk.uiframe.UiModuleGroup;

@SuppressWarnings("rawtypes")
public class CruiseGroup extends UiModuleGroup {
    protected View contentView;
    private CruiseUiFrame<?> frame;
    private boolean added;

    public CruiseGroup(CruiseUiContext context) {
        super(context, null);
    }

    public CruiseGroup(CruiseUiFrame<?> frame) {
        super(frame.getUiContext(), null);
        this.frame = frame;
    }

    public CruiseUiContext getUiContext() {
        return (CruiseUiContext) context;
    }

    public View getContentView() {
        return contentView;
    }

    /** The group's content view for this orientation; null when it has none of its own. */
    public View createChildView(int orientation, View parent) {
        return onContentViewCreate(orientation, parent);
    }

    public View onContentViewCreate(int orientation, View parent) {
        return createView(orientation, parent);
    }

    public View createView(int orientation, View parent) {
        return null;
    }

    /** Where the content view goes; by default getContainerView. */
    public ViewGroup getRootGroup(int orientation, View parent) {
        return getContainerView(orientation, parent);
    }

    public ViewGroup getContainerView(int orientation, View parent) {
        return findContainerView(orientation, parent);
    }

    public ViewGroup findContainerView(int orientation, View parent) {
        return parent instanceof ViewGroup ? (ViewGroup) parent : null;
    }

    /** The page's UI context. */
    public CruiseUiContext getFrameworkContext() {
        return getUiContext();
    }

    @Override
    protected View onCreateView(View parentView) {
        int orientation = getUiContext().getOrientation();
        View child = createChildView(orientation, parentView);
        if (child == null) {
            return parentView;
        }
        ViewGroup container = getRootGroup(orientation, parentView);
        if (container != null && child.getParent() == null) {
            container.addView(child);
            added = true;
        }
        contentView = child;
        return child;
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    public void onShow() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (added && contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
        added = false;
    }

    public void setEnabled(boolean enabled) {
        if (contentView != null) contentView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
