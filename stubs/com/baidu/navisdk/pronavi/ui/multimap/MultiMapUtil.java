// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.multimap.MultiMapUtil (not in the first
// commit): the guidance map's mode (1 2D; 3 split when two maps are on); the stand-in shows one 2D map.
package com.baidu.navisdk.pronavi.ui.multimap;

public final class MultiMapUtil {
    private MultiMapUtil() {
    }

    public static int getMapMode(boolean multiMapEnabled, Integer scene) {
        return multiMapEnabled ? 3 : 1;
    }
}
