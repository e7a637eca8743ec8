/*
 * Builds the shared multi-route tab item: a route tab view that fills a label container from route
 * plan data, restyles itself when its selection changes and trims text or labels that do not fit.
 * updateLabels picks one of two label builders. Both first call measureLabelsWidth, which stores
 * in labelsWidth the width of the text outside the labels, then look up the CarRouteTabView by its
 * tag and rebuild the container. scheduleTextEllipsis runs as a queued task, so it sees the texts
 * and labels as they are when the task runs. Subclasses must supply getTAG and may override the
 * layout, background and label-background hooks.
 */
package com.baidu.navisdk.routetab.view.item.multi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.navisdk.api.routeplan.data.tab.RoutePlanTabData;
import com.baidu.navisdk.api.routeplan.data.tab.RouteTabLabel;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.view.item.RouteTabItem;
import com.baidu.navisdk.routetab.view.tab.CarRouteTabView;
import com.baidu.navisdk.ui.widget.BNMultiTabLabelTextView;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask;
import com.baidu.navisdk.util.worker.lite.TaskScheduler;
import com.baidu.navisdk.utils.TextViewUtils;

import java.util.ArrayList;

public abstract class MultiRouteTabItem extends RouteTabItem {

    /**
     * Pixel width of the non-label text on this item, set back to 0 and recomputed on every label
     * rebuild; it is public and written here only by measureLabelsWidth.
     */
    public int labelsWidth = 0;
    /**
     * Looked up again on each non-empty label rebuild through the "CarRouteTabView" tag on the
     * root view; it is null if no view in that tree carries the tag.
     */
    public CarRouteTabView carRouteTabView;

    public MultiRouteTabItem(Context context) {
        super(context);
    }

    public MultiRouteTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiRouteTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiRouteTabItem(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nsdk_layout_multi_route_tabs_item;
    }

    @Override
    public abstract String getTAG();


    @Override
    public String getTipsText(String yellowTips) {
        // Turns a null or empty tip into "" so callers never receive null.
        return TextUtils.isEmpty(yellowTips) ? "" : yellowTips;
    }

