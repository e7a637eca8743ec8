// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.enlarge.interfaces.EnlargeListener (not
// served): told when the enlarged junction map's data changes.
package com.baidu.navisdk.api.routeguide.enlarge.interfaces;

import com.baidu.navisdk.api.routeguide.enlarge.data.EnlargeMapData;

public interface EnlargeListener {
    void onEnlargeMapUpdate(EnlargeMapData data);
}
