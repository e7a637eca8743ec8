// Stand-in for the Baidu navigation SDK's route tab base (com.baidu.navisdk.routetab.view.item.RouteTabItem): a
// horizontal LinearLayout that inflates its subclass's layout and shows one route's RoutePlanTabData (title,
// travel time, extra line, distance, traffic lights, labels). The views are looked up by the ids of the item
// layouts (route_tab_*); a layout may leave any of them out.
package com.baidu.navisdk.routetab.view.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.api.routeplan.data.tab.RoutePlanTabData;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.ui.widget.BNMultiTabLabelTextView;
import com.baidu.navisdk.yellowtipdata.model.YellowTipModel;

public abstract class RouteTabItem extends LinearLayout {
    public TextView titleTextView;
    public TextView mainInfoTextView;
    public TextView largeInfoTextView;
    public TextView secondaryTextView;
    public TextView trafficLightTextView;
    public TextView distanceTextView;
    public ImageView trafficIconView;
    public ImageView distanceIconView;
    public ImageView selectedIconView;
    public ImageView tabIcon;
    public LinearLayout labelContainer;
    public String labelTextColor = "#FF333333";
    public RoutePlanTabData currentTabData;
    public int routeCount;
    public float midStatusScrollProgress;

    public RouteTabItem(Context context) {
        super(context);
        init(context);
    }

    public RouteTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RouteTabItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    public abstract int getLayoutId();

    public abstract String getTAG();

    public void initView() {
        titleTextView = findViewById(R.id.route_tab_title);
        mainInfoTextView = findViewById(R.id.route_tab_main_info);
        largeInfoTextView = findViewById(R.id.route_tab_large_info);
        secondaryTextView = findViewById(R.id.route_tab_secondary);
        trafficLightTextView = findViewById(R.id.route_tab_traffic_light);
        distanceTextView = findViewById(R.id.route_tab_distance);
        trafficIconView = findViewById(R.id.route_tab_traffic_icon);
        distanceIconView = findViewById(R.id.route_tab_distance_icon);
        selectedIconView = findViewById(R.id.route_tab_selected_icon);
        tabIcon = findViewById(R.id.route_tab_icon);
        labelContainer = findViewById(R.id.route_tab_labels);
    }

    /** "0" for a car; truck items answer "4". */
    public String getStaticVehicleType() {
        return "0";
    }

    public int getTabBackgroundDrawable() {
        return 0;
    }

    public int getTextBackgroundDrawable() {
        return R.drawable.nsdk_drawable_time_text_selected;
    }

    public String getTipsText(String yellowTips) {
        return yellowTips;
    }

    public boolean isYellowTipShown(YellowTipModel.YellowTipItem item, Boolean isNightDay) {
        return false;
    }

    /** At most this many labels show on an unselected tab; 0 means no limit. */
    public int getUnSelectMaxLabels() {
        return 2;
    }

    public boolean isTagLabelStyle(RoutePlanTabData data) {
        return data != null && data.getTagInfo() != null;
    }

    public String getTagLabelText(RoutePlanTabData data) {
        return data == null || data.getTagInfo() == null ? null : data.getTagInfo().getText();
    }

    /** Style 1 is the highlighted label (blue text); any other style keeps the tab's label colour. */
    public void applyLabelStyle(int style, BNMultiTabLabelTextView view) {
        if (style == 1) {
            view.setTextColor(Color.parseColor("#FF3385FF"));
        }
    }

    /** Shows one route's tab data; index is the route's place among routeCount routes. */
    public void bindData(RoutePlanTabData data, int routeCount) {
        this.currentTabData = data;
        this.routeCount = routeCount;
        if (data == null) return;
        setText(titleTextView, data.getTitle());
        setText(trafficLightTextView, data.getTrafficLight());
        setText(distanceTextView, data.getDistance());
        updateMainInfo(data);
        updateSecondaryInfo(data);
        updateLabels(data);
    }

    private static void setText(TextView view, String text) {
        if (view == null) return;
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void updateMainInfo(RoutePlanTabData data) {
        if (mainInfoTextView != null) mainInfoTextView.setText(data.getMainInfo());
        if (largeInfoTextView != null) largeInfoTextView.setText(data.getMainInfo());
    }

    public void updateSecondaryInfo(RoutePlanTabData data) {
        setText(secondaryTextView, data.getSecondaryInfo());
    }

    public void updateLabels(RoutePlanTabData data) {
    }

    public void onSelectedChanged(boolean isSelected, int state, float speed) {
        if (currentTabData != null) {
            updateSecondaryInfo(currentTabData);
            updateLabels(currentTabData);
        }
    }

    public void updateSelectState(boolean isSelected, int curRouteIndex, float scrollProgress) {
        onSelectedChanged(isSelected, curRouteIndex, scrollProgress);
    }

    public void setMidStatusScrollProgress(float progress) {
        midStatusScrollProgress = progress;
    }
}
