/*
 * Shows the traffic-limit map layer for the selected route from a cached LimitInfo list. onStart
 * registers route-plan and limit listeners and requests once; route selection and limit changes
 * request again, while a new plan or a reset empties the cache. Each request either loads the
 * layer from the hit or avoid list, or pushes the route's first car rules to LimitManager and
 * refreshes the map layer; onStop sets layer state 0 and unregisters both listeners.
 */
package com.baidu.navisdk.b4nav.service.limit

import com.baidu.navisdk.api.limit.LimitManager
import com.baidu.navisdk.api.limit.data.LimitInfo
import com.baidu.navisdk.api.routeplan.RoutePlanModule
import com.baidu.navisdk.b4nav.framework.context.NavContext
import com.baidu.navisdk.b4nav.func.limit.LimitService
import com.baidu.navisdk.b4nav.func.maplayer.MapLayerFunc
import com.baidu.navisdk.util.common.LogModule

/**
 * 获取路线是否包含限行信息
 */
class ResultLimitService<C : NavContext> : LimitService<C>() {
    /**
     * 主动查询
     */
    override fun requestLayerData() {
        super.requestLayerData()
        // An empty cache ends the request with only an error log.
        if (routeLimitArrayInfo.size <= 0) {
            LogModule.B4NAV.e(tag, "requestLayerData, routeLimitArrayInfo size 0")
            return
        }
        val arraySize = routeLimitArrayInfo.size
        // An index past the end, e.g. currentIndex 3 with 2 entries, does nothing and logs
        // nothing.
        if (arraySize > currentIndex) {
            val routeInfo = routeLimitArrayInfo[currentIndex]
            val limitInfo = routeInfo.routeLimitRule
            // Returns when both lists are null or empty, which also covers a null limitInfo, so
            // limitInfo is non-null on the paths below.
            if (limitInfo?.hitList.isNullOrEmpty() && limitInfo?.avoidList.isNullOrEmpty()) {
                LogModule.B4NAV.e(tag, "requestLayerData, hit and avoid is null")
                return
            }
            if (routeLimitArrayInfo[currentIndex].firstCarRules == null) {
                // The hit list wins when present: hit ["a"], avoid ["b"] requests ["a"]; an empty
                // hit list falls back to avoid.
                if (!limitInfo?.hitList.isNullOrEmpty()) {
                    requestLimitLayer(limitInfo!!.hitList as ArrayList<String>, false)
                } else {
                    requestLimitLayer(limitInfo!!.avoidList as ArrayList<String>, false)
                }
            } else {
                LogModule.B4NAV.e(tag, "requestLayerData has mFirstHitCarRules")
                val mFirstAvoidCarRules = routeLimitArrayInfo[currentIndex].firstCarRules!!
                // With no limitations nothing is pushed or refreshed; only an error is logged.
                if (mFirstAvoidCarRules.mLimitation.size > 0) {
                    LimitManager.getApi()
                        .updateLimitation(
                            0,
                            routeLimitArrayInfo[currentIndex].firstCarRules!!.mLimitation,
                            getLayerOption()
                        )
                    (getFunc("MapLayerFunc") as MapLayerFunc?)?.refreshLayer()
                } else {
                    LogModule.B4NAV.e(
                        tag,
                        "mFirstHitCarRules mLimitation null"
                    )
                }
            }
        }
    }

    override val logTag: String
        get() = "ResultLimitService"


    private var routeLimitArrayInfo: ArrayList<LimitInfo> = ArrayList()

    /**
     * Index of the selected route into routeLimitArrayInfo; starts at the first route.
     */
    private var currentIndex: Int = 0

    override fun selectRoute(index: Int, skipRequest: Boolean) {
        super.selectRoute(index, skipRequest)
        // Stored even when skipRequest is true, so a later request uses the new route.
        currentIndex = index
        if (!skipRequest) {
            requestLayerData()
        }
    }

    private val routePlanListener: RoutePlanListener = object : RoutePlanListener {
        override fun onRoutePlanned(routeCount: Int) {
            // A new plan's routes no longer match the limits kept for the old ones.
            routeLimitArrayInfo.clear()
        }
    }

    override fun onReset() {
        super.onReset()
        // Cleared after the parent reset, so later requests find an empty cache and stop early.
        routeLimitArrayInfo.clear()
    }

    private val limitListener: LimitListener = object : LimitListener {
        override fun onLimitChanged() {
            requestLayerData()
        }
    }

    override fun onStart() {
        super.onStart()
        val routePlanApi = RoutePlanModule.api
        routePlanApi.get().addRoutePlanListener(routePlanListener)
        routePlanApi.get().addLimitListener(limitListener)
        requestLayerData()

    }

    override fun onStop() {
        super.onStop()
        setLimitLayerState(0)
        val routePlanApi = RoutePlanModule.api
        routePlanApi.get().removeRoutePlanListener(routePlanListener)
        routePlanApi.get().removeLimitListener(limitListener)
    }

}
