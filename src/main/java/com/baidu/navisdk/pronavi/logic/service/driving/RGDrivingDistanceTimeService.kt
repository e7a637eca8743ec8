/*
 * Keeps NaviInfoModel supplied with driving distance and time data from a DrivingDataModule.
 * onCreate seeds the model with the module's latest data, attaches the listener and starts
 * periodic updates. Each update passes through handleData, which forwards only valid data.
 * onDestroy detaches the listener, stops updates, clears the listener and releases the module.
 */
package com.baidu.navisdk.pronavi.logic.service.driving

import com.baidu.navisdk.listeners.DrivingDataListener
import com.baidu.navisdk.model.datastruct.DrivingData
import com.baidu.navisdk.module.driving.DrivingDataModule
import com.baidu.navisdk.pronavi.data.model.NaviInfoModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

/**
 * RGDrivingDistanceTimeService 行驶里程、时间的服务。
 */
class RGDrivingDistanceTimeService<C : LogicContext> constructor(
    context: C
) : RGBaseLogicService<C>(context) {
    private val drivingData: NaviInfoModel by lazy {
        frameworkHelper.getModel(NaviInfoModel::class.java)
    }

    private val drivingModule: DrivingDataModule by lazy {
        DrivingDataModule()
    }

    private val dataListener: DrivingDataListener by lazy {
        DrivingDataListener { handleData(it) }
    }

    /**
     * Detaches dataListener and stops the module's updates; onDestroy calls it before clearing the
     * listener and releasing the module.
     */
    private fun startListening() {
        drivingModule.removeListener(dataListener)
        drivingModule.stopUpdate()
    }

    override fun onCreate() {
        super.onCreate()
        scheduleUpdate(3000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        startListening()
        drivingModule.setListener(null)
        drivingModule.release()
    }

    private fun handleData(data: DrivingData?) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(logTag, "handlerData: $data")
        }
        // Null or invalid data is only logged, so the model keeps its previous values.
        if (data != null && data.isValid()) {
            drivingData.updateNaviInfo(data)
        } else {
            if (LogModule.PRO_NAV.isWarnEnabled()) {
                LogModule.PRO_NAV.warn(logTag, "handlerData data not valid")
            }
        }
    }

    /**
     * Seeds the model with latestData directly, bypassing handleData's validity check, then
     * attaches the listener and starts updates with the given delay (3000 when called from
     * onCreate).
     */
    private fun scheduleUpdate(delay: Long) {
        // 先用模块中最近的数据刷新一次，再开始定时更新
        drivingData.updateNaviInfo(drivingModule.latestData)
        drivingModule.setListener(dataListener)
        drivingModule.startUpdate(delay)
    }

    override fun getServiceTag(): String {
        return "RGDrivingDistanceTimeService"
    }
}
