/*
 * Groups a collect button and a safety escort button into one bucket slot, which shows whenever
 * either child is visible. The constructor puts both children in a map under fixed string keys and
 * passes itself as their parent listener, so a child can start a visibility refresh through
 * onParentRefreshVisible. getVisibility asks each child for its visibility in the current mode and
 * FSM state, builds one LinearLayout on first need, and shows or hides each child inside it.
 * onRefreshViewStyle re-orients that layout and re-adds the child views when the mode changes its
 * orientation. Lifecycle, visibility and style calls go to every child, and the collect methods
 * look up the collect child by its key.
 */
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2;
import com.baidu.navisdk.pronavi.ui.bucket.item.BaseBucketItem;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.subdynamic.SubDynamicItem;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.subdynamic.item.CollectBtnItem;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.subdynamic.item.SafetyEscortItem;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.ViewHelper;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.HashMap;

import androidx.lifecycle.LifecycleOwner;

public final class DynamicBtnItem extends BaseBucketItem implements SubDynamicItem.ParentItemListener {
    /**
     * Holds the two children added by the constructor; the collect methods find their child by key
     * here. HashMap iteration order is not insertion order, so each child's position in the layout
     * comes from its getChildIndex, not from the map.
     */
    private final HashMap<String, SubDynamicItem> mSubItemMap = new HashMap<>();
    /**
     * One container shared by all child views; it stays null until createView or a visible child
     * calls createRootLayout.
     */
    private LinearLayout rootLayout = null;

    public DynamicBtnItem(@NonNull UiContext uiContext, @NonNull BucketConfig2 bucketConfig, @NonNull LifecycleOwner owner) {
        super(uiContext, bucketConfig, owner);

        // Passing this as the listener routes the child's refresh requests back to
        // onParentRefreshVisible.
        CollectBtnItem collectItem = new CollectBtnItem(uiContext, bucketConfig, owner, this);
        mSubItemMap.put("dynamic_btn_collect", collectItem);

        SafetyEscortItem safetyEscortItem = new SafetyEscortItem(uiContext, bucketConfig, owner, this);
        mSubItemMap.put("safety_escort_item", safetyEscortItem);
    }

