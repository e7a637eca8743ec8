// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.ace.data.LightStatus (not served): the
// state of the traffic light ahead.
package com.baidu.navisdk.api.routeguide.ace.data;

public enum LightStatus {
    INVALID, RED, YELLOW, GREEN
}
