// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.SpeedStyleView (not served): the speed
// view of the highway style: the speed and, when over the limit, the words that say so.
package com.baidu.navisdk.pronavi.ui.speed;

import android.widget.TextView;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedBaseView;

public class SpeedStyleView extends SpeedBaseView {
    private final TextView text;

    public SpeedStyleView(UiContext uiContext) {
        super(uiContext.getContext(), null, 0);
        text = new TextView(uiContext.getContext());
        text.setId(com.baidu.navisdk.embed.R.id.bnav_rg_speed_text);
        addView(text);
    }

    @Override
    public void updateSpeed(int curSpeed, int limitSpeed, int overSpeedState, String speedDesc) {
        super.updateSpeed(curSpeed, limitSpeed, overSpeedState, speedDesc);
        if (speedDesc != null && !speedDesc.isEmpty()) text.append(" " + speedDesc);
    }
}
