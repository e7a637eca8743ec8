/*
 * Abstract vertical form of the single route tab item. It supplies the vertical layout and
 * selected background, and ties selection state to visuals: the tab icon shows and the background
 * is painted only while the tab is selected. Scroll events pass through setSelected before the
 * base class handles them.
 */
package com.baidu.navisdk.routetab.view.item.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.view.item.single.SingleRouteTabItem;

public abstract class SingleRouteTabVerticalItem extends SingleRouteTabItem {

    public SingleRouteTabVerticalItem(final Context context) {
        super(context);
    }

    public SingleRouteTabVerticalItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleRouteTabVerticalItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SingleRouteTabVerticalItem(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public abstract String getTAG();

    @Override
    public int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_vertical_selected_bg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nsdk_layout_route_tab_vertical_item;
    }

    @Override
    public void onTabScrolled(final boolean isSelected, final int position, final float positionOffset) {
        // Selection visuals are applied before the superclass handles the scroll.
        setSelected(isSelected);
        super.onTabScrolled(isSelected, position, positionOffset);
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        ImageView tabIcon = this.tabIcon;
        // The inherited icon may be null, so it is checked first. GONE rather than INVISIBLE lets
        // a deselected tab reclaim the icon's space.
        if (tabIcon != null) {
            tabIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
        // The background comes from getTabBackgroundDrawable, so subclasses that override it
        // change only the selected look. Deselecting clears the background entirely.
        if (selected) {
            setBackgroundResource(getTabBackgroundDrawable());
        } else {
            setBackground(null);
        }
    }
}
