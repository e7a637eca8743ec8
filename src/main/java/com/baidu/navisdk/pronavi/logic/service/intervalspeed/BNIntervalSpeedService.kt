/*
 * Keeps the interval speed model in step with route guidance events. On creation it registers
 * three listeners with the GreenWaveManager API, and on destruction it removes the same instances.
 * Each listener holds the service and acts on its model. Interval speed data starts, updates or
 * ends a section in the model. Road changes, certain road refresh messages and route plan events
 * with ID 2 or 18 reset it.
 */
package com.baidu.navisdk.pronavi.logic.service.intervalspeed

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.api.routeguide.intervalSpeed.data.IntervalSpeedData
import com.baidu.navisdk.api.routeguide.intervalSpeed.interfaces.IntervalSpeedCallback
import com.baidu.navisdk.api.routeguide.refreshroad.RefreshRoadCallback
import com.baidu.navisdk.api.routeguide.roadchange.RoadChangeCallback
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanInfo
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.pronavi.data.model.IntervalSpeedModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

/**
 * Bn interval speed service.
 * 区间测速
 */
class BNIntervalSpeedService(context: LogicContext) : RGBaseLogicService<LogicContext>(context) {

    /**
     * Fetched once from the logic context on first access and shared by every listener and the
     * route plan listener, so all events act on the same model instance.
     */
    private val model: IntervalSpeedModel by lazy {
        context.getModel(IntervalSpeedModel::class.java)
    }

    /**
     * The listeners are lazy, so one instance each is created at registration in onCreate, and
     * that same instance is later passed to the remove calls in onDestroy.
     */
    private val intervalSpeedListener: IntervalSpeedCallback by lazy {
        IntervalSpeedListener(this)
    }

    private val roadChangeListener: RoadChangeCallback by lazy {
        IntervalRoadChangeListener(this)
    }

    private val refreshRoadListener: RefreshRoadCallback by lazy {
        RefreshRoadListener(this)
    }

    override fun onCreate() {
        super.onCreate()
        RouteGuideRegistry.GreenWaveManager.api.addIntervalSpeedListener(intervalSpeedListener)
        RouteGuideRegistry.GreenWaveManager.api.addRoadChangeListener(roadChangeListener)
        RouteGuideRegistry.GreenWaveManager.api.addRefreshRoadListener(refreshRoadListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the exact instances added in onCreate. If onDestroy ran without onCreate, the
        // lazy getters would build fresh listeners only to remove them.
        RouteGuideRegistry.GreenWaveManager.api.removeIntervalSpeedListener(intervalSpeedListener)
        RouteGuideRegistry.GreenWaveManager.api.removeRoadChangeListener(roadChangeListener)
        RouteGuideRegistry.GreenWaveManager.api.removeRefreshRoadListener(refreshRoadListener)
    }

    /**
     * Handle api call.
     * 处理call请求，为call的调用提供响应
     */
    override fun handleApi(api: ApiRequest): ApiResult {
        // No request type is handled here; every call goes straight to the base class.
        return super.handleApi(api)
    }

    override fun createRoutePlanListener(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun onRoutePlan(
                routePlanID: Int,
                state: Int,
                info: RoutePlanInfo?,
                bundle: Bundle?
            ) {
                if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e(
                    name,
                    "onRoutePlan $routePlanID, $state, $bundle"
                )

                // Route plan IDs 2 and 18 both clear the model. Any other ID, and the state, info
                // and bundle, are only logged.
                when (routePlanID) {
                    2 -> {
                        model.reset()
                    }

                    18 -> {
                        model.reset()
                    }
                }
            }

            override fun getName(): String = "BNIntervalSpeedService"
            override fun isPersist(): Boolean = true
        }
    }

    override fun getServiceName(): String = "BNIntervalSpeedService"

    private class IntervalSpeedListener(private val service: BNIntervalSpeedService): IntervalSpeedCallback {

        override fun onIntervalSpeedChanged(data: IntervalSpeedData) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(service.tag, "onIntervalSpeedChanged: $data")
            }

            // Type 1 opens a section with the speed limit, the total distance and the current
            // speed read from the API at callback time. Type 2 passes the average speed and
            // remaining distance, and type 3 ends the section. Any other type changes nothing.
            when (data.getType()) {
                1 -> {
                    service.model.start(
                        data.getSpeedLimit(),
                        data.getTotalDistance(),
                        RouteGuideRegistry.GreenWaveManager.api.getCurrentSpeed()
                    )
                }

                2 -> {
                    service.model.update(data.getAverageSpeed(), data.getRemainDistance())
                }

                3 -> {
                    service.model.end()
                }
            }

        }


    }

    private class IntervalRoadChangeListener(private val service: BNIntervalSpeedService) : RoadChangeCallback {
        override fun onRoadChange(type: Int) {
            // Any road change clears the model, whatever its type value.
            service.model.reset()
        }
    }

    private class RefreshRoadListener(private val service: BNIntervalSpeedService): RefreshRoadCallback {
        override fun onRefreshRoad(msg: Message) {
            // Resets only when arg1 is 0 with arg2 1, or when arg1 is 6 or 11. For example, arg1 0
            // with arg2 2 leaves the model as it is.
            when (msg.arg1) {
                0 -> {
                    when (msg.arg2) {
                        1 -> {
                            service.model.reset()
                        }
                    }
                }
                6,
                11 -> {
                    service.model.reset()
                }
            }
        }

    }
}
