/*
 * Keeps the accident-event recommendations on the navigation screen in step with location, route,
 * road-condition and guidance events. onCreate registers the nested listener objects with
 * LocationProvider and RecommendServiceHolder and reads the switch from RecommendSwitchModel.
 * onDestroy removes those listeners and releases the recommend API. Every request goes through
 * requestRecommendData, which is gated by switchEnabled and the route-selecting and
 * route-exploring checks, while requestRecommendOnce lets only its first call per create/destroy
 * cycle through. Results flow back through AccidentEventListener and ChatDataListener into
 * AccidentModel, and each location update drives a car-distance refresh of that model.
 */
package com.baidu.navisdk.pronavi.logic.service.recommend.accident

import com.baidu.navisdk.api.location.LocationProvider
import com.baidu.navisdk.api.location.interfaces.GpsLocationListener
import com.baidu.navisdk.api.recommendservice.RecommendServiceHolder
import com.baidu.navisdk.api.recommendservice.accident.AccidentEventCallback
import com.baidu.navisdk.api.recommendservice.accident.ChatDataCallback
import com.baidu.navisdk.api.recommendservice.accident.GuideStateCallback
import com.baidu.navisdk.api.recommendservice.accident.RouteRoadCallback
import com.baidu.navisdk.api.recommendservice.accident.RouteStateCallback
import com.baidu.navisdk.api.recommendservice.accident.data.AccidentRecommend
import com.baidu.navisdk.api.recommendservice.accident.data.ChatData
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.model.datastruct.LocationData
import com.baidu.navisdk.pronavi.data.model.RecommendSwitchModel
import com.baidu.navisdk.pronavi.data.model.recommend.accident.AccidentModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 安全事件推荐服务
 */
