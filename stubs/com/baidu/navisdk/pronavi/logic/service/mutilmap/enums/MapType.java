// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MapType (not
// served): how the guidance map is shown (2D, 3D, or split between two maps).
package com.baidu.navisdk.pronavi.logic.service.mutilmap.enums;

public enum MapType {
    D2, D3, SPLIT
}
