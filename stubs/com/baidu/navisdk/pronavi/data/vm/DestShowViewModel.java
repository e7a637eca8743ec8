// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.DestShowViewModel (not served): holds
// the destination ETA that the guidance screen shows; the engine's guidance data updates it.
package com.baidu.navisdk.pronavi.data.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.pronavi.data.DestShowData;

public class DestShowViewModel {
    private final MutableLiveData<DestShowData> destShowLiveData = new MutableLiveData<>();

    public LiveData<DestShowData> getDestShowLiveData() {
        return destShowLiveData;
    }

    public void updateDestShow(DestShowData data) {
        destShowLiveData.setValue(data);
    }
}
