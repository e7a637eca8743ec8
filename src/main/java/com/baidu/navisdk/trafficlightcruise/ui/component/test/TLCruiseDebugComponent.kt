package com.baidu.navisdk.trafficlightcruise.ui.component.test

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.cruise.ui.component.CruiseComponent
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext
import com.baidu.navisdk.util.common.ViewHelper

/**
 * Debug panel for the traffic-light cruise UI; it is placed into whatever view carries the id from
 * getViewId.
 */
class TLCruiseDebugComponent(context: TLCruiseUiContext) : CruiseComponent<TLCruiseUiContext>(context) {

    override val componentName = "TLCruiseDebugComponent"

    override fun onShow() {
        super.onShow()
        // Clearing the container first means repeated shows never leave more than one copy of the
        // debug view in it.
        container.removeAllViews()
        container.addView(debugView)
        container.visibility = View.VISIBLE
        debugView?.visibility = View.VISIBLE
    }

    override fun findContainerView(index: Int, parent: View?): ViewGroup? {
        containerView = parent?.findViewById(getViewId())
        return containerView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Nothing is re-attached until findContainerView has found a container in the parent.
        if (containerView == null) {
            return
        }
        container.removeAllViews()
        // addView throws if the child still has a parent, so the debug view is detached first.
        ViewHelper.removeFromParent(debugView)
        container.addView(debugView)
        container.visibility = View.VISIBLE
        debugView?.visibility = View.VISIBLE
    }

    override fun getViewId(): Int {
        return R.id.open_the_door_for_me
    }

    /**
     * Built on first use and then reused across shows and configuration changes.
     */
    private val debugView: TLCruiseDebugView by lazy { TLCruiseDebugView(context.hostContext) }
}
