/*
 * Drives TunnelModel from guidance events when the cloud config enables tunnels. onStart fetches
 * the model and registers a tunnel listener and a road-change listener with the GreenWaveManager
 * API; onStop unregisters them. Tunnel event status 1 stores the tunnel and its segments with
 * resolved resources and publishes them, status 2 publishes the car-logo distance, and status 0
 * exits the tunnel. An active tunnel is also exited on road-change types 1 to 5, route-plan type 1
 * and yaw messages, each exit passing its own reason value to UserOpStatistics.
 */
package com.baidu.navisdk.pronavi.logic.service.tunnel

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.api.commonresource.CommonResourceApi
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.pronavi.logic.service.tunnel.RoadChangeListener
import com.baidu.navisdk.api.routeguide.tunnel.data.TunnelData
import com.baidu.navisdk.api.routeguide.tunnel.interfaces.TunnelListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanStatus
import com.baidu.navisdk.module.cloudconfig.CloudConfig
import com.baidu.navisdk.pronavi.data.model.TunnelModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.MessageHandler
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

class RGTunnelService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    /**
     * Null until onStart, so every access uses safe calls and any callback that runs while it is
     * null changes nothing.
     */
    private var model: TunnelModel? = null

    /**
     * Read from CloudConfig once on first use and cached for the service's lifetime, so a later
     * config change has no effect here.
     */
    private val isTunnelEnabled: Boolean by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        CloudConfig.getInstance().guideConfig.tunnelEnabled
    }

    private val tunnelListener by lazy {
        object : TunnelListener {
            override fun onTunnelEvent(status: Int, tunnel: TunnelData) {
                // With tunnels disabled the event is dropped before even the status is written to
                // the model.
                if (!isTunnelEnabled) {
                    if (LogModule.PRO_NAV.isEnabled) {
                        LogModule.PRO_NAV.print(TAG, "handleRouteGuideMsg: not show")
                    }
                    return
                }
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(
                        TAG, "handleRouteGuideMsg status: +  $status"
                    )
                }
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(TAG, "handleRouteGuideMsg: +  $tunnel")
                }
                // Written for every status, including values other than 0, 1 and 2, which get no
                // further handling.
                model?.tunnelData?.status = status
                when (status) {
                    0 -> {  // 退出隧道
                        exitTunnel()
                        UserOpStatistics.getInstance()
                            .onEvent("11.0.19.1812", "0")
                    }

                    1 -> {  // 更新分段
                        model?.run {
                            // setTunnel runs first, so the segments read below are those of
                            // tunnelData after this update.
                            setTunnel(tunnel)

                            val segments: MutableList<TunnelData.Segment> = mutableListOf()
                            // Each segment gets its resource resolved from its resourceId and is
                            // gathered into a new list; a null or empty segment list gathers
                            // nothing.
                            tunnelData?.getSegments()?.takeIf { it.isNotEmpty() }
                                ?.forEach { segment ->
                                    segment.resource =
                                        CommonResourceApi.provider.api.resolve(segment.resourceId)
                                    segments.add(segment)
                                }

                            // The separate list matters: clear empties the source list and addAll
                            // refills it from the copy, so three gathered segments end up as the
                            // same three. Nothing is replaced when none were gathered.
                            segments.takeIf { it.isNotEmpty() }?.let {
                                tunnelData?.getSegments()?.clear()
                                tunnelData?.getSegments()?.addAll(it)
                            }
                            // Published even when there are no segments, so observers get the
                            // latest tunnelData after every status-1 event.
                            getSegmentsLive()?.value = tunnelData
                        }
                    }

                    2 -> {  // 更新车标位置
                        // The distance is stored on every status-2 event but pushed to the live
                        // data only when the model is active and the distance is positive; a
                        // distance of 0 or less is stored without being pushed.
                        val dist = tunnel.getDistance()
                        model?.tunnelData?.setCarLogoDist(dist)
                        model?.takeIf { it.isActive() && dist > 0 }?.run {
                            getCarLogoDistLive()?.value = dist
                            if (LogModule.PRO_NAV.isEnabled) {
                                LogModule.PRO_NAV.print(
                                    TAG, "handleRouteGuideMsg carLogoDist: +  $dist"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private val roadChangeListener by lazy {
        object : RoadChangeListener {
            override fun onDrivingRouteChange(type: Int) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(
                        TAG, "handleRouteGuideMsg MSG_NAVI_Type_DrivingRouteChange: $type"
                    )
                }
                // Types 1 through 5 count as a change; for example type 3 exits an active tunnel
                // while type 0 or 6 is ignored.
                val isCameraChange = type in ROAD_CHANGE_TYPE_RANGE
                model?.takeIf { it.isActive() && isCameraChange }?.run {
                    exitTunnel()
                    UserOpStatistics.getInstance()
                        .onEvent("11.0.19.1812", "3", type.toString())
                }
            }
        }
    }

    private fun exitTunnel() {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.print(TAG, "exitTunnel")
        }
        // Clears the tunnel with null, 0 and null; each caller then reports its own reason value
        // to the statistics event.
        model?.updateTunnel(null, 0, null)
    }

    override fun onStart() {
        super.onStart()
        // Fetched before the listeners are registered, so callbacks from them find the model
        // already set.
        model = mContext.getModel(TunnelModel::class.java)
        RouteGuideRegistry.GreenWaveManager.api.run {
            addTunnelListener(tunnelListener)
            addRoadChangeListener(roadChangeListener)
        }
    }

    override fun onStop() {
        super.onStop()
        RouteGuideRegistry.GreenWaveManager.api.run {
            // Only the two listeners are removed; the model reference stays set after stop.
            removeTunnelListener(tunnelListener)
            removeRoadChangeListener(roadChangeListener)
        }
    }

    override fun getMessageHandler(): MessageHandler {
        return messageListener
    }

    override fun getRoutePlanListener(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun onRoutePlan(type: Int, mode: Int, status: RoutePlanStatus?, data: Bundle?) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(getName(), "onRoutePlan $type, $mode, $data")
                }
                // Only route-plan type 1 ends an active tunnel; other types are just logged.
                if (type == 1) {
                    model?.takeIf { it.isActive() }?.run {
                        exitTunnel()
                        UserOpStatistics.getInstance().onEvent(
                            "11.0.19.1812", "2"
                        )
                    }
                }
            }

            override fun getName(): String {
                return "TunnelServiceRouteListener"
            }

            override fun isPersist(): Boolean {
                return true
            }
        }
    }

    // 消息监听回调
    private val messageListener by lazy {
        object : MessageHandler() {
            /**
             * Both yaw messages exit an active tunnel and report the same reason value, distinct
             * from the road-change and route-plan exits.
             */
            override fun onYawLoading(message: Message) {
                super.onYawLoading(message)
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(TAG, "onYawLoading $message")
                }
                model?.takeIf { it.isActive() }?.run {
                    exitTunnel()
                    UserOpStatistics.getInstance().onEvent(
                        "11.0.19.1812", "1"
                    )
                }
            }

            override fun onRoutePlanYawing(message: Message) {
                super.onRoutePlanYawing(message)
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(TAG, "onRoutePlanYawing $message")
                }
                model?.takeIf { it.isActive() }?.run {
                    exitTunnel()
                    UserOpStatistics.getInstance().onEvent(
                        "11.0.19.1812", "1"
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Inclusive range, so types 1, 2, 3, 4 and 5 all match.
         */
        private val ROAD_CHANGE_TYPE_RANGE = 1..5
    }

    override fun getServiceName(): String {
        return "RGTunnelService"
    }
}
