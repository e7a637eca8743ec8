// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.laneline.RGLineItem (not served): one lane
// as the lane view draws it (its arrow, and whether it is a recommended lane).
package com.baidu.navisdk.api.common.data.laneline;

public class RGLineItem {
    public final String arrow;
    public final boolean recommended;

    public RGLineItem(String arrow, boolean recommended) {
        this.arrow = arrow;
        this.recommended = recommended;
    }

    @Override
    public String toString() {
        return recommended ? "[" + arrow + "]" : arrow;
    }
}