    // mode 2 is landscape: horizontal row aligned left, otherwise a vertical column aligned to the bottom
    private boolean changeRootLayoutParams(int mode) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGDynamicBtnItem", "changeRootLayoutParams: " + mode + ", " + (rootLayout != null ? rootLayout.getOrientation() : null));
        }

        // Returns true only when the orientation really changes, and onRefreshViewStyle rebuilds
        // the children only in that case. Example: a vertical layout given mode 2 switches to
        // horizontal and returns true; a second call with mode 2 then returns false.
        if (rootLayout == null) {
            return false;
        }
        Integer o = rootLayout.getOrientation();
        int so = mode == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
        if (o != null && o == so) {
            return false;
        }

        rootLayout.setOrientation(so);
        rootLayout.setGravity(so == LinearLayout.HORIZONTAL ? Gravity.LEFT : Gravity.BOTTOM);
        return true;
    }

    private void createRootLayout(int mode) {
        // Does nothing once the layout exists, so createView and getVisibility share one instance;
        // with no uiContext the layout stays null and createView returns null.
        if (rootLayout == null && uiContext != null) {
            LinearLayout ll = new LinearLayout(uiContext.getContext());
            int orientation = mode == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
            ll.setOrientation(orientation);
            ll.setGravity(orientation == LinearLayout.HORIZONTAL ? Gravity.LEFT : Gravity.BOTTOM);
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rootLayout = ll;
        }
    }

    @Override
    public boolean isSwitchable() {
        return false;
    }

    @Nullable
    @Override
    public View createView(@NonNull ViewGroup parentView, int mode, @NonNull Context context, boolean isNewView) {
        createRootLayout(mode);
        return rootLayout;
    }

    public void updateCollectItem(@Nullable String resultTime) {
        SubDynamicItem subItem = mSubItemMap.get("dynamic_btn_collect");
        if (subItem instanceof CollectBtnItem item) {
            item.update(resultTime);
        }
    }

    @Override
    public int getVisibility(int mode) {
        boolean hasVisible = false;
        for (SubDynamicItem subItem : mSubItemMap.values()) {
            // Uses an empty string when there is no context or no current state, so each child
            // always gets a non-null state.
            String curFsmState = uiContext != null ? uiContext.getCurFSMState() : "";
            if (curFsmState == null) {
                curFsmState = "";
            }
            // This query has side effects: each visible child is attached to the root layout
            // through show, and each other child is hidden.
            int modeVisibility = subItem.getVisibility(mode, curFsmState);
            if (modeVisibility == View.VISIBLE) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log("RGDynamicBtnItem", "visibility: " + subItem.getName() + " is visible ");
                }
                hasVisible = true;
                createRootLayout(mode);
                subItem.show(rootLayout, mode);
            } else {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log("RGDynamicBtnItem", "visibility: " + subItem.getName() + " is gone ");
                }
                subItem.hide(mode);
            }
        }
        // VISIBLE if at least one child is visible, else GONE; for example, collect visible and
        // escort gone gives VISIBLE.
        return hasVisible ? View.VISIBLE : View.GONE;
    }

    @Override
    public boolean hasActiveSub() {
        // True as soon as any child is active; the badge, tip and enabled checks below use the
        // same any-child rule.
        for (SubDynamicItem subItem : mSubItemMap.values()) {
            if (subItem.isActive()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasSubItemBadge() {
        for (SubDynamicItem subItem : mSubItemMap.values()) {
            if (subItem.hasBadge()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasSubItemTip() {
        for (SubDynamicItem subItem : mSubItemMap.values()) {
            if (subItem.hasTip()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSubItemEnabled() {
        for (SubDynamicItem subItem : mSubItemMap.values()) {
            if (subItem.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy(boolean isAppEnd) {
        super.onDestroy(isAppEnd);
        // The base item is destroyed first, then each child.
        for (SubDynamicItem subItem : mSubItemMap.values()) {
            subItem.onDestroy();
        }
    }

    @Override
    public void onRefreshViewStyle(int mode) {
        super.onRefreshViewStyle(mode);
        // Runs only when the orientation flipped. Every view is removed, then each child's view is
        // detached from its current parent before being re-added, because Android's addView throws
        // on a view that already has a parent. Each view goes in at the index the child picks for
        // this mode.
        if (changeRootLayoutParams(mode) && rootLayout != null) {
            rootLayout.removeAllViews();
            for (SubDynamicItem subItem : mSubItemMap.values()) {
                View view = subItem.getView(mode);
                if (view != null) {
                    ViewHelper.removeFromParent(view);
                    int index = subItem.getChildIndex(mode, rootLayout);
                    if (rootLayout != null) {
                        rootLayout.addView(view, index);
                    }
                }
            }
        }
        // Every child refreshes its own style whether or not the layout was rebuilt.
        for (SubDynamicItem subItem : mSubItemMap.values()) {
            subItem.onRefreshViewStyle(mode);
        }
    }

    @Override
    public void onParentRefreshVisible(@NonNull String tag) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGDynamicBtnItem", "onParentItemRefreshVisible: " + tag);
        }
        // A child's visibility change makes this item re-run its own visibility check through the
        // inherited refreshVisible.
        refreshVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        for (SubDynamicItem subItem : mSubItemMap.values()) {
            subItem.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (SubDynamicItem subItem : mSubItemMap.values()) {
            subItem.onResume();
        }
    }

    /**
     * Returns null when the collect key holds no CollectBtnItem.
     */
    public View getCollectView() {
        SubDynamicItem subItem = mSubItemMap.get("dynamic_btn_collect");
        if (subItem instanceof CollectBtnItem) {
            CollectBtnItem item = (CollectBtnItem) subItem;
            return item.getCollectView();
        }
        return null;
    }

    public boolean isCollectItemActive() {
        SubDynamicItem item = mSubItemMap.get("dynamic_btn_collect");
        // False when the collect child is missing; the checked query below works the same way.
        return item instanceof CollectBtnItem c && c.isCollectActive();
    }

    public boolean isCollectItemChecked() {
        SubDynamicItem item = mSubItemMap.get("dynamic_btn_collect");
        return item instanceof CollectBtnItem c && c.isCollectChecked();
    }

    /**
     * Does nothing when the collect child is missing.
     */
    public void performCollectAction() {
        SubDynamicItem item = mSubItemMap.get("dynamic_btn_collect");
        if (item instanceof CollectBtnItem) {
            ((CollectBtnItem) item).performCollect();
        }

    }

    @Override
    public int getExtraHeight(int mode, int visibility) {
        int height = super.getExtraHeight(mode, visibility);

        // In mode 2 with land extra space enabled, adds a fixed dimension resource to the base
        // height.
        if (mode == 2 && uiContext.isLandExtraSpaceEnabled()) {
            height += JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_5dp);
        }
        return height;
    }

    @Override
    public int getMarginBottom(int mode, int height) {
        // In mode 2 the bottom margin comes from a fixed resource and ignores the passed height.
        if (mode == 2) {
            return JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_btn_dynamic_btn_land_margin_bottom);
        }
        return super.getMarginBottom(mode, height);
    }

    @Override
    public void setVisible(boolean visible) {
        // The flag goes to the base item and then to every child.
        super.setVisible(visible);
        for (SubDynamicItem subItem : mSubItemMap.values()) {
            subItem.setVisible(visible);
        }
    }
}
