// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.yellowtip.data.YellowTipItem (not served): one yellow
// banner of the route (its id, kind and text).
package com.baidu.navisdk.api.yellowtip.data;

public class YellowTipItem extends YellowTipInfo {
    public int id;

    public int getId() {
        return id;
    }
}
