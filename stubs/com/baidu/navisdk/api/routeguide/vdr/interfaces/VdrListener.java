// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.vdr.interfaces.VdrListener (not served): told when dead reckoning (VDR) starts or stops in a tunnel.
package com.baidu.navisdk.api.routeguide.vdr.interfaces;

public interface VdrListener {
    void onTunnelVdrMode(boolean isTunnel);
}
