// Stand-in for the Baidu navigation SDK's IBNaviListener (not served; a class with empty callbacks, as the app
// overrides only some and calls super).
package com.baidu.navisdk.adapter;

import com.baidu.navisdk.adapter.struct.BNaviLocation;

public class IBNaviListener {
    public void onLocationChange(BNaviLocation location) {
    }

    public void onNaviGuideEnd() {
    }
}
