// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.datastruct.GpsStatusData (not served): the GPS
// receiver's state (satellites in view and in use).
package com.baidu.navisdk.model.datastruct;

public class GpsStatusData {
    public int satellitesInView;
    public int satellitesInUse;
}
