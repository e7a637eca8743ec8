// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.lane.RGNormalLaneLineComponent (not served):
// the lane line of the guidance screen; here it shows the lanes through the SDK's lane component (RG3DLaneComponent),
// which it holds as its child.
package com.baidu.navisdk.pronavi.ui.lane

import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext

open class RGNormalLaneLineComponent<C : UiContext>(context: C) : RGUiModuleGroup<C>(context) {
    init {
        addModule(RG3DLaneComponent(context))
    }
}
