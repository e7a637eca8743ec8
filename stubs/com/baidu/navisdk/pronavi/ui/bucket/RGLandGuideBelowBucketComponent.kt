// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.RGLandGuideBelowBucketComponent (not
// served): the bucket under the guide panel; here it holds the speed view (the SDK's RG3DSpeedComponent) as its child.
package com.baidu.navisdk.pronavi.ui.bucket

import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.speed.RG3DSpeedComponent

open class RGLandGuideBelowBucketComponent<C : UiContext>(context: C) : RGUiModuleGroup<C>(context) {
    init {
        addModule(RG3DSpeedComponent(context))
    }
}
