// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.RouteGuideSpeedModel (not in the first
// commit): the guidance page's speed data: the car's speed (km/h), the road's speed limit and the camera's limit,
// whether the speed panel hides, and whether the speed comes from dead reckoning (VDR, in a tunnel).
package com.baidu.navisdk.pronavi.data.model;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class RouteGuideSpeedModel extends BaseModel<PageLogic> {
    private final MutableLiveEvent<Float> speed = new MutableLiveEvent<>();
    private final MutableLiveEvent<Integer> speedLimit = new MutableLiveEvent<>();
    private final MutableLiveEvent<Integer> overSpeedLimit = new MutableLiveEvent<>();
    private final MutableLiveEvent<Boolean> hide = new MutableLiveEvent<>();
    private final MutableLiveEvent<Boolean> vdrMode = new MutableLiveEvent<>();

    public MutableLiveEvent<Float> getSpeed() { return speed; }
    public MutableLiveEvent<Integer> getSpeedLimit() { return speedLimit; }
    public MutableLiveEvent<Integer> getOverSpeedLimit() { return overSpeedLimit; }
    public MutableLiveEvent<Boolean> getHideState() { return hide; }
    public MutableLiveEvent<Boolean> getVdrMode() { return vdrMode; }

    /** The car's speed (km/h), whole. */
    public int getCarSpeed() {
        Float v = speed.getValue();
        return v == null ? 0 : Math.round(v);
    }

    public void setCarSpeed(int kmh) {
        updateSpeed((float) kmh);
    }

    public void updateSpeed(double kmh) {
        updateSpeed((float) kmh);
    }

    public void updateSpeed(float kmh) {
        updateData(speed, kmh);
    }

    public void updateSpeedLimit(int limit) {
        updateData(speedLimit, limit);
    }

    public void updateOverSpeedLimit(int limit) {
        updateData(overSpeedLimit, limit);
    }

    public void updateHideState(boolean isHide) {
        updateData(hide, isHide);
    }

    public void updateVdrMode(boolean isVdr) {
        updateData(vdrMode, isVdr);
    }

    /** Drops what the last route left (speed, limits, hide and VDR state). */
    public void reset() {
        updateData(speed, 0f);
        updateData(speedLimit, 0);
        updateData(overSpeedLimit, 0);
        updateData(hide, false);
        updateData(vdrMode, false);
    }
}
