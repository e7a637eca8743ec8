// Stand-in for the Baidu navigation SDK's bottom-tip entry, as the b4nav tip models hold it: one tip shown under a
// route (type, text).
package com.baidu.navisdk.api.yellowtip.data;

public class BottomTipItem {
    public int type;
    public String text;
}
