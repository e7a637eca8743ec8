// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.func.maplayer.MapLayerFunc (not served): the route
// result's map layers; refreshLayer redraws them (counted here, no map engine).
package com.baidu.navisdk.b4nav.func.maplayer;

import com.baidu.navisdk.b4nav.framework.context.NavContext;
import com.baidu.navisdk.logicframe.LogicFunc;

public class MapLayerFunc extends LogicFunc<NavContext> {
    private int refreshCount;

    public MapLayerFunc(NavContext context) {
        super(context);
    }

    public void refreshLayer() {
        refreshCount++;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    @Override
    public String getFuncName() {
        return "MapLayerFunc";
    }
}
