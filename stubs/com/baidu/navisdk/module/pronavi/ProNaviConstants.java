// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.pronavi.ProNaviConstants (not served): global
// values of the guidance session; locateMode is how the car is located (0 GPS, 1 network, 2 simulated/demo).
package com.baidu.navisdk.module.pronavi;

public final class ProNaviConstants {
    public static volatile int locateMode;

    private ProNaviConstants() {
    }
}
