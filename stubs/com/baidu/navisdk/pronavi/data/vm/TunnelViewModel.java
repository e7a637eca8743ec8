// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.TunnelViewModel (not served): the
// tunnel data of the guidance screen, set from the engine's guidance data.
package com.baidu.navisdk.pronavi.data.vm;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.pronavi.data.vm.tunnel.TunnelDynamicModel;
import com.baidu.navisdk.pronavi.data.vm.tunnel.TunnelShowModel;

public class TunnelViewModel {
    private final MutableLiveData<TunnelShowModel> tunnelShowLive = new MutableLiveData<>();
    private final MutableLiveData<TunnelDynamicModel> tunnelDynamicLive = new MutableLiveData<>();

    private int mode;

    /** The screen mode the tunnel panel is laid out for. */
    public void updateMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** Leaves the tunnel: clears what the panel shows. */
    public void reset() {
        tunnelShowLive.setValue(null);
        tunnelDynamicLive.setValue(null);
    }

    public MutableLiveData<TunnelShowModel> getTunnelShowLive() {
        return tunnelShowLive;
    }

    public MutableLiveData<TunnelDynamicModel> getTunnelDynamicLive() {
        return tunnelDynamicLive;
    }
}
