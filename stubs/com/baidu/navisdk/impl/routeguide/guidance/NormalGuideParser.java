// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.impl.routeguide.guidance.NormalGuideParser (not served):
// reads the engine's plain-guidance bundle (resid, icon_name, road_name, remain_dist, cur_road_name) into the
// route's NormalGuideData.
package com.baidu.navisdk.impl.routeguide.guidance;

import android.os.Bundle;

import com.baidu.navisdk.api.routeguide.guidance.data.AbstractAi01Decoder;
import com.baidu.navisdk.api.routeguide.guidance.data.NormalGuideData;

public class NormalGuideParser {
    private final AbstractAi01Decoder decoder;

    public NormalGuideParser(AbstractAi01Decoder decoder) {
        this.decoder = decoder;
    }

    public NormalGuideData parse(Bundle bundle) {
        NormalGuideData data = decoder != null ? decoder.getNormalGuideData() : new NormalGuideData();
        data.setResId(bundle.getInt("resid", data.getResId()));
        String icon = bundle.getString("icon_name");
        if (icon != null && !icon.isEmpty()) data.setIconName(icon);
        data.setRoadName(bundle.getString("road_name", data.getRoadName()));
        data.setRemainDist(bundle.getInt("remain_dist", data.getRemainDist()));
        if (bundle.containsKey("cur_road_name")) data.setCurRoadName(bundle.getString("cur_road_name"));
        data.setFirstGuide(false);
        return data;
    }
}
