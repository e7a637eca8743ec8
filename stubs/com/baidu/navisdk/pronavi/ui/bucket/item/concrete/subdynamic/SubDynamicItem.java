// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.item.concrete.subdynamic.SubDynamicItem
// (not served): one button inside the guidance screen's dynamic button slot; it shows its view in the slot's
// layout when visible and tells its parent (ParentItemListener) to re-check visibility.
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.subdynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public abstract class SubDynamicItem {

    public interface ParentItemListener {
        void onParentRefreshVisible(String tag);
    }

    protected final UiContext uiContext;
    protected final ParentItemListener parent;
    private View view;
    private boolean visible = true;

    protected SubDynamicItem(UiContext uiContext, ParentItemListener parent) {
        this.uiContext = uiContext;
        this.parent = parent;
    }

    public abstract String getName();

    protected abstract View createView(int mode);

    public abstract int getVisibility(int mode, String fsmState);

    public View getView(int mode) {
        if (view == null) view = createView(mode);
        return view;
    }

    public void show(ViewGroup root, int mode) {
        View v = getView(mode);
        if (v == null || root == null) return;
        if (v.getParent() == null) root.addView(v, getChildIndex(mode, root instanceof LinearLayout ? (LinearLayout) root : null));
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hide(int mode) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public int getChildIndex(int mode, LinearLayout root) {
        return root == null ? 0 : root.getChildCount();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isActive() { return false; }
    public boolean hasBadge() { return false; }
    public boolean hasTip() { return false; }
    public boolean isEnabled() { return true; }
    public void onRefreshViewStyle(int mode) { }
    public void onPause() { }
    public void onResume() { }
    public void onDestroy() { view = null; }
}
