/*
 * Keeps the map's skybox style in step with skybox, day/night and lane-navigation-mode events.
 * Three lazily created listeners share the volatile fields below. The day/night state and lane
 * type decide whether the "SkyBox" timer runs. The skybox callback writes the style id to the base
 * map, and plain day/night styles collapse to 0. onCreate seeds the fields from settings, then
 * registers the listeners and may start the timer. onDestroy unregisters them, stops the timer and
 * resets the style to 0.
 */
package com.baidu.navisdk.pronavi.logic.service.skybox

import android.annotation.SuppressLint
import com.baidu.baidunavis.maplayer.MapLayerManager
import com.baidu.navisdk.api.setting.SettingRegistry
import com.baidu.navisdk.api.setting.daynight.interfaces.DayNightChangeListener
import com.baidu.navisdk.api.setting.navihdmode.interfaces.NaviHdModeChangeListener
import com.baidu.navisdk.api.skybox.SkyBoxRegistry
import com.baidu.navisdk.api.skybox.data.SkyBoxBean
import com.baidu.navisdk.api.skybox.data.SkyBoxStyle
import com.baidu.navisdk.api.skybox.interfaces.SkyBoxStateCallback
import com.baidu.navisdk.comapi.commontool.CommonToolController
import com.baidu.navisdk.pronavi.data.model.MultiMapStateModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapMode
import com.baidu.navisdk.pronavi.ui.multimap.MultiMapUtil
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.util.common.LogModule
import java.util.Calendar

