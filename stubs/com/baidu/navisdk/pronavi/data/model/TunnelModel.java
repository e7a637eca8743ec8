// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.TunnelModel (not in the first commit):
// the tunnel the car is in (its segments, for the tunnel panel) and the car's distance into it.
package com.baidu.navisdk.pronavi.data.model;

import com.baidu.navisdk.api.routeguide.tunnel.data.TunnelData;
import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class TunnelModel extends BaseModel<PageLogic> {
    private TunnelData tunnelData;
    private final MutableLiveEvent<TunnelData> segmentsLive = new MutableLiveEvent<>();
    private final MutableLiveEvent<Integer> carLogoDistLive = new MutableLiveEvent<>();

    public TunnelData getTunnelData() {
        return tunnelData;
    }

    /** Enters the tunnel (its data); the segments follow through getSegmentsLive. */
    public void setTunnel(TunnelData tunnel) {
        this.tunnelData = tunnel;
    }

    public boolean isActive() {
        return tunnelData != null;
    }

    public MutableLiveEvent<TunnelData> getSegmentsLive() {
        return segmentsLive;
    }

    public MutableLiveEvent<Integer> getCarLogoDistLive() {
        return carLogoDistLive;
    }

    /** Sets the tunnel (null: the car left it) with the car's distance into it. */
    public void updateTunnel(TunnelData tunnel, int carLogoDist, Object extra) {
        this.tunnelData = tunnel;
        updateData(segmentsLive, tunnel);
        updateData(carLogoDistLive, carLogoDist);
    }
}
