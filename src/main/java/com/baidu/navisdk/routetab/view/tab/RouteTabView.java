/*
 * Abstract route-tab strip that inflates a subclass-supplied layout into itself and shows either
 * one single-route tab or a row of multi-route items separated by divider lines. Taps go through
 * selectRouteTab, which asks the ItemSelectListener to switch routes. Only when the switch
 * succeeds does setCurRouteIndex refresh each item's selected state, its width and the dividers'
 * visibility. These calls share routeTabData, curRouteIndex, scrollProgress and two index lists
 * that map route positions to children of the routes ViewGroup. setMidStatusScrollProgress pushes
 * a scroll fraction to the items, and any nonzero value makes later refreshes hide all dividers
 * and skip width changes.
 */
package com.baidu.navisdk.routetab.view.tab;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.navisdk.api.routeplan.data.tab.RouteTabData;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.ItemSelectListener;
import com.baidu.navisdk.routetab.view.MultiTabLineView;
import com.baidu.navisdk.routetab.view.item.RouteTabItem;
import com.baidu.navisdk.routetab.view.item.multi.MultiRouteTabItem;
import com.baidu.navisdk.routetab.view.item.single.SingleRouteTabItem;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNRelativeLayout;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteTabView extends BNRelativeLayout {
    /**
     * Computed while this class is still being constructed, before subclass field initializers
     * run, so getTAG should not depend on subclass fields.
     */
    public final String tag = getTAG();

    public abstract String getTAG();

    /**
     * Called from the constructor, so subclass fields are not yet initialized when it runs.
     */
    public abstract int layoutId();

    public View tabsContainer;
    public SingleRouteTabItem singleTab;//单路线tab

    //多路线tabs容器
    public View getMultiRouteTabsContainerView() {
        return findViewById(R.id.multi_tabs_container);
    }

    //多路线并列排布的ViewGroup
    public ViewGroup getMultiRouteTabsRoutesViewGroup() {
        return findViewById(R.id.multi_tabs_routes);
    }

    public abstract RouteTabItem getMultiTabItem();//生成多路线tab

    //单路线tab的容器view
    public View getSingleRouteTabContainerView() {
        return findViewById(R.id.single_tab_container);
    }

    /**
     * 多路线并列排布时，Item分隔线
     * @return
     */
    public abstract MultiTabLineView getMultiDivideView();

    /**
     * Child positions inside the routes ViewGroup; the entry at list position i holds the item for
     * route index i.
     */
    public List<Integer> multiTabIndexes = new ArrayList<>();
    /**
     * Child positions of divider views; the divider at list position i is hidden when i equals
     * curRouteIndex - 1 or curRouteIndex.
     */
    public List<Integer> divideLineIndexes = new ArrayList<>();
    public ItemSelectListener mItemSelectListener;
    public boolean isLayoutReady;

    /**
     * Set by setCurRouteIndex; decides whether setMidStatusScrollProgress goes to the multi items
     * or to the single tab.
     */
    public boolean isMultiTabMode;

    public RouteTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteTabView(Context context, AttributeSet attrs, int inflateId) {
        super(context, attrs, inflateId);
        init(context);
    }

    /**
     * The layout must be inflated before initView can find its children, and bindClickListeners
     * needs the singleTab that initView assigns.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(layoutId(), this, true);
        initView();
        bindClickListeners();
    }

    /**
     * 点击路线切换，条件不满足时提示用户刷新。
     * @param index
     */
    public void selectRouteTab(View view, int index) {
        RouteTabData data = routeTabData;
        if (mItemSelectListener != null && data != null) {
            // The listener decides whether the switch is allowed; getTabData(index) is passed
            // through even when it has no entry for that index.
            boolean isSelectSuccess = mItemSelectListener.onItemSelected(view, data.getTabData(index), index);
            if (LogModule.ROUTE_RESULT.isLoggable()) {
                LogModule.ROUTE_RESULT.e(tag, "click route tab --> index = " + index
                        + ", isSelectSuccess = " + isSelectSuccess );
            }
            //切换失败 -> 展示toast
            if (!isSelectSuccess) {
                TipTool.onCreateToastDialog(getContext(),"切换失败，请刷新路线后重试");
                return;
            }
            // Selection visuals change only after the listener has accepted the switch; a failure
            // leaves the old tab selected.
            setCurRouteIndex(index);
        } else {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "click route tab --> mItemSelectListener is null!");
            }
            TipTool.onCreateToastDialog(getContext(),"切换失败，请刷新路线后重试");
        }
    }

    public void initView() {
        tabsContainer = findViewById(R.id.tabs_container);
        singleTab = (SingleRouteTabItem) findViewById(R.id.single_tab);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (LogUtil.LOGGABLE) {
            LogUtil.e(tag, "onDetachedFromWindow()");
        }
    }

    /**
     * 仅更新选中状态。
     *
     * @param index
     */
    public void setCurRouteIndex(int index) {
        if (LogModule.ROUTE_RESULT.isLoggable()) {
            LogModule.ROUTE_RESULT.e(tag, "setCurRouteIndex --> curRouteIndex = " + index + ", routeTabData = " + routeTabData);
        }
        // Stored before the checks below, so the index is kept even when the refresh returns
        // early.
        curRouteIndex = index;
        // Missing data maps to -1 and takes the same early return as zero routes.
        int routeCount = routeTabData != null ? routeTabData.getRouteCount() : -1;
        if (routeCount <= 0) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "setCurRouteIndex --> routeCount错误!");
            }
            return;
        }
        boolean isLayoutInflateSuccess =
                getSingleRouteTabContainerView()
                        != null && getMultiRouteTabsContainerView()
                        != null && multiTabIndexes != null && singleTab != null;
        if (!isLayoutInflateSuccess) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "setCurRouteIndex --> layout inflate错误!");
            }
            return;
        }
        // For example, two routes always give multi mode, while a single route gives it only when
        // a subclass overrides isMultiTabEnabled to return true.
        isMultiTabMode = routeCount > 1 || isMultiTabEnabled();
        //多路线场景
        if (isMultiTabMode) {
            RouteTabItem item;
            for (int i = 0; i < multiTabIndexes.size(); i++) {
                item = (RouteTabItem) getMultiRouteTabsRoutesViewGroup().getChildAt(multiTabIndexes.get(i));
                //该路线存在时设置选中状态
                if (item != null && routeTabData != null && routeTabData.getTabData(i) != null) {
                    item.updateSelectState(i == curRouteIndex, curRouteIndex, scrollProgress);
                    // Width changes happen only when not scrolled; the selected item animates and
                    // the others are resized at once.
                    if (scrollProgress == 0 && item instanceof MultiRouteTabItem) {
                        animateTabWidth((MultiRouteTabItem) item, false, i == curRouteIndex);
                    }
                }
            }
            //设置分割线的可见性
            if (routeTabData != null) {
                setDivideLineVisible(routeTabData.getRouteCount());
            }
        } else { //单路线场景
            singleTab.setSelected(true);
        }
    }

    /**
     * Default hook; returning true keeps the multi-tab layout even for one route.
     */
    public boolean isMultiTabEnabled(){
        return false;
    }

    public void setDivideLineVisible(int routeCount) {
        // Any scroll progress above zero hides every divider that is currently visible and skips
        // the selection-based rule below.
        if (scrollProgress > 0) {
            for (int i = 0; i < divideLineIndexes.size(); i++) {
                int index = divideLineIndexes.get(i);
                if (getMultiRouteTabsRoutesViewGroup().getChildAt(index) != null
                        && getMultiRouteTabsRoutesViewGroup().getChildAt(index).getVisibility() == View.VISIBLE) {
                    getMultiRouteTabsRoutesViewGroup().getChildAt(index).setVisibility(View.GONE);
                }
            }
            return;
        }
        for (int i = 0; i < divideLineIndexes.size(); i++) {
            int index = divideLineIndexes.get(i);
            if (getMultiRouteTabsRoutesViewGroup().getChildAt(index) != null) {
                // Example: with curRouteIndex 1 and three dividers, dividers 0 and 1 become GONE
                // and divider 2 becomes VISIBLE.
                if (i == curRouteIndex - 1 || i == curRouteIndex) {
                    getMultiRouteTabsRoutesViewGroup().getChildAt(index).setVisibility(View.GONE);
                } else {
                    getMultiRouteTabsRoutesViewGroup().getChildAt(index).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 0 means not scrolled; it is only read here, not clamped.
     */
    private float scrollProgress = 0.f;

    /**
     * Divider visibility is not recomputed here; it updates on the next setCurRouteIndex.
     */
    public void setMidStatusScrollProgress(float p) {
        scrollProgress = p;
        if (isMultiTabMode) {
            if (multiTabIndexes != null) {
                for (Integer index : multiTabIndexes) {
                    RouteTabItem item = (RouteTabItem) getMultiRouteTabsRoutesViewGroup().getChildAt(index);
                    if (item != null) {
                        item.setMidStatusScrollProgress(p);
                    }
                }
            }
        } else {
            if (singleTab != null) {
                singleTab.setMidStatusScrollProgress(p);
            }
        }
    }

    /**
     * 设置tab item宽度动画
     *
     * @param item
     * @param isInit 是否初始化路线item的宽度
     * @param isSelected
     */
    public void animateTabWidth(final MultiRouteTabItem item, boolean isInit, boolean isSelected) {
        int minimumWidth = item.getMinimumWidth();
        if (LogUtil.LOGGABLE) {
            LogUtil.e(tag, "applyAnimation-->targetWidth = " + minimumWidth);
        }
        // Outside init, the item's own selected state sets the target: the selected item gains
        // 16dp and each other item loses 16dp split over the remaining items. Example: 3 items
        // with 16dp = 48px gives the selected item +48 and each other item -24, using integer
        // division. With a single item the divisor falls back to 1.
        if (!isInit) {
            if (item.isSelected()) {
                minimumWidth += ScreenUtil.getInstance().dip2px(16.0F);
            } else {
                minimumWidth -= ScreenUtil.getInstance().dip2px(16.0F) / (multiTabIndexes.size() - 1 > 0 ? multiTabIndexes.size() - 1 : 1);
            }
        }
        // A zero target means the minimum width is not available yet, so no resize is made.
        if (minimumWidth == 0) {
            return;
        }
        // Already at the target width, so neither an animation nor a layout pass is triggered.
        if (item.getWidth() == minimumWidth) {
            return;
        }

        // The isSelected argument only chooses animated or immediate resizing; it does not change
        // the target width.
        final boolean animated = isSelected;
        if (animated) {
            // ObjectAnimator drives the "width" property through the item's setWidth(int) setter,
            // animating from the current value to minimumWidth.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(item, "width", minimumWidth);
            objectAnimator.setDuration(200);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (LogModule.ROUTE_RESULT.isLoggable()) {
                        LogModule.ROUTE_RESULT.e(tag, "onAnimationStart");
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (LogModule.ROUTE_RESULT.isLoggable()) {
                        LogModule.ROUTE_RESULT.e(tag, "onAnimationEnd");
                    }
                    // Re-ellipsizes the text once the final width is reached, since the text had
                    // to fit intermediate widths during the animation.
                    item.scheduleTextEllipsis();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (LogModule.ROUTE_RESULT.isLoggable()) {
                        LogModule.ROUTE_RESULT.e(tag, "onAnimationCancel");
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (LogModule.ROUTE_RESULT.isLoggable()) {
                        LogModule.ROUTE_RESULT.e(tag, "onAnimationRepeat");
                    }
                }
            });
            objectAnimator.start();
        } else {
            // Applied immediately; ellipsizing waits for the next global layout so that it sees
            // the new measured width.
            item.setWidth(minimumWidth);

            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    item.scheduleTextEllipsis();
                    // The listener removes itself so it runs once per call rather than on every
                    // later layout.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }

    /**
     * Default background resource for the tab container.
     */
    public int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_container_bg;
    }

    public int dipToPx(int value) {
        return ScreenUtil.getInstance().dip2px(value);
    }

    public int dipToPx(float value) {
        return ScreenUtil.getInstance().dip2px(value);
    }

    /**
     * Empty by default.
     */
    public void setExtItemSelectListener(com.baidu.navisdk.routetab.ExtItemSelectListener extItemSelectListnener){ }

    public void setItemSelectListener(ItemSelectListener mItemSelectListener) {
        this.mItemSelectListener = mItemSelectListener;
    }

    public void bindClickListeners() {
        // The single tab always stands for route index 0.
        singleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRouteTab(view, 0);
            }
        });
    }

    /**
     * Assigned from outside the class; selectRouteTab, setCurRouteIndex and setDivideLineVisible
     * read it without copying.
     */
    public RouteTabData routeTabData;
    public int curRouteIndex;
}
