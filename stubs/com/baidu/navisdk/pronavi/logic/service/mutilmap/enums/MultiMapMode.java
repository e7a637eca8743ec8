// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapMode (not
// served): the map states that are map modes of their own (3D, split), under the names the sky box compares with.
package com.baidu.navisdk.pronavi.logic.service.mutilmap.enums;

public final class MultiMapMode {
    public static final MultiMapState D2 = MultiMapState.D2;
    public static final MultiMapState D3 = MultiMapState.D3;
    public static final MultiMapState SPLIT = MultiMapState.SPLIT;

    private MultiMapMode() {
    }
}
