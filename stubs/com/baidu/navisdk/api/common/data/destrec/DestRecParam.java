// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.DestRecParam (not served): what a
// destination-recommendation request asks about (the destination's uid, name and position, and the scene).
package com.baidu.navisdk.api.common.data.destrec;

public class DestRecParam {
    public String uid;
    public String name;
    public int x;
    public int y;
    public int scene;
}
