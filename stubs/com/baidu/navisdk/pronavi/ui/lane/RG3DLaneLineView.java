// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.lane.RG3DLaneLineView (not served; the real one
// draws 3D lane arrows): shows the lanes ahead as a row of arrows, one per lane code (0 straight, 1 left, 2 right,
// 3 U-turn; +10 the lane to take), the lane to take in brackets.
package com.baidu.navisdk.pronavi.ui.lane;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;

public class RG3DLaneLineView extends TextView {
    public interface OnSizeChangeCallback {
        void onSizeChange(int width, int height);
    }

    private static final String[] ARROWS = {"↑", "←", "→", "↶"};
    private OnSizeChangeCallback callback;

    public RG3DLaneLineView(Context context) {
        super(context);
    }

    public void setMOnSizeChangeCallback(OnSizeChangeCallback callback) {
        this.callback = callback;
    }

    public void updateLaneLine(ArrayList<Integer> lanes, Object laneData) {
        StringBuilder sb = new StringBuilder();
        for (Integer lane : lanes) {
            int code = lane == null ? 0 : lane;
            String arrow = ARROWS[Math.floorMod(code % 10, ARROWS.length)];
            sb.append(code >= 10 ? "[" + arrow + "]" : arrow);
        }
        setText(sb.toString());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (callback != null) callback.onSizeChange(w, h);
    }

    public void onDestroy() {
        callback = null;
    }
}
