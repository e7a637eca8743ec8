// Stand-in for the Baidu map app's location listener (com.baidu.mapframework.location.LocationChangeListener):
// only its coordinate types are used here.
package com.baidu.mapframework.location;

public interface LocationChangeListener {
    enum CoordType {
        CoordType_GCJ02,
        CoordType_BD09,
        CoordType_BD09LL
    }

    void onLocationChange(LocationManager.LocData locData);
}
