// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.lane.LaneController (not in the
// first commit): puts the engine's lane data into the page's LaneLineModel (the lanes, which are recommended,
// shown and enabled), and clears it on reset.
package com.baidu.navisdk.pronavi.logic.service.lane;

import com.baidu.navisdk.api.common.data.laneline.LaneLineData;
import com.baidu.navisdk.pronavi.data.model.LaneLineModel;

import java.util.ArrayList;

class LaneController {
    private final LaneLineModel model;
    private int laneCount;

    LaneController(LaneLineModel model) {
        this.model = model;
    }

    void update(LaneLineData data) {
        if (data == null) {
            reset();
            return;
        }
        ArrayList<Integer> recommended = new ArrayList<>();
        for (int i = 0; i < data.getLanes().size(); i++) {
            if (data.getLanes().get(i).recommended) recommended.add(i);
        }
        laneCount = data.getLaneCount();
        data.setShown(true);
        model.updateData(model.getLaneLine(), data);
        model.updateData(model.getRecommendedLanes(), recommended);
        model.updateData(model.getShowState(), data.isVisible() && data.isDataValid());
        model.setEnabled(true);
    }

    int getLaneCount() {
        return laneCount;
    }

    void reset() {
        laneCount = 0;
        model.updateData(model.getShowState(), false);
    }
}