class RGAccidentEventRecommendService<C : LogicContext>(context: C) :
    RGBaseLogicService<C>(context) {
    /**
     * Starts from the stored setting, is overwritten in onCreate from the model's LiveData, and
     * afterwards changes only in handleSwitchUpdate.
     */
    private var switchEnabled = BNCommSettingManager.getInstance().rgAccidentRecommendSwitch
    /**
     * Set by requestRecommendOnce and cleared in onDestroy, so each create/destroy cycle gets one
     * "once" request.
     */
    private val fetchStarted = AtomicBoolean(false)

    /**
     * May be null when the context has no AccidentModel, which is why most uses go through ?.
     */
    private val accidentModel by lazy {
        (logicContext as LogicContext?)?.getModel(AccidentModel::class.java)
    }

    /**
     * Lazy holders keep one instance per listener, so onDestroy removes the same object that
     * onCreate added.
     */
    private val accidentEventListener by lazy {
        AccidentEventListener(this)
    }

    private val locationListener by lazy {
        LocationListener2(this)
    }
    private val chatDataListener by lazy {
        ChatDataListener(this)
    }

    private val guideStateListener by lazy {
        GuideStateListener(this)
    }

    private val routeStateListener by lazy {
        RouteStateListener(this)
    }

    private val routeRoadListener by lazy {
        RouteRoadListener(this)
    }

    override fun onCreate() {
        super.onCreate()
        LocationProvider.getApi().addLocationListener(locationListener)
        RecommendServiceHolder.getApi().addAccidentEventCallback(accidentEventListener)
        RecommendServiceHolder.getApi().addRouteStateCallback(routeStateListener)
        //路况改变后触发请求
        RecommendServiceHolder.getApi().addRouteRoadCallback(routeRoadListener)
        //导航状态变化
        RecommendServiceHolder.getApi().addGuideStateCallback(guideStateListener)
        //推荐数据监听
        RecommendServiceHolder.getApi().addChatDataCallback(chatDataListener)

        // The cast is non-null here, so onCreate needs logicContext to be set.
        val recommendSwitchModel = (logicContext as LogicContext)
            .getModel(RecommendSwitchModel::class.java)
        // A null LiveData value counts as off, because null == true is false.
        switchEnabled = recommendSwitchModel.accidentSwitchLive.value == true
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.info(logTag, "onCreate isOpenAccidentRecommendSwitch: $switchEnabled")
        }
        // Each emission is wrapped in post, and handleSwitchUpdate then ignores values equal to
        // the current switchEnabled.
        recommendSwitchModel.accidentSwitchLive.observe(this) {
            post {
                handleSwitchUpdate(it)
            }
        }
        // The !! makes onCreate throw when the model or its car-distance LiveData is missing. The
        // emitted Boolean is only logged, since every emission triggers the same refresh.
        accidentModel?.getCarAddDistLiveData()!!.observe(this) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.info(logTag, "onCreate carSrcAddDistLV: $it")
            }
            accidentModel?.refreshByCarAddDist()
        }

        // A service created mid-navigation issues its first request here rather than waiting for a
        // route or guide event.
        if ((logicContext as LogicContext).isNavigating()) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.info(logTag, "onCreate: handleLoadRecommendData")
            }
            requestRecommendOnce()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The API is released first, and the six listener registrations from onCreate are removed
        // afterwards.
        RecommendServiceHolder.getApi().release()
        LocationProvider.getApi().removeLocationListener(locationListener)
        RecommendServiceHolder.getApi().removeAccidentEventCallback(accidentEventListener)
        RecommendServiceHolder.getApi().removeRouteStateCallback(routeStateListener)
        RecommendServiceHolder.getApi().removeRouteRoadCallback(routeRoadListener)
        RecommendServiceHolder.getApi().removeGuideStateCallback(guideStateListener)
        RecommendServiceHolder.getApi().removeChatDataCallback(chatDataListener)
        // Resetting lets a service created again later make its single request once more.
        fetchStarted.set(false)
    }

    /**
     * Acts only on a real change: false to true requests data, true to false clears the shown
     * recommendation, and a repeated value does nothing.
     */
    private fun handleSwitchUpdate(enabled: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.info(logTag, "handleSwitchUpdate: $switchEnabled -> $enabled")
        }
        if (switchEnabled != enabled) {
            switchEnabled = enabled
            if (enabled) {
                requestRecommendData()
            } else {
                accidentModel?.clearRecommend()
            }
        }
    }


    /**
     * 搜索安全事件数据
     */
    private fun requestRecommendData() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.info(logTag, "handleLoadRecommendData: $switchEnabled")
        }

        // When the switch is off, the method logs and returns without touching the model.
        if (!switchEnabled) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.info(
                    logTag, "updateRecommendFlagIfNeed isOpenAccidentRecommendSwitch: $switchEnabled"
                )
            }
            return
        }

        if (canRequestRecommend()) {
            // A negative selectRouteIdx falls back to 0, so -1 sends 0 and 2 sends 2.
            var selectPreference = 0
            if (JNIGuidanceControl.getInstance().selectRouteIdx >= 0) {
                selectPreference = JNIGuidanceControl.getInstance().selectRouteIdx
            }
            RecommendServiceHolder.getApi().requestAccidentRecommend(selectPreference)
        } else {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.info(logTag, "not need request recommend data")
            }
        }
    }


    /**
     * True only when the route is neither being selected nor explored and the switch is on.
     * canRequestRecommend below applies the same test.
     */
    private fun canShowRecommend(): Boolean {
        return if (!(logicContext as LogicContext).isRouteSelecting() && !(logicContext as LogicContext).isRouteExploring()) {
            switchEnabled
        } else {
            false
        }
    }

    private fun canRequestRecommend(): Boolean {
        return if (!(logicContext as LogicContext).isRouteSelecting() && !(logicContext as LogicContext).isRouteExploring()) {
            switchEnabled
        } else {
            false
        }
    }

    /**
     * The flag is set before the request, so later calls are skipped even when
     * requestRecommendData returns early because the switch is off.
     */
    private fun requestRecommendOnce() {
        if (!fetchStarted.get()) {
            fetchStarted.set(true)
            requestRecommendData()
        }
    }

    /**
     * 安全事件监听
     */
    private class AccidentEventListener(private val service: RGAccidentEventRecommendService<*>) :
        AccidentEventCallback {
        /**
         * An empty list clears the model, a list that cannot be shown also clears it, a null list
         * that can be shown leaves the model untouched, and any other list updates the model.
         */
        override fun onAccidentEvent(list: ArrayList<AccidentRecommend>?) {

            // With a null list, list?.isEmpty() is null, so null lists pass this check and reach
            // the later checks.
            if (list?.isEmpty() == true) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.warn(service.logTag, "onAccidentEvent: events is null")
                }
                service.accidentModel?.clearRecommend()
                return
            }

            if (!service.canShowRecommend()) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.info(service.logTag, "onAccidentEvent: not need show data")
                }
                service.accidentModel?.clearRecommend()
                return
            }

            if (list.isNullOrEmpty()) {
                return
            }

            // The list is stored together with the guider's current addDist, which the
            // car-distance refresh then works from.
            service.accidentModel?.updateAccidentList(list, BNRouteGuider.getInstance().addDist)

        }
    }

    private class LocationListener2(private val service: RGAccidentEventRecommendService<*>) :
        GpsLocationListener {
        override fun onGpsStatusChange(enabled: Boolean, available: Boolean) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.info(
                    service.logTag,
                    "onGpsStatusChange enabled: $enabled available: $available"
                )
            }
        }

        /**
         * Every fix posts true to the car-distance LiveData, which makes the observer from
         * onCreate call refreshByCarAddDist. Exceptions are logged and swallowed so location
         * delivery carries on.
         */
        override fun onLocationChange(locData: LocationData) {
            try {
                service.accidentModel?.getCarAddDistLiveData()?.postValue(true)
            } catch (e: Exception) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.info(service.logTag, "onLocationChange e: ${e.message}")
                }
            }

        }
    }

    /**
     * 推荐数据更新数据回调
     */
    private class ChatDataListener(private val service: RGAccidentEventRecommendService<*>) :
        ChatDataCallback {
        override fun onChatDataUpdate(chatData: ChatData) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.info(
                    service.logTag,
                    "onChatDataUpdate chatData?.size : " + chatData.messages?.size
                )
            }

            // Only an empty message list clears the data. When messages is null, null == 0 is
            // false, so that ChatData is stored as it is.
            if (chatData.messages?.size == 0) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.info(service.logTag, "onChatDataUpdate chatData is null:")
                }
                // Assigning value uses LiveData.setValue, which must run on the main thread.
                service.accidentModel?.getChatDataLiveData()?.value = null
                return
            }


            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.info(
                    service.logTag,
                    "onChatDataUpdate chatData.messages: " + chatData.messages?.joinToString(", ")
                )
            }

            service.accidentModel?.getChatDataLiveData()?.value = chatData
        }

    }

    /**
     * 路况请求回调
     */
    private class RouteRoadListener(private val service: RGAccidentEventRecommendService<*>) :
        RouteRoadCallback {
        override fun onRouteRoadUpdate(state: Int?) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.info(service.logTag, "onRouteRoadUpdate state: $state")
            }
            // While recommendations can be shown, every road update requests new data. Otherwise
            // only the once-per-cycle request is tried, and it still passes the same gate.
            if (service.canShowRecommend()) {
                service.requestRecommendData()
            } else {
                service.requestRecommendOnce()
            }
        }

    }

    /**
     * 路线状态监听
     */
    private class RouteStateListener(private val service: RGAccidentEventRecommendService<*>) :
        RouteStateCallback {
        override fun onRouteStateChange(state: Int) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.info(service.logTag, "onRouteStateChange state: $state")
            }

            // A route refresh makes the old events invalid, so they are cleared before a new
            // request is made.
            if ((service.logicContext as LogicContext).isRouteRefreshState(state)) {
                service.accidentModel?.clearRecommend()
                service.requestRecommendData()
            } else {
                service.requestRecommendOnce()
            }
        }

    }

    /**
     * 导航状态变化监听
     */
    private class GuideStateListener(private val service: RGAccidentEventRecommendService<*>) :
        GuideStateCallback {
        override fun onGuideStateChanged(state: Int) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.info(service.logTag, "onGuideStateChanged state: $state")
            }

            // Guide-state changes request data only while no accident list has been stored yet.
            if (!service.hasRecommendData()) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.info(service.logTag, "onGuideStateChanged is not Valid")
                }
                service.requestRecommendOnce()
            }
        }

    }

    /**
     * Any non-null value counts, including an empty list.
     */
    fun hasRecommendData(): Boolean {
        return accidentModel?.getAccidentListLiveData()?.value != null
    }

    /**
     * A fixed name, independent of the generic context type.
     */
    override fun getServiceName(): String {
        return "RGAccidentEventRecommendService"
    }


}
