// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.roadname.RoadNameState (not in the first
// commit): whether the current-road-name bar shows its name or is hidden.
package com.baidu.navisdk.pronavi.data.vm.roadname;

public enum RoadNameState {
    SHOW, HIDE
}
