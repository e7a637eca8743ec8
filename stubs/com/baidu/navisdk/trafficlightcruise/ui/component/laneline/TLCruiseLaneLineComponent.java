// Stand-in for the traffic-light cruise page's lane-line part of the Baidu navigation SDK (not in the first commit):
// in the centre group's lane-line container it shows the lanes the engine feeds the page's LaneLineModel, one arrow
// each, the recommended ones in brackets ("left[straight]right"); nothing while the lanes are not valid.
package com.baidu.navisdk.trafficlightcruise.ui.component.laneline;

import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.api.common.data.laneline.LaneLineData;
import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.laneline.model.LaneLineModel;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;

public class TLCruiseLaneLineComponent extends CruiseComponent<TLCruiseUiContext> {
    private TextView lanesText;

    public TLCruiseLaneLineComponent(TLCruiseUiContext context) {
        super(context);
    }

    @Override
    public int getContainerId() {
        return R.id.tl_cruise_lane_line_container;
    }

    @Override
    public View onContentViewCreate(int orientation, View container) {
        lanesText = new TextView(uiContext.getAndroidContext());
        return lanesText;
    }

    @Override
    public void initObservers() {
        LaneLineModel lanes = uiContext.getModel(LaneLineModel.class);
        if (lanes == null) return;
        lanes.getLaneInfo().observe(this, data -> {
            StringBuilder text = new StringBuilder();
            if (data.isValid()) for (LaneLineData.Lane lane : data.getLanes()) text.append(lane);
            lanesText.setText(text);
        });
    }
}