class RGSkyBoxService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    override fun getServiceName(): String {
        return "RGSkyBoxService"
    }

    private val multiMapModel by lazy {
        context.getModel(MultiMapStateModel::class.java)
    }
    /**
     * Seeded in onCreate from settings and then set by every day/night callback. The timer is only
     * started when this equals 1.
     */
    @Volatile
    private var dayNightState = -1

    /**
     * Starts at -1, so the first skybox callback always counts as a change and calls
     * setAutoDayNightMode.
     */
    @Volatile
    private var lastSkyBoxStyle = -1

    /**
     * Seeded in onCreate and used to drop repeated lane-type notifications.
     */
    @Volatile
    private var lastLaneNaviType = -1

    private val skyBoxStateListener by lazy {
        object : SkyBoxStateCallback {
            @SuppressLint("SuspiciousIndentation")
            override fun onSkyBoxStateUpdate(skyBoxBean: SkyBoxBean) {
                if (LogModule.COMMON.isOpen()) {
                    LogModule.COMMON.e(tag, "onSkyBoxStateUpdate: $skyBoxBean")
                }
                val controller = MapLayerManager.getInstance()?.getMapView()?.controller
                if (LogModule.COMMON.isOpen()) {
                    LogModule.COMMON.e(tag, "onSkyBoxStateUpdate baseMap.skyboxStyle: ${controller?.baseMap?.skyboxStyle}")
                }
                if (LogModule.COMMON.isOpen()) {
                    LogModule.COMMON.e(tag, "onSkyBoxStateUpdate skyboxStyle: ${skyBoxBean.skyBoxStyle?.styleId}")
                }
                // A bean with no style falls back to 0, the same value as the default style.
                val skyboxStyle = skyBoxBean.skyBoxStyle?.styleId ?: 0
                // 普通白天/黑夜样式时使用默认天空盒样式 0
                val newSkyBoxStyle = if (skyboxStyle == SkyBoxStyle.skyBoxDay.styleId || skyboxStyle == SkyBoxStyle.skyBoxNight.styleId) {
                    0
                } else {
                    skyboxStyle
                }
                // The compare uses the collapsed value. A switch between the plain day and night
                // styles maps both to 0 and does not call setAutoDayNightMode again. A change from
                // 0 to another id does.
                if (newSkyBoxStyle != lastSkyBoxStyle) {
                    if (LogModule.COMMON.isOpen()) {
                        LogModule.COMMON.e(tag, "onSkyBoxStateUpdate setAutoDayNightMode")
                    }
                    CommonToolController.getInstance().setAutoDayNightMode()
                }
                // Written on every callback, even when unchanged. If no map view or controller
                // exists the write is skipped, but lastSkyBoxStyle is still updated.
                controller?.baseMap?.skyboxStyle = newSkyBoxStyle
                lastSkyBoxStyle = newSkyBoxStyle
            }
        }
    }

    private val naviHdModeListener by lazy {
        object : NaviHdModeChangeListener {
            override fun onLaneNaviTypeChanged(state: Int) {
                if (LogModule.COMMON.isOpen()) {
                    LogModule.COMMON.e(tag, "onLaneNaviTypeChanged state: " + state + ", lastState: " + lastLaneNaviType)
                }
                // A repeated lane type returns before any timer call, so the timer state is left
                // as it was.
                if (lastLaneNaviType == state) {
                    if (LogModule.COMMON.isOpen()) {
                        LogModule.COMMON.e(tag, "onLaneNaviTypeChanged lastState == state: " + lastLaneNaviType)
                    }
                    return
                } else {
                    lastLaneNaviType = state
                }
                // Only lane types 2 and 3 can run the timer, and then only while dayNightState is
                // 1. Every other combination stops the timer and resets the style.
                if (state == 2 || state == 3) {
                    if (dayNightState == 1) {
                        if (LogModule.PRO_NAV.isOpen()) {
                            LogModule.PRO_NAV.e(tag, "SINGLE startSkyBoxTimer")
                        }
                        SkyBoxRegistry.api.startSkyBoxTimer("SkyBox")
                    } else {
                        if (LogModule.PRO_NAV.isOpen()) {
                            LogModule.PRO_NAV.e(tag, "SINGLE stopSkyBoxTimer")
                        }
                        SkyBoxRegistry.api.stopSkyBoxTimer("SkyBox")
                        // Stopping the timer alone does not change the map, so the style is put
                        // back to 0 explicitly.
                        setDefaultSkyBoxStyleId()
                    }
                } else {
                    if (LogModule.PRO_NAV.isOpen()) {
                        LogModule.PRO_NAV.e(tag, "2D stopSkyBoxTimer")
                    }
                    SkyBoxRegistry.api.stopSkyBoxTimer("SkyBox")
                    setDefaultSkyBoxStyleId()
                }
            }
        }
    }

    private val dayNightListener by lazy {
        object : DayNightChangeListener {
            override fun onDayNightChanged(state: Int) {
                if (LogModule.COMMON.isOpen()) {
                    LogModule.COMMON.e(tag, "onDayNightChanged: " + state + ", dayNightState: " + dayNightState)
                }
                dayNightState = state
                // Any state other than 1 stops the timer. For state 1 the timer starts only in
                // SPLIT or D3 multi-map mode. A null LiveData, value or state gives false, and
                // nothing happens. This path checks the multi-map mode, not lastLaneNaviType.
                if (state != 1) {
                    SkyBoxRegistry.api.stopSkyBoxTimer("SkyBox")
                    setDefaultSkyBoxStyleId()
                } else if (multiMapModel.stateLiveData?.value?.state?.let {
                        // 仅分屏或3D模式下开启天空盒计时
                        it == MultiMapMode.SPLIT || it == MultiMapMode.D3
                    } == true) {
                    if (LogModule.COMMON.isOpen()) {
                        LogModule.COMMON.e(tag, "onDayNightChanged: " + state + ", MultiMapState.state: " + multiMapModel.stateLiveData?.value?.state)
                    }
                    SkyBoxRegistry.api.startSkyBoxTimer("SkyBox")
                }
            }
        }
    }

    /**
     * Pushes a synthetic skybox window, and only when PRO_NAV logging is open and in debug. The
     * window starts 5 minutes and ends 9 minutes from now. The res and ready times sit 4 and 2
     * minutes before each boundary. Example with now at 10:00: start 10:05, end 10:09,
     * startResTime 10:01, startReadyTime 10:03, endResTime 10:05, endReadyTime 10:07.
     */
    public fun initTestData() {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(tag, "initTestData start")
        }

        if (LogModule.PRO_NAV.isOpen() && LogModule.PRO_NAV.isDebug()) {
            val skyBoxBean = SkyBoxBean()
            val calendar = Calendar.getInstance()

            // Each time is built on a clone, so the shared base calendar and
            // futureStartTime/futureEndTime are not shifted by later adds.
            val futureStartTime = (calendar.clone() as? Calendar)?.apply {
                add(Calendar.MINUTE, 5) // 将开始时间设置为比当前时间晚5分钟
            }
            skyBoxBean.startTime = futureStartTime?.timeInMillis ?: 0L

            val futureEndTime = (calendar.clone() as? Calendar)?.apply {
                add(Calendar.MINUTE, 9)
            }
            skyBoxBean.endTime = futureEndTime?.timeInMillis ?: 0L

            val nextResTime = (futureStartTime?.clone() as? Calendar)?.apply {
                add(Calendar.MINUTE, -4)
            }
            skyBoxBean.startResTime = nextResTime?.timeInMillis ?: 0L

            val nextResTime1 = (futureStartTime?.clone() as? Calendar)?.apply {
                add(Calendar.MINUTE, -2)
            }
            skyBoxBean.startReadyTime = nextResTime1?.timeInMillis ?: 0L

            val nextDayTime = (futureEndTime?.clone() as? Calendar)?.apply {
                add(Calendar.MINUTE, -4)
            }
            skyBoxBean.endResTime = nextDayTime?.timeInMillis ?: 0L

            val nextDayTime1 = (futureEndTime?.clone() as? Calendar)?.apply {
                add(Calendar.MINUTE, -2)
            }
            skyBoxBean.endReadyTime = nextDayTime1?.timeInMillis ?: 0L

            if (futureStartTime != null && futureEndTime != null) {
                // HOUR_OF_DAY gives 0 to 23, so a window that crosses midnight has an end hour
                // smaller than its start hour.
                skyBoxBean.startHour = futureStartTime.get(Calendar.HOUR_OF_DAY)
                skyBoxBean.startMinute = futureStartTime.get(Calendar.MINUTE)
                skyBoxBean.endHour = futureEndTime.get(Calendar.HOUR_OF_DAY)
                skyBoxBean.endMinute = futureEndTime.get(Calendar.MINUTE)
            }

            SkyBoxRegistry.api.updateSkyBoxBean(skyBoxBean)
        }
    }

    /**
     * Writes 0 to the base map and does nothing if the map view or controller is absent. It leaves
     * lastSkyBoxStyle untouched, so the next skybox callback compares against the style last
     * written by that callback.
     */
    public fun setDefaultSkyBoxStyleId() {
        if (LogModule.COMMON.isOpen()) {
            LogModule.COMMON.e(
                tag,
                "setDefaultSkyBoxStyleId skyboxStyle:"
            )
        }
        val view = MapLayerManager.getInstance()?.getMapView()
        val baseMap = view?.controller?.baseMap
        baseMap?.skyboxStyle = 0
    }

    override fun onCreate() {
        super.onCreate()
        // The fields are seeded before the listeners are registered, so the first callbacks
        // compare against current settings rather than -1.
        dayNightState = SettingRegistry.api.getDayNightState()
        // The lane type is seeded from the current map mode, so a first onLaneNaviTypeChanged
        // carrying the same value is dropped as a duplicate.
        lastLaneNaviType = SettingRegistry.api.convertLaneNaviType(
            SettingRegistry.api.convertLaneNaviType(
            MultiMapUtil.getMapMode(ProNaviUtil.isMultiMapEnabled(), getContext()?.getScene())
        )
        )
        SkyBoxRegistry.api.addSkyBoxStateListener(skyBoxStateListener)
        SettingRegistry.api.addDayNightListener(dayNightListener)
        SettingRegistry.api.addNaviHdModeListener(naviHdModeListener)
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(tag, "onCreate dayNightState: " + dayNightState + "  lastState: " + lastLaneNaviType)
        }

        // Test data is injected after the listeners are registered, so a resulting skybox callback
        // reaches skyBoxStateListener.
        if (LogModule.PRO_NAV.isOpen() && LogModule.PRO_NAV.isDebug() && SkyBoxRegistry.api.isTestDataEnabled()) {
            LogModule.PRO_NAV.e(tag, "onCreate initTestData")
            initTestData()
        }

        // This is the same condition the lane-type listener uses. It starts the timer at creation,
        // since no change event may arrive if the mode is already 2 or 3.
        if (dayNightState == 1 && (lastLaneNaviType == 2 || lastLaneNaviType == 3)) {
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.e(tag, "startSkyBoxTimer from onCreate")
            }
            SkyBoxRegistry.api.startSkyBoxTimer("SkyBox")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SkyBoxRegistry.api.removeSkyBoxStateListener(skyBoxStateListener)
        SettingRegistry.api.removeNaviHdModeListener(naviHdModeListener)
        SettingRegistry.api.removeDayNightListener(dayNightListener)
        // Whatever the last state was, the service ends with the timer stopped and the map on the
        // default style 0.
        SkyBoxRegistry.api.stopSkyBoxTimer("SkyBox")
        setDefaultSkyBoxStyleId()
    }

}
