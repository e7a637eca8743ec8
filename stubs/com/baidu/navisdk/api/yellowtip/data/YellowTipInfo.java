// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.yellowtip.data.YellowTipInfo (not served): one
// yellow notice bar of the guidance screen (its kind and text). A plain holder.
package com.baidu.navisdk.api.yellowtip.data;

public class YellowTipInfo extends YellowTipData {
    public int type;
    public String text;
}
