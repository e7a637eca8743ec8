// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.tunnel.TunnelDynamicModel (not
// served): the car's progress through the tunnel (metres left).
package com.baidu.navisdk.pronavi.data.vm.tunnel;

public class TunnelDynamicModel {
    private final int remainDist;

    public TunnelDynamicModel(int remainDist) {
        this.remainDist = remainDist;
    }

    public int getRemainDist() { return remainDist; }

    @Override
    public String toString() {
        return "TunnelDynamicModel(remainDist=" + remainDist + ")";
    }
}