    public int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_selected_bg;
    }

    /**
     * The default of null leaves icon labels with their own background; a subclass can return a
     * drawable that selected labels with an icon will use.
     */
    public Drawable getLabelTextBackGround() {
        return null;
    }

    public int getTabItemPadding() {
        // Selected items get 18 dip and unselected items get 10 dip, both passed through dip2px.
        return isSelected() ? ScreenUtil.getInstance().dip2px(18) : ScreenUtil.getInstance().dip2px(10);
    }

    @Override
    public void initView() {
        super.initView();
        if (mainInfoTextView != null) {
            // Fake bold thickens the strokes through the Paint, so the existing typeface is kept.
            mainInfoTextView.getPaint().setFakeBoldText(true);
        }
        if (largeInfoTextView != null) {
            largeInfoTextView.getPaint().setFakeBoldText(true);
        }
    }

    public void setTrafficLightVisible(boolean isVisible) {
        if (trafficLightTextView != null) {
            trafficLightTextView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * getLayoutParams is null until the view has layout params from a parent, so this must not be
     * called before then; requestLayout makes the parent measure again with the new width.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        setLayoutParams(layoutParams);
        requestLayout();
        invalidate();
    }

    // 计算标签区域之外的文字所占宽度
    private void measureLabelsWidth() {
        labelsWidth = 0;
        // Widths come from the Paint's measure of the text, not from the view widths, so padding
        // and icons count only through the fixed dip gaps. In tag style the width is main info
        // plus title plus 12 dip; the max with 0 just keeps that sum. Otherwise each visible view
        // adds its text width plus a gap: title 3, traffic light 15, distance 12. For example, a
        // 40 px title and a 60 px distance with the traffic light gone give 100 px plus the pixels
        // of 15 dip.
        if (isTagLabelStyle(currentTabData)) {
            int mainInfoLen = (int) mainInfoTextView.getPaint().measureText(mainInfoTextView.getText().toString());
            int largeInfoLen = (int) titleTextView.getPaint().measureText(titleTextView.getText().toString());
            labelsWidth = Math.max(labelsWidth,
                    mainInfoLen + largeInfoLen + ScreenUtil.getInstance().dip2px(12));
        } else {
            if (titleTextView.getVisibility() == VISIBLE) {
                labelsWidth += (int) titleTextView.getPaint().measureText(titleTextView.getText().toString()) +
                        ScreenUtil.getInstance().dip2px(3);
            }
            if (trafficLightTextView.getVisibility() == VISIBLE) {
                labelsWidth += (int) trafficLightTextView.getPaint().measureText(trafficLightTextView.getText().toString()) +
                        ScreenUtil.getInstance().dip2px(15);
            }
            if (distanceTextView.getVisibility() == VISIBLE) {
                labelsWidth += (int) distanceTextView.getPaint().measureText(distanceTextView.getText().toString()) +
                        ScreenUtil.getInstance().dip2px(12);
            }
        }
    }

    private void addLabelViews(RoutePlanTabData data) {
        if (labelContainer == null) {
            return;
        }
        // Measured before the container is cleared, so the width reflects the current text views.
        measureLabelsWidth();
        final ArrayList<RouteTabLabel> labels = data.getLabels();
        // A null or empty list clears the old labels and returns before the lookup, so
        // carRouteTabView keeps whatever value it had before.
        if (labels == null || labels.size() < 1) {
            labelContainer.removeAllViews();
            return;
        }
        carRouteTabView = (CarRouteTabView) getRootView().findViewWithTag("CarRouteTabView");
        labelContainer.removeAllViews();
        int labelNum = labels.size();
        // An unselected item shows at most getUnSelectMaxLabels labels when that value is
        // positive; zero or less means there is no cap. For example, 5 labels with a cap of 2 show
        // 2.
        if (!isSelected() && getUnSelectMaxLabels() > 0) {
            labelNum = Math.min(getUnSelectMaxLabels(), labelNum);
        }
        for (int i = 0; i < labelNum; i++) {
            BNMultiTabLabelTextView view = new BNMultiTabLabelTextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            applyLabelStyle(labels.get(i).getStyle(), view);
            // Every label except the last shows a divider line.
            view.setLabelLineVisible(i != (labelNum - 1));
            view.setText(labels.get(i).getText());

            // A selected item shows each label's icon; a label with an icon gets white text and
            // the optional background, and a label without one uses labelTextColor. An unselected
            // item clears the icon by passing "" and always uses labelTextColor.
            if (isSelected()) {
                view.setLabelIcon(labels.get(i).getIcon());
                if (TextUtils.isEmpty(labels.get(i).getIcon())) {
                    view.setTextColor(Color.parseColor(labelTextColor));
                } else {
                    if (getLabelTextBackGround() != null) {
                        view.setBackground(getLabelTextBackGround());
                    }
                    view.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                view.setLabelIcon("");
                view.setTextColor(Color.parseColor(labelTextColor));
            }
            labelContainer.addView(view);
            // This runs after addView, so the label is already in the container when it is called.
            view.getLabelWidth(labels.get(i).getText(), labels.get(i).getType());
        }
    }


    /**
     * A selected item gets 9 dip left and right; an unselected item gets 7 dip left and 0 right.
     * Both get 5 dip top and bottom.
     */
    public void updatePadding(){
        if (isSelected()){
            setPadding(ScreenUtil.getInstance().dip2px(9), ScreenUtil.getInstance().dip2px(5), ScreenUtil.getInstance().dip2px(9), ScreenUtil.getInstance().dip2px(5));
        }else {
            setPadding(ScreenUtil.getInstance().dip2px(7), ScreenUtil.getInstance().dip2px(5), ScreenUtil.getInstance().dip2px(0), ScreenUtil.getInstance().dip2px(5));

        }

    }
    // 文字被省略时隐藏相关的信息和被裁剪的标签
    public void scheduleTextEllipsis() {
        // The work is submitted to TaskScheduler rather than done inline, so every check reads the
        // views' visibility and ellipsis state at the time the task runs.
        TaskScheduler.submit(new LiteWorkerTask("handleTextEllipsis") {
            @Override
            public void run() {
                // INVISIBLE keeps the title's space in the layout. A later run shows the title
                // again once it is no longer ellipsized, so repeated calls can undo the hiding.
                if (titleTextView != null) {
                    if (titleTextView.getVisibility() == View.VISIBLE
                            && TextViewUtils.isEllipsized(titleTextView)) {
                        titleTextView.setVisibility(View.INVISIBLE);
                    } else if (titleTextView.getVisibility() != View.VISIBLE
                            && !TextViewUtils.isEllipsized(titleTextView)) {
                        titleTextView.setVisibility(View.VISIBLE);
                    }
                }
                // An ellipsized traffic-light text is dropped together with its icon and the
                // secondary text; GONE frees their space for the other texts.
                if (trafficLightTextView != null
                        && trafficLightTextView.getVisibility() == View.VISIBLE
                        &&
                        TextViewUtils.isEllipsized(
                                trafficLightTextView)) {
                    trafficLightTextView.setVisibility(View.GONE);
                    if (trafficIconView != null) {
                        trafficIconView.setVisibility(View.GONE);
                    }
                    if (secondaryTextView != null) {
                        secondaryTextView.setVisibility(View.GONE);
                    }
                }
                // A secondary text that is INVISIBLE but not ellipsized, shown next to a visible
                // traffic light, is switched to GONE so it stops taking space.
                if (trafficLightTextView != null
                        && trafficLightTextView.getVisibility() == View.VISIBLE
                        && secondaryTextView != null
                        && secondaryTextView.getVisibility() == View.INVISIBLE
                        &&
                        !TextViewUtils.isEllipsized(
                                secondaryTextView)
                        && secondaryTextView != null) {
                    secondaryTextView.setVisibility(View.GONE);
                }
                // When the distance text is ellipsized, the traffic-light group is removed first
                // to give it room. The distance and its icon are hidden only when there is no
                // traffic-light view at all.
                if (distanceTextView != null
                        && distanceTextView.getVisibility() == View.VISIBLE
                        &&
                        TextViewUtils.isEllipsized(
                                distanceTextView)) {
                    if (trafficLightTextView != null) {
                        trafficLightTextView.setVisibility(View.GONE);
                        if (trafficIconView != null) {
                            trafficIconView.setVisibility(View.GONE);
                        }
                        if (secondaryTextView != null) {
                            secondaryTextView.setVisibility(View.GONE);
                        }
                    } else {
                        distanceTextView.setVisibility(View.GONE);
                        if (distanceIconView != null) {
                            distanceIconView.setVisibility(View.GONE);
                        }
                    }
                }
                // For an unselected item, the first two labels are always kept. Any label from
                // index 2 on is removed if it is not on screen, or if its visible width is smaller
                // than its full width because it is clipped.
                if (!MultiRouteTabItem.this.isSelected() &&
                        labelContainer != null) {
                    int childViewCount = labelContainer.getChildCount();
                    if (childViewCount > 2) {
                        for (int m = 2; m < labelContainer.getChildCount(); m++) {
                            View childView = labelContainer.getChildAt(m);
                            Rect rect = new Rect();
                            if (!childView.getGlobalVisibleRect(rect) ||
                                    (rect.right - rect.left) < childView.getWidth()) {
                                //被裁剪或者没有显示出来的标签从容器中移除
                                labelContainer.removeViewAt(m);
                                // Removing a view shifts the next child into index m, so m steps
                                // back one; the loop bound reads getChildCount again on each pass.
                                m--;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void updateLabels(RoutePlanTabData data) {
        // The tag builder is used only when the data is in tag style and its tag text is not
        // empty; tag-style data with empty tag text falls through to the plain builder.
        if (isTagLabelStyle(data) && !TextUtils.isEmpty(getTagLabelText(data))) {
            addTagLabelViews(data);
        } else {
            addLabelViews(data);
        }
    }

    private void addTagLabelViews(RoutePlanTabData data) {
        if (labelContainer == null) {
            return;
        }
        measureLabelsWidth();
        final ArrayList<RouteTabLabel> labels = data.getLabels();
        carRouteTabView = (CarRouteTabView) getRootView().findViewWithTag("CarRouteTabView");
        labelContainer.removeAllViews();
        // An empty list leaves the container cleared and adds no labels.
        int labelNum = labels.size();
        if (!isSelected() && getUnSelectMaxLabels() > 0) {
            labelNum = Math.min(getUnSelectMaxLabels(), labelNum);
        }
        for (int i = 0; i < labelNum; i++) {
            BNMultiTabLabelTextView view = new BNMultiTabLabelTextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            // Only the first label carries the tag icon from data.getTagInfo(), tinted with
            // labelTextColor.
            if (i == 0) {
                view.setLabelTagIcon(-1, data.getTagInfo().getIcon());
                view.setLabelTagIconTintColor(Color.parseColor(labelTextColor));
            }
            view.setLabelLineVisible(i != (labelNum - 1));
            view.setText(labels.get(i).getText());
            // Icons are never set in this builder, but a selected label whose data has an icon
            // still gets white text.
            if (isSelected()) {
                if (TextUtils.isEmpty(labels.get(i).getIcon())) {
                    view.setTextColor(Color.parseColor(labelTextColor));
                } else {
                    view.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                view.setTextColor(Color.parseColor(labelTextColor));
            }
            labelContainer.addView(view);
            view.getLabelWidth(labels.get(i).getText(), labels.get(i).getType());
        }
    }

    @Override
    public void onSelectedChanged(boolean isSelected, int state, float speed) {
        // The selected state is set first so that isSelected(), read by getTabBackgroundDrawable
        // overrides, updatePadding and the base callback, already returns the new value.
        super.setSelected(isSelected);
        // Only when speed is exactly 0 does this class switch the selected icon, background and
        // padding at once; for any other speed it leaves them unchanged and only calls the base
        // method.
        if (speed == 0) {
            if (null != selectedIconView) {
                selectedIconView.setVisibility(isSelected ? VISIBLE : GONE);
            }
            if (isSelected) {
                setBackgroundResource(getTabBackgroundDrawable());
            } else {
                setBackground(null);
            }
            updatePadding();
        }
        super.onSelectedChanged(isSelected, state, speed);
    }

    @Override
    public void updateSecondaryInfo(RoutePlanTabData data) {
        // With 2 or fewer routes the base behaviour applies. With more routes, a selected item
        // uses the base method only when the distance text is missing or not visible; every other
        // case hides the secondary text. For example, with 3 routes, a selected item and a visible
        // distance, the secondary text becomes GONE.
        if (routeCount <= 2) {
            super.updateSecondaryInfo(data);
            return;
        }
        if (isSelected()) {
            if (distanceTextView == null || distanceTextView.getVisibility() != VISIBLE) {
                super.updateSecondaryInfo(data);
                return;
            }
        }
        if (secondaryTextView != null) {
            secondaryTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMainInfo(RoutePlanTabData data) {
        super.updateMainInfo(data);
        if (mainInfoTextView != null) {
            // This replaces any size the base method set; setTextSize(float) reads 18 as sp.
            mainInfoTextView.setTextSize(18);
        }
    }
}
