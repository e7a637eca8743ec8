// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.IntervalSpeedModel (not in the first
// commit): the average-speed camera zone the car is in: its limit, length, the average speed so far and the
// distance left; null state when the car is in no zone.
package com.baidu.navisdk.pronavi.data.model;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class IntervalSpeedModel extends BaseModel<PageLogic> {
    private final MutableLiveEvent<Zone> zone = new MutableLiveEvent<>();

    public MutableLiveEvent<Zone> getZone() {
        return zone;
    }

    public void start(int speedLimit, int totalDistance, float currentSpeed) {
        updateData(zone, new Zone(speedLimit, totalDistance, (int) currentSpeed, totalDistance));
    }

    public void update(int averageSpeed, int remainDistance) {
        Zone z = zone.getValue();
        if (z == null) return;
        updateData(zone, new Zone(z.speedLimit, z.totalDistance, averageSpeed, remainDistance));
    }

    public void end() {
        updateData(zone, null);
    }

    public void reset() {
        end();
    }

    public static final class Zone {
        public final int speedLimit;
        public final int totalDistance;
        public final int averageSpeed;
        public final int remainDistance;

        public Zone(int speedLimit, int totalDistance, int averageSpeed, int remainDistance) {
            this.speedLimit = speedLimit;
            this.totalDistance = totalDistance;
            this.averageSpeed = averageSpeed;
            this.remainDistance = remainDistance;
        }
    }
}
