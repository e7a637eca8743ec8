// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.roadname.RoadNameInfo (not in the first
// commit): the current road's traffic state and road type.
package com.baidu.navisdk.pronavi.data.vm.roadname;

public class RoadNameInfo {
    public final int roadConditionState;
    public final int roadType;

    public RoadNameInfo(int roadConditionState, int roadType) {
        this.roadConditionState = roadConditionState;
        this.roadType = roadType;
    }
}
