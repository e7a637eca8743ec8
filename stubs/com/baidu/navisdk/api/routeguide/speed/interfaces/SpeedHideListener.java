// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.speed.interfaces.SpeedHideListener (not served): told whether the speed panel is to be hidden.
// Taken under two names (onHideStateUpdate, onHideStateChanged); the stand-in engine calls both.
package com.baidu.navisdk.api.routeguide.speed.interfaces;

public interface SpeedHideListener {
    default void onHideStateUpdate(boolean isHide) {
    }

    default void onHideStateChanged(boolean hide) {
    }
}
