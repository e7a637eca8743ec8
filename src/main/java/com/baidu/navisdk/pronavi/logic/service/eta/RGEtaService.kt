/*
 * Connects the guidance engine's remaining-distance, via-point and traffic-light callbacks to the
 * shared EtaDataModel. onStart registers three lazily created listeners with RouteGuideRegistry,
 * and onStop removes them together with any pending refresh. Each total distance/time callback
 * writes the model, then restarts a 60-second WorkerTask. That task rereads the model's
 * destination bundle, writes it back through the same update path and reposts itself, so the
 * values are refreshed even when the engine sends no new callback. Via-point events fetch
 * coordinates from JNIGuidanceControl and turn them into RoutePlanNode values for the model.
 */
package com.baidu.navisdk.pronavi.logic.service.eta

import android.os.Bundle
import com.baidu.navisdk.api.common.data.GeoPoint
import com.baidu.navisdk.api.common.data.RoutePlanNode
import com.baidu.navisdk.api.routeguide.RouteGuideApi
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.api.routeguide.eta.interfaces.ClosestViaCallback
import com.baidu.navisdk.api.routeguide.eta.interfaces.EtaCallback
import com.baidu.navisdk.api.routeguide.eta.interfaces.TrafficLightCallback
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.framework.interfaces.FrameworkManager
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.module.nearbysearch.model.RouteNodeHelper
import com.baidu.navisdk.pronavi.data.model.EtaDataModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.common.RouteDefaults
import com.baidu.navisdk.util.statistic.ProNaviStatItem
import com.baidu.navisdk.util.worker.WorkerManager
import com.baidu.navisdk.util.worker.WorkerMessage
import com.baidu.navisdk.util.worker.WorkerTask
import java.lang.ref.WeakReference

/**
 * ETA服务
 *
 */
