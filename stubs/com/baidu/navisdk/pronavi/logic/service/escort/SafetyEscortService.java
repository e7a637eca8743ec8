// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.escort.SafetyEscortService (not in
// the first commit): what the guidance UI asks of the safety-escort service.
package com.baidu.navisdk.pronavi.logic.service.escort;

public interface SafetyEscortService {
    void setSafetyEscortLane(int lane);

    void stopSafetyEscort();
}
