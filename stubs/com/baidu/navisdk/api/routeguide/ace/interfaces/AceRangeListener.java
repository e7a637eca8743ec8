// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.ace.interfaces.AceRangeListener (not served): told the speed range (km/h) that catches the green lights.
package com.baidu.navisdk.api.routeguide.ace.interfaces;

public interface AceRangeListener {
    void onSpeedRange(int minSpeed, int maxSpeed);
}
