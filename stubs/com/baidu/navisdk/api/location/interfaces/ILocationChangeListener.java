// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.location.interfaces.ILocationChangeListener (not
// served, a Kotlin interface with a default method): told of GPS state changes and of each location fix.
package com.baidu.navisdk.api.location.interfaces;

import com.baidu.navisdk.model.datastruct.GpsStatusData;
import com.baidu.navisdk.model.datastruct.LocData;

public interface ILocationChangeListener {
    void onGpsStatusChange(boolean enabled, boolean available);

    void onGpsStatusChanged(int status, GpsStatusData statusData);

    void onLocationChange(LocData locData);

    /** The Kotlin default of onGpsStatusChanged: nothing to do. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onGpsStatusChanged(ILocationChangeListener listener, int status, GpsStatusData statusData) {
        }
    }
}
