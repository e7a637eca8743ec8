// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.guidepanel.tunnel.base.TunnelPanel (not
// served): the panel shown in a tunnel: the next manoeuvre, the tunnel's name and the metres left in it.
package com.baidu.navisdk.pronavi.ui.guidepanel.tunnel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.ClassicGuideModel;
import com.baidu.navisdk.pronavi.data.vm.tunnel.TunnelDynamicModel;
import com.baidu.navisdk.pronavi.data.vm.tunnel.TunnelShowModel;

public class TunnelPanel extends LinearLayout {
    private final TextView guideText;
    private final TextView tunnelText;
    private final TextView remainText;
    private boolean paused;

    public TunnelPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        guideText = new TextView(context);
        tunnelText = new TextView(context);
        remainText = new TextView(context);
        addView(guideText);
        addView(tunnelText);
        addView(remainText);
    }

    public void updateGuideModel(ClassicGuideModel model) {
        if (model == null) return;
        guideText.setText(model.getDistance() + model.getDistanceUnit() + " " + model.getRoadName());
        setAlpha(1f);
    }

    public void updateTunnelShow(TunnelShowModel model, int mapType) {
        if (model == null) return;
        tunnelText.setText(model.getName());
        setVisibility(model.isShow() ? VISIBLE : GONE);
    }

    public void updateDynamic(TunnelDynamicModel model) {
        if (model == null || paused) return;
        remainText.setText(model.getRemainDist() + "米");
    }

    public void pause() {
        paused = true;
    }

    public void onHide() {
        paused = false;
        setAlpha(0f);
    }
}
