// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.laneline.repository.LaneLineRepository (not in the
// first commit): keeps the lanes the engine last sent and publishes them to the page's LaneLineModel.
package com.baidu.navisdk.laneline.repository;

import com.baidu.navisdk.api.common.data.laneline.LaneLineData;
import com.baidu.navisdk.laneline.model.LaneLineModel;

public class LaneLineRepository {
    private final LaneLineModel model;
    private LaneLineData current;

    public LaneLineRepository(LaneLineModel model) {
        this.model = model;
    }

    public void update(LaneLineData data) {
        current = data;
        if (data != null) {
            model.getLaneInfo().setValue(data);
            model.getVisible().setValue(data.isVisible() || data.isShown());
        }
    }

    public int count() {
        return current == null ? 0 : current.getLaneCount();
    }

    public void clear() {
        current = null;
    }
}
