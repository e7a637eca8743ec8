// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.ugc.UgcBound (not served): the map area of a
// reported road event (its corners in map units).
package com.baidu.navisdk.comapi.ugc;

public class UgcBound {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public UgcBound(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "UgcBound(" + left + "," + top + "," + right + "," + bottom + ")";
    }
}
