// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.ace.interfaces.AceLightListener (not served): told the state of the traffic light ahead and how many lights the green wave covers.
package com.baidu.navisdk.api.routeguide.ace.interfaces;

public interface AceLightListener {
    void onLightStatus(com.baidu.navisdk.api.routeguide.ace.data.LightStatus lightStatus, int lightNum);
}
