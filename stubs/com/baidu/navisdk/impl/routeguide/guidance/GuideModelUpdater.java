// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.impl.routeguide.guidance.GuideModelUpdater (not
// served): updates the route's guidance state from each plain-guidance bundle (the match mode: fuzzy or exact).
package com.baidu.navisdk.impl.routeguide.guidance;

import android.os.Bundle;

import com.baidu.navisdk.api.routeguide.guidance.data.AbstractAi01Decoder;

public class GuideModelUpdater {
    private final AbstractAi01Decoder decoder;

    public GuideModelUpdater(AbstractAi01Decoder decoder) {
        this.decoder = decoder;
    }

    public void update(Bundle bundle) {
        if (decoder != null && bundle.containsKey("match_mode")) decoder.setFirstGuideMatchMode(bundle.getInt("match_mode"));
    }
}
