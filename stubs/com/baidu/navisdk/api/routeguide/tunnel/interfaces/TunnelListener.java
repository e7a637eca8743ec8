// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.tunnel.interfaces.TunnelListener (not served): told of tunnel events (0 left the tunnel, 1 its segments, 2 the car's distance into it).
package com.baidu.navisdk.api.routeguide.tunnel.interfaces;

import com.baidu.navisdk.api.routeguide.tunnel.data.TunnelData;

public interface TunnelListener {
    void onTunnelEvent(int status, TunnelData tunnel);
}
