// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.destrec.DestRecService (not served):
// destination recommendations (IDSS request, its callbacks and state/result/event listeners) and the saved parking.
package com.baidu.navisdk.api.recommendservice.destrec;

import com.baidu.navisdk.api.common.data.destrec.DestRecParam;
import com.baidu.navisdk.api.common.data.destrec.SaveParkData;
import com.baidu.navisdk.api.recommendservice.destrec.interfaces.DestRecCallback;
import com.baidu.navisdk.api.recommendservice.destrec.interfaces.DestRecResultListener;
import com.baidu.navisdk.api.recommendservice.destrec.interfaces.DestRecStateListener;
import com.baidu.navisdk.api.recommendservice.destrec.interfaces.IdssEventListener;

public interface DestRecService {
    void requestIdssDestRecData(DestRecParam param);

    void addCallback(DestRecCallback callback);

    void removeCallback(DestRecCallback callback);

    void addListener(DestRecStateListener listener);

    void removeListener(DestRecStateListener listener);

    void addResultListener(DestRecResultListener listener);

    void removeResultListener(DestRecResultListener listener);

    void addIdssListener(IdssEventListener listener);

    void removeIdssListener(IdssEventListener listener);

    SaveParkData getParkingInfo();
}
