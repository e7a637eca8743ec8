// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.indoorpark.IndoorParkDataModel (not
// served): what the indoor-park tips show: an error title, the arrival state, the Bluetooth state and the floor's
// parking-space state.
package com.baidu.navisdk.pronavi.data.model.indoorpark;

import androidx.lifecycle.MutableLiveData;

public class IndoorParkDataModel {
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Integer> visibility = new MutableLiveData<>();
    private final MutableLiveData<Integer> stallCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> floorLevel = new MutableLiveData<>();

    public MutableLiveData<String> getTitle() { return title; }
    public MutableLiveData<Integer> getVisibility() { return visibility; }
    public MutableLiveData<Integer> getStallCount() { return stallCount; }
    public MutableLiveData<Integer> getFloorLevel() { return floorLevel; }
}
