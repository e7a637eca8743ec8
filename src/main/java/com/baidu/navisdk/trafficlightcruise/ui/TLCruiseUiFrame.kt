/*
 * Builds the traffic-light cruise UI frame, whose module root is an anonymous CruiseGroup. That
 * group uses the frame's root view as its root group. It inflates the horizontal layout only when
 * the orientation is landscape and the frame also reports horizontal, and the vertical layout
 * otherwise. It is named after the given module name or a fixed fallback.
 */
package com.baidu.navisdk.trafficlightcruise.ui

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.cruise.ui.CruiseUiFrame
import com.baidu.navisdk.cruise.ui.group.CruiseGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.uiframe.UiModuleGroup

class TLCruiseUiFrame(context: TLCruiseUiContext, rootView: View) : CruiseUiFrame<TLCruiseUiContext>("CruiseUi", context, rootView) {
    override fun createModuleRoot(rootView: View?, moduleName: String): UiModuleGroup<*> {
        return object : CruiseGroup(frame) {
            override fun createChildView(orientation: Int, context: View?): View {
                return if (orientation == Configuration.ORIENTATION_LANDSCAPE && frame.isHorizontal()) {
                    getUiContext().inflate(R.layout.nsdk_layout_tl_cruise_main_horizontal, null, false)
                } else {
                    getUiContext().inflate(R.layout.nsdk_layout_tl_cruise_main_vertical, null, false)
                }
            }

            override fun getRootGroup(layoutId: Int, context: View?): ViewGroup {
                // Ignores both arguments and returns the constructor's root view; the cast throws
                // if that view is not a ViewGroup.
                return rootView as ViewGroup
            }

            override fun getName(): String {
                // An empty moduleName falls back to the fixed name.
                return moduleName.takeIf { it.isNotEmpty() } ?: "TLCruiseModularUi"
            }
        }
    }

    fun setGroupEnabled(isEnabled: Boolean) {
        (getModuleGroup() as? CruiseGroup)?.setEnabled(isEnabled)
    }
}
