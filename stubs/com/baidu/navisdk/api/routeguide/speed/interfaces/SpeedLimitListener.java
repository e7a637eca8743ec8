// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.speed.interfaces.SpeedLimitListener (not served): told of the speed limit of the road (km/h) and of the next camera.
// The SDK's services take it under two names (the guidance page's onSpeedLimitUpdate, the cruise page's
// onSpeedLimitChanged); the stand-in engine calls both.
package com.baidu.navisdk.api.routeguide.speed.interfaces;

public interface SpeedLimitListener {
    default void onSpeedLimitUpdate(int currentSpeedLimit, int cameraSpeedLimit) {
    }

    default void onSpeedLimitChanged(int maxSpeed, int maxOverSpeed) {
    }
}
