// Stand-in for the traffic-light cruise page's speed part of the Baidu navigation SDK (not in the first commit): in
// the centre group's speed container it shows what the engine feeds the page's AceModel: the light ahead with the
// number the engine sends ("绿灯 3") and the speed range to pass on green ("40-55km/h"). Hidden when the host's view
// config leaves the speed out.
package com.baidu.navisdk.trafficlightcruise.ui.component.speed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.speed.model.AceModel;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;

public class TLCruiseSpeedComponent extends CruiseComponent<TLCruiseUiContext> {
    private TextView lightText;
    private TextView rangeText;

    public TLCruiseSpeedComponent(TLCruiseUiContext context) {
        super(context);
    }

    @Override
    public int getContainerId() {
        return R.id.tl_cruise_speed_container;
    }

    @Override
    public View onContentViewCreate(int orientation, View container) {
        LinearLayout box = new LinearLayout(uiContext.getAndroidContext());
        box.setOrientation(LinearLayout.VERTICAL);
        lightText = new TextView(uiContext.getAndroidContext());
        rangeText = new TextView(uiContext.getAndroidContext());
        box.addView(lightText);
        box.addView(rangeText);
        box.setVisibility(uiContext.isSpeedShown() ? View.VISIBLE : View.GONE);
        return box;
    }

    @Override
    public void initObservers() {
        AceModel ace = uiContext.getModel(AceModel.class);
        if (ace == null) return;
        ace.lightStatusData().observe(this, light -> {
            String name;
            switch (light.getLightStatus()) {
                case GREEN: name = "绿灯"; break;
                case YELLOW: name = "黄灯"; break;
                case RED: name = "红灯"; break;
                default: name = "";
            }
            lightText.setText(name.isEmpty() ? "" : name + " " + light.getLightNum());
        });
        ace.speedRangeData().observe(this, range ->
                rangeText.setText(range.getMinSpeed() + "-" + range.getMaxSpeed() + "km/h"));
    }
}
