// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.func.limit.LimitService (not in the first commit; a
// Kotlin class): the route result's driving-restriction layer service. It keeps the restriction ids it last asked
// the map layer to draw and the layer's state (0 hidden); subclasses say which restrictions to draw. The funcs of
// its page are handed to it by name (setFunc) and found again with getFunc.
package com.baidu.navisdk.b4nav.func.limit

import com.baidu.navisdk.api.limit.LimitManager
import com.baidu.navisdk.b4nav.framework.context.NavContext
import com.baidu.navisdk.framework.func.Func

@Suppress("UNCHECKED_CAST")
abstract class LimitService<C : NavContext> : Func<C>(null as C) {

    private val funcs = HashMap<String, Any>()

    fun setFunc(name: String, func: Any) {
        funcs[name] = func
    }

    fun getFunc(name: String): Any? = funcs[name]

    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    /** Told when a route plan finishes (the route count). */
    interface RoutePlanListener {
        fun onRoutePlanned(routeCount: Int)
    }

    /** Told when the restrictions of the planned routes arrive. */
    interface LimitListener {
        fun onLimitChanged()
    }

    abstract val logTag: String

    /** The restriction ids last sent to the layer. */
    var layerIds: ArrayList<String> = ArrayList()
        private set

    var layerState: Int = 0
        private set

    open fun requestLayerData() {
    }

    open fun selectRoute(index: Int, skipRequest: Boolean) {
    }

    override fun onReset() {
        super.onReset()
        layerIds = ArrayList()
    }

    fun requestLimitLayer(ids: ArrayList<String>, isAvoid: Boolean) {
        layerIds = ArrayList(ids)
        LimitManager.getApi().updateLimitation(if (isAvoid) 1 else 0, ids, getLayerOption())
        setLimitLayerState(1)
    }

    fun getLayerOption(): Int = 0

    fun setLimitLayerState(state: Int) {
        layerState = state
    }
}
