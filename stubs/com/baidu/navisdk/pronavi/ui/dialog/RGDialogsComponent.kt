// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.dialog.RGDialogsComponent (not served): one module of the guidance screen, registered by
// the guidance UI frames; it makes no view of its own here.
package com.baidu.navisdk.pronavi.ui.dialog

import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext

open class RGDialogsComponent<C : UiContext>(context: C) : RGUiComponent<C>(context)
