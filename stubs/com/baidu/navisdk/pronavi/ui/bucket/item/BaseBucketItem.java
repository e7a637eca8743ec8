// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.item.BaseBucketItem (not served): one
// button slot of a guidance-screen bucket; the subclass makes its view (createView) and says when it is visible
// (getVisibility); refreshVisible() applies that to the view.
package com.baidu.navisdk.pronavi.ui.bucket.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig;

public abstract class BaseBucketItem {
    protected final UiContext uiContext;
    protected final BucketItemConfig bucketConfig;
    protected final LifecycleOwner owner;
    private View view;
    private int mode = 1;
    private boolean visible = true;

    public BaseBucketItem(UiContext uiContext, BucketItemConfig bucketConfig, LifecycleOwner owner) {
        this.uiContext = uiContext;
        this.bucketConfig = bucketConfig;
        this.owner = owner;
    }

    /** The item's view (onCreateView unless the subclass makes it here). */
    public View createView(ViewGroup parentView, int mode, Context context, boolean isNewView) {
        return onCreateView(parentView, mode, context, isNewView);
    }

    public View onCreateView(ViewGroup parentView, int index, Context context, boolean isEnableVoiceViewVisibilityScene) {
        return null;
    }

    /** The slot's view in the given parent (made once), with its visibility applied. */
    public View getView(ViewGroup parent, int mode) {
        this.mode = mode;
        if (view == null) view = createView(parent, mode, parent.getContext(), true);
        refreshVisible();
        return view;
    }

    public View getView() {
        return view;
    }

    public int getVisibility(int mode) {
        return computeVisibility(mode);
    }

    /** The item's visibility in that mode (View.VISIBLE unless the subclass says otherwise). */
    public int computeVisibility(int index) {
        return View.VISIBLE;
    }

    public boolean isVisible() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void refreshVisible() {
        if (view == null) return;
        int before = view.getVisibility();
        int now = visible ? getVisibility(mode) : View.GONE;
        view.setVisibility(now);
        if (before != now) onVisibleChange(now);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        refreshVisible();
    }

    public boolean isSwitchable() { return true; }
    public boolean hasActiveSub() { return false; }
    public boolean hasSubItemBadge() { return false; }
    public boolean hasSubItemTip() { return false; }
    public boolean isSubItemEnabled() { return true; }
    public int getExtraHeight(int mode, int visibility) { return 0; }
    public int getMarginBottom(int mode, int height) { return 0; }
    public void onRefreshViewStyle(int mode) { this.mode = mode; }
    public void onPause() { }
    public void onResume() { }
    public void onDestroy(boolean isAppEnd) { view = null; }

    public BaseBucketItem(UiContext uiContext, com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2 itemData, LifecycleOwner owner) {
        this(uiContext, (BucketItemConfig) itemData, owner);
    }

    /** The margin on one side (1 top, 2 bottom...) of the item. */
    public int getItemMargin(int marginSide, int defaultMargin) {
        return defaultMargin;
    }

    public void onOrientationChangePre(int orientation) {
    }

    public void onVisibleChange(int visibility) {
    }

    /** Kept when the bucket is rebuilt. */
    public boolean isPersistent() {
        return false;
    }
}
