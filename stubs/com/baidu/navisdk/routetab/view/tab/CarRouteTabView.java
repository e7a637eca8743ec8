// Stand-in for the Baidu navigation SDK's route-result tab bar (com.baidu.navisdk.routetab.view.tab.CarRouteTabView):
// the concrete RouteTabView. setRouteTabData lays out one tab per route (a divider between two tabs) or the single
// tab, and selects the first route; tapping a tab selects its route. This app plans truck routes, so its tabs
// are the truck items.
package com.baidu.navisdk.routetab.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.navisdk.api.routeplan.data.tab.RouteTabData;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.routetab.view.MultiTabLineView;
import com.baidu.navisdk.routetab.view.item.RouteTabItem;
import com.baidu.navisdk.routetab.view.item.multi.TruckMultiRouteTabItem;

public class CarRouteTabView extends RouteTabView {
    public CarRouteTabView(Context context) {
        this(context, null);
    }

    public CarRouteTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag("CarRouteTabView");
    }

    @Override
    public String getTAG() {
        return "CarRouteTabView";
    }

    @Override
    public int layoutId() {
        return R.layout.nsdk_layout_route_tab_view;
    }

    @Override
    public RouteTabItem getMultiTabItem() {
        return new TruckMultiRouteTabItem(getContext());
    }

    @Override
    public MultiTabLineView getMultiDivideView() {
        return new MultiTabLineView(getContext());
    }

    public void setRouteTabData(RouteTabData data) {
        routeTabData = data;
        multiTabIndexes.clear();
        divideLineIndexes.clear();
        ViewGroup routes = getMultiRouteTabsRoutesViewGroup();
        routes.removeAllViews();
        int count = data == null ? 0 : data.getRouteCount();
        boolean multi = count > 1 || isMultiTabEnabled();
        getMultiRouteTabsContainerView().setVisibility(multi ? VISIBLE : GONE);
        getSingleRouteTabContainerView().setVisibility(multi ? GONE : VISIBLE);
        if (multi) {
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    divideLineIndexes.add(routes.getChildCount());
                    routes.addView(getMultiDivideView(), new LinearLayout.LayoutParams(dipToPx(1), ViewGroup.LayoutParams.MATCH_PARENT));
                }
                RouteTabItem item = getMultiTabItem();
                item.bindData(data.getTabData(i), count);
                final int index = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectRouteTab(v, index);
                    }
                });
                multiTabIndexes.add(routes.getChildCount());
                routes.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        } else if (count == 1) {
            singleTab.bindData(data.getTabData(0), 1);
        }
        isLayoutReady = true;
        if (count > 0) setCurRouteIndex(0);
    }
}
