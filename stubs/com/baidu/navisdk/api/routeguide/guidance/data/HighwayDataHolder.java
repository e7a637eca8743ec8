// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.data.HighwayDataHolder (not
// served): what holds the highway data the engine's highway messages fill.
package com.baidu.navisdk.api.routeguide.guidance.data;

public interface HighwayDataHolder {
    HighwayInfo getHighwayInfo();
}
