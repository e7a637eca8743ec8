// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.RtkListener (not served): the RTK
// (high-precision location) state the bottom bar's settings follow.
package com.baidu.navisdk.pronavi.data.vm;

import androidx.lifecycle.MutableLiveData;

public class RtkListener {
    private final MutableLiveData<Integer> rtkState = new MutableLiveData<>();

    public MutableLiveData<Integer> getRtkState() {
        return rtkState;
    }
}
