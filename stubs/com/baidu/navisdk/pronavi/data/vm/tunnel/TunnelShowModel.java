// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.tunnel.TunnelShowModel (not served):
// whether the car is in a tunnel, and the tunnel's name and length in metres.
package com.baidu.navisdk.pronavi.data.vm.tunnel;

public class TunnelShowModel {
    private final boolean show;
    private final String name;
    private final int length;

    public TunnelShowModel(boolean show, String name, int length) {
        this.show = show;
        this.name = name;
        this.length = length;
    }

    public boolean isShow() { return show; }
    public String getName() { return name; }
    public int getLength() { return length; }

    @Override
    public String toString() {
        return "TunnelShowModel(show=" + show + ", name=" + name + ", length=" + length + ")";
    }
}
