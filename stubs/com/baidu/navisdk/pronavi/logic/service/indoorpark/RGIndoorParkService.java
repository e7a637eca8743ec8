// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.indoorpark.RGIndoorParkService (not
// served): the indoor-park logic service; it keeps what the user chose (enter the park state, a POI, quit).
package com.baidu.navisdk.pronavi.logic.service.indoorpark;

public class RGIndoorParkService {
    private boolean inParkState;
    private Boolean poiClickNaving;
    private Boolean quitToNormal;

    public void enterIndoorParkState(boolean planningIndoorPark) {
        inParkState = true;
    }

    public void onPOIClick(boolean isPOIClickNaving) {
        poiClickNaving = isPOIClickNaving;
    }

    public void quitNavi(boolean quitToNormalState) {
        inParkState = false;
        quitToNormal = quitToNormalState;
    }

    public boolean isInParkState() {
        return inParkState;
    }
}
