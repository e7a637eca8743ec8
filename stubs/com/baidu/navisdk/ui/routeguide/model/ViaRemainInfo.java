// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.model.ViaRemainInfo (not served): what is
// left to the closest via point (traffic lights, distance, time).
package com.baidu.navisdk.ui.routeguide.model;

public class ViaRemainInfo extends DestinationRemainInfo {
}
