// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.newenergy.logic.RGNewEnergyLogicFrame (not served): the
// guidance page's logic frame for this vehicle; it runs the common guidance services (RGBaseLogicFrame).
package com.baidu.navisdk.pronavi.newenergy.logic;

import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame;
import com.baidu.navisdk.pronavi.logic.ProNaviContext;

public class RGNewEnergyLogicFrame extends RGBaseLogicFrame {
    public RGNewEnergyLogicFrame(ProNaviContext context) {
        super(context);
    }
}
