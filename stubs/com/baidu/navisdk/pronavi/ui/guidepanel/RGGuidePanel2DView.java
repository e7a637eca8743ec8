// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.guidepanel.RGGuidePanel2DView (not served; the
// real one draws turn icons): the 2D guide panel: the turn (from its icon name), the distance to it and the road after
// it, and whether the lane line under it shows.
package com.baidu.navisdk.pronavi.ui.guidepanel;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuideModel;

public class RGGuidePanel2DView extends LinearLayout implements GuidePanel2D {
    private final TextView turnText;
    private final TextView distanceText;
    private final TextView roadText;
    private boolean laneLineVisible;
    private boolean carPointShow;

    public RGGuidePanel2DView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        turnText = new TextView(context);
        distanceText = new TextView(context);
        roadText = new TextView(context);
        addView(turnText);
        addView(distanceText);
        addView(roadText);
    }

    @Override
    public void updateGuideModel(RouteGuideModel model) {
        turnText.setText(turnName(model.getTurnIcon()));
        int d = model.getRemainDist();
        distanceText.setText(d < 1000 ? d + "米" : String.format(java.util.Locale.ROOT, "%.1f公里", d / 1000f));
        roadText.setText(model.getRoadName());
        setAlpha(1f);
    }

    /** The turn's words from the engine's icon name (turn_left.png, turn_right.png, turn_back.png, ...). */
    private static String turnName(String icon) {
        if (icon == null) return "";
        if (icon.contains("left")) return "左转";
        if (icon.contains("right")) return "右转";
        if (icon.contains("back")) return "掉头";
        if (icon.contains("dest")) return "到达";
        return "直行";
    }

    @Override
    public void setLaneLineVisible(Boolean visible) {
        laneLineVisible = Boolean.TRUE.equals(visible);
    }

    public boolean isLaneLineVisible() {
        return laneLineVisible;
    }

    public boolean isCarPointShow() {
        return carPointShow;
    }

    public void setCarPointShow(boolean show) {
        carPointShow = show;
    }

    public String getTurnText() {
        return turnText.getText().toString();
    }
}