class RGEtaService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    /**
     * Every listener below writes into this one model instance, so the model is the state they
     * share.
     */
    private val navModel = context.getModel(EtaDataModel::class.java)

    override fun getServiceName(): String = "RGEtaService"

    // 导航总剩余距离、时间的定时刷新任务
    private var refreshTask: WorkerTask<String, String>? = null

    // 通过线程保证不会被创建多次
    private val etaListenerLazy = lazy {
        // The same lazy instance is handed to both addXxxListener and removeXxxListener, so onStop
        // unregisters exactly the object that onStart registered.
        EtaListener(this)
    }

    private val closestViaListenerLazy = lazy {
        ClosestViaListener(this)
    }

    private val trafficLightListenerLazy = lazy {
        TrafficLightListener(this)
    }

    /**
     * Registration happens only here, so no callbacks reach this service before onStart.
     */
    override fun onStart() {
        super.onStart()
        val apiProvider = RouteGuideApi.provider
        (apiProvider.getApi() as RouteGuideRegistry).addEtaListener(getEtaListener())
        (apiProvider.getApi() as RouteGuideRegistry).addClosestViaListener(getClosestViaListener())
        (apiProvider.getApi() as RouteGuideRegistry).addTrafficLightListener(getTrafficLightListener())
    }

    override fun onStop() {
        // Drops a queued refresh so it cannot repost itself after the service stops; refreshTask
        // is still null here if no total update ever arrived.
        WorkerManager.getInstance().removeTask(refreshTask, false)
        val apiProvider = RouteGuideApi.provider
        (apiProvider.getApi() as RouteGuideRegistry).removeEtaListener(getEtaListener())
        (apiProvider.getApi() as RouteGuideRegistry).removeClosestViaListener(getClosestViaListener())
        (apiProvider.getApi() as RouteGuideRegistry).removeTrafficLightListener(getTrafficLightListener())
        super.onStop()
        // 清理任务
        refreshTask?.let {
            WorkerManager.getInstance().removeTask(it, false)
        }
    }

    /**
     * Command 1 clears the closest via point; every other command falls through to the base
     * service.
     */
    override fun handleApiCommand(api: ApiRequest): ApiResult? {
        return when (api.command) {
            // 移除当前途经点
            1 -> {
                val logModule = LogModule.PRO_NAV
                if (logModule.isEnabled()) {
                    logModule.e(logTag, "execute->REMOVE_CUR_VIA_NODE")
                }
                // Passing null into updateClosestVia is how this command removes the current via
                // node; the branch returns a null ApiResult.
                val curAckInnerNode: RoutePlanNode? = null
                navModel.updateClosestVia(curAckInnerNode)
                null
            }
            else -> super.handleApiCommand(api)
        }
    }

    private fun getEtaListener(): EtaCallback {
        return etaListenerLazy.value
    }

    private fun getTrafficLightListener(): TrafficLightCallback {
        return trafficLightListenerLazy.value
    }

    private fun getClosestViaListener(): ClosestViaCallback {
        return closestViaListenerLazy.value
    }

    /**
     * The native call fills the Bundle with double x and y, and each is scaled by 100000 and
     * truncated to Int; for example, x = 116.403874 becomes 11640387.
     */
    fun getViaPointNode(viaIndex: Int): RoutePlanNode? {
        var viaNode: RoutePlanNode? = null
        val bd = Bundle()
        val getViaPointRet: Boolean = JNIGuidanceControl.getInstance().getViaPoint(viaIndex, bd)
        if (getViaPointRet) {
            LogUtil.e(logTag, "onArriveViaPoint: index --> $viaIndex, bundle: $bd")
            val x: Double = bd.getDouble("x")
            val y: Double = bd.getDouble("y")
            val x1: Int = (x * 100000).toInt()
            val y1: Int = (y * 100000).toInt()
            // Only the case where both scaled values are 0 is rejected, and any value smaller than
            // 0.00001 in magnitude truncates to 0; a single zero coordinate is still accepted.
            if (x1 == 0 && y1 == 0) {
                LogUtil.e(
                    logTag, "onArriveViaPoint: Error --> "
                            + "x or y is 0"
                )
                return null
            } else {
                val point: GeoPoint = GeoPoint(x1, y1)
                viaNode = RouteNodeHelper.createNode(point)
            }
        } else {
            LogUtil.e(
                logTag, "onArriveViaPoint: Error --> "
                        + "GetViaPoint returns false"
            )
            return null
        }
        return viaNode
    }

    /**
     * Shared by the engine callback and the periodic refresh task, so both record the distance
     * statistic before the model is updated.
     */
    fun updateTotalRemainDistAndTime(nDist: Int, nTime: Int) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isEnabled()) {
            logModule.e(logTag, "updateTotalRemainDistAndTime() nDist=$nDist, nTime=$nTime")
        }

        ProNaviStatItem.getInstance().recordDistance(nDist.toLong())
        navModel.updateDestinationDistTime(nDist,nTime)
    }

    /**
     * 刷新总剩余距离时间的任务
     */
    class RemainDistTimeRefreshTask(service: RGEtaService<*>) :
        WorkerTask<String, String>("refreshTotalRemainDistTimeTask", null) {

        /**
         * Held weakly so a queued task does not keep the service alive; once the service is
         * collected, execute does nothing and the 60-second cycle stops.
         */
        private val serviceRef = WeakReference(service)


        override fun execute(): String? {
            serviceRef.get()?.also { service ->
                val totalBundle = service.getTotalRemainBundle()
                // The RouteDefaults values apply only when the whole bundle is null; Bundle.getInt
                // returns 0 for a missing key.
                service.updateTotalRemainDistAndTime(
                    totalBundle?.getInt("totaldist") ?: RouteDefaults.getDefaultDist(),
                    totalBundle?.getInt("totaltime") ?: RouteDefaults.getDefaultTime()
                )
                // 下次60秒后还刷新
                WorkerManager.getInstance().removeTask(service.refreshTask, false)
                // The task is removed first and then reposted with a 60000 ms delay, so at most
                // one copy of this refresh is pending at a time.
                WorkerManager.getInstance().postTask(
                    service.refreshTask,
                    WorkerMessage(2, 0),
                    60 * 1000
                )
            }
            return null
        }
    }

    /**
     * Receives total remaining distance/time and via-point events from the engine.
     */
    private class EtaListener(private val service: RGEtaService<*>) : EtaCallback {

        override fun onTotalRemainDistAndTimeUpdate(dist: Int, time: Int) {
            val logModule = LogModule.PRO_NAV
            if (logModule.isEnabled()) {
                logModule.e(
                    service.logTag,
                    "onTotalRemainDistAndTimeUpdate= dist=${dist}time=${time}"
                )
            }
            // The model is written before the timer restarts, so the periodic refresh fires 60
            // seconds after the latest engine update rather than on a fixed schedule.
            service.updateTotalRemainDistAndTime(dist, time)
            // 先删除现在的任务
            WorkerManager.getInstance().removeTask(service.ensureRefreshTask(), false)
            // 延迟60秒后重新设置任务
            WorkerManager.getInstance().postTask(
                service.ensureRefreshTask(),
                WorkerMessage(2, 0),
                60 * 1000
            )
            // The raw time from the callback is also forwarded to RouteGuideControl, apart from
            // the model.
            RouteGuideControl.updateRemainTime(time)
        }

        /**
         * Hiding the via point clears the closest via and marks the model as arrived.
         */
        override fun onViaPointHide() {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(service.logTag, "onViaPointHide-> ")
            }
            service.navModel.resetClosestVia()
            service.navModel.updateArrived(true)
        }

        /**
         * Only events 2, 1 and 5 are handled; any other eventNum is ignored.
         */
        override fun onViaPointEvent(eventNum: Int, index: Int) {
            when(eventNum) {
                2 -> {
                    service.getViaPointNode(index)
                    // Arrival and the cleared closest via are set only when no via points remain;
                    // the navigator is notified with the index in every case.
                    if (RouteNodeHelper.getViaCount() < 1) {
                        service.navModel.updateArrived(true)
                        service.navModel.resetClosestVia()
                    }
                    FrameworkManager.getInstance().getNavigator()?.notifyViaPoint(index)
                }
                1 -> {
                    // getViaPointNode returns null when the native lookup fails or gives zero
                    // coordinates, and that null is passed on to the model unchanged.
                    val node =  service.getViaPointNode(index)
                    service.navModel.updateClosestVia(node)
                    service.navModel.updateArrivedViaType(index, 0)
                }
                5 -> {
                    val node =  service.getViaPointNode(index)
                    service.navModel.updateClosestVia(node)
                    // Same as event 1 except for the type value passed with the index.
                    service.navModel.updateArrivedViaType(index, 986112)
                }
            }
        }
    }

    private class TrafficLightListener(private val service: RGEtaService<*>) : TrafficLightCallback {
        /**
         * Destination and closest-via counts arrive together and are stored as two separate model
         * fields.
         */
        override fun onTrafficLightsUpdate(destTrafficLights: Int, closeViaTrafficLights: Int) {
            val logModule = LogModule.PRO_NAV
            if (logModule.isEnabled()) {
                logModule.e(service.logTag, "onDestAndCloseViaTrafficLightsUpdate destTrafficLights=$destTrafficLights" +
                        "closeViaTrafficLights=$closeViaTrafficLights")
            }
            service.navModel.updateDestinationLights(destTrafficLights)
            service.navModel.updateClosestViaLights(closeViaTrafficLights)
        }
    }

    private class ClosestViaListener(private val service: RGEtaService<*>) : ClosestViaCallback {

        /**
         * Only the closest via point's remaining distance and time are updated here; the totals
         * are handled by EtaListener.
         */
        override fun onClosestViaRemainUpdate(remainDistance: Int, remainTime: Int) {
            val logModule = LogModule.PRO_NAV
            if (logModule.isEnabled()) {
                logModule.e(service.logTag, "onClosetViaRemainDistTimeUpdate remainDistance=$remainDistance" +
                        "remainTime=$remainTime")
            }
            service.navModel.updateClosestViaDistTime(remainDistance, remainTime)
        }
    }

    /**
     * Creates the refresh task on first use and caches it, so removeTask and postTask always act
     * on the same instance.
     */
    private fun ensureRefreshTask(): WorkerTask<String, String> {
        return refreshTask ?: RemainDistTimeRefreshTask(this).also {
            refreshTask = it
        }
    }

    /**
     * The refresh task reads the "totaldist" and "totaltime" keys from this bundle, which is built
     * from the model's current destination values.
     */
    fun getTotalRemainBundle(): Bundle? {
        return navModel.getDestinationTimeDist().toBundle()
    }
}
