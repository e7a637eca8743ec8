// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapState (not
// served): the guidance map's state (2D, 3D, split between two maps; INVALID before any is known).
package com.baidu.navisdk.pronavi.logic.service.mutilmap.enums;

public enum MultiMapState {
    INVALID, D2, D3, SPLIT
}
