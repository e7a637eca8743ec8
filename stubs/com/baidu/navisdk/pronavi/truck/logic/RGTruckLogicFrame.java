// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.truck.logic.RGTruckLogicFrame (not served): the
// guidance page's logic frame for this vehicle; it runs the common guidance services (RGBaseLogicFrame).
package com.baidu.navisdk.pronavi.truck.logic;

import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame;
import com.baidu.navisdk.pronavi.logic.ProNaviContext;

public class RGTruckLogicFrame extends RGBaseLogicFrame {
    public RGTruckLogicFrame(ProNaviContext context) {
        super(context);
    }
}
