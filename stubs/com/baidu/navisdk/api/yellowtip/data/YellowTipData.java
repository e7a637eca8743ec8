// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.yellowtip.data.YellowTipData (not served): what a
// yellow notice bar shows, as the guidance view models pass it on (YellowTipInfo is one).
package com.baidu.navisdk.api.yellowtip.data;

public class YellowTipData {
}
