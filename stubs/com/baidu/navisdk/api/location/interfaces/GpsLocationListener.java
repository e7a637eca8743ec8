// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.location.interfaces.GpsLocationListener (not served):
// told of GPS on/off and of each new location.
package com.baidu.navisdk.api.location.interfaces;

import com.baidu.navisdk.model.datastruct.LocationData;

public interface GpsLocationListener {
    void onGpsStatusChange(boolean enabled, boolean available);

    void onLocationChange(LocationData locData);
}
