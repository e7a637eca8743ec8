/*
 * Copies highway guidance values from a Bundle into the HighwayInfo held by a HighwayDataHolder
 * and returns that object. The single method reads each key, applies per-field defaults and
 * conditions, and calls the matching setter. Along the way it pushes the service-area values to
 * the HighwayDataListener obtained from InterfaceProvider. Every write goes through
 * dataHolder?.getHighwayInfo(), so a null holder or null info turns the writes into no-ops while
 * the listener call still happens.
 */
package com.baidu.navisdk.impl.routeguide.guidance

import android.os.Bundle

import com.baidu.navisdk.api.routeguide.guidance.data.HighwayDataHolder
import com.baidu.navisdk.api.routeguide.guidance.data.HighwayInfo
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.framework.interfaces.HighwayDataListener
import com.baidu.navisdk.framework.interfaces.InterfaceProvider
import com.baidu.navisdk.util.common.LogModule

class HighwayDataUtils {
    /**
     * Log tag for the PRO_NAV messages below.
     */
    private val TAG = "RGHighWayDataUtils"

    /**
     * Returns the holder's HighwayInfo after updating it, or null when dataHolder is null. Fields
     * whose update is conditional keep their earlier values when skipped, so the result can mix
     * old and new data.
     */
    fun fillHighwayData(data: Bundle, dataHolder: HighwayDataHolder?): HighwayInfo? {
        val serviceName: String?
        val nextServiceName: String?

        val exitIc = data.getString("highway_exit_ic")

        val exitIcCode = data.getString("highway_exit_iccode")
        dataHolder?.getHighwayInfo()?.setExitIcCode(exitIcCode)
        dataHolder?.getHighwayInfo()?.setExitIc(exitIc)
        // Logging runs only when the PRO_NAV module is enabled, and it uses the error level.
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "updateData: exitCode = $exitIcCode")
        }

        val directionM = data.getString("highway_exit_directionname", "")

        // Direction names arrive as a comma-separated list
        if (!(directionM == null || directionM.trim().isEmpty())) {
            // Only the whole string is trimmed: " A,B " gives ["A","B"], while "A, B" keeps the
            // space in " B".
            val exitDirectionM = directionM.trim().split(",")
                .toTypedArray()
            dataHolder?.getHighwayInfo()?.setExitDirections(exitDirectionM)
        }
        val exitNextRoadName = data.getString(
            "highway_exit_nextroadname", ""
        )
        dataHolder?.getHighwayInfo()?.setExitNextRoadName(exitNextRoadName)
        val exitRemainDist =
            data.getInt("highway_exit_remain_dist", -1)
        // Unlike most int fields here, a missing or negative remaining distance leaves the stored
        // value untouched instead of writing -1.
        if (exitRemainDist >= 0) {
            dataHolder?.getHighwayInfo()?.setExitRemainDist(exitRemainDist)
        }

        var exitGpAddDist =
            data.getInt("highway_exit_gp_add_dist", -1)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "updateData: $exitGpAddDist")
        }
        // A missing or negative GP distance is derived from a present remaining distance: remaining
        // 1200 plus the guider's addDist 300 gives 1500.
        if (exitGpAddDist < 0 && exitRemainDist >= 0) {
            exitGpAddDist = exitRemainDist + BNRouteGuider.getInstance().addDist
        }
        dataHolder?.getHighwayInfo()?.setExitAddDist(exitGpAddDist)

        // Total distance and direction default to -1 and are written even when their keys are
        // absent.
        val exitTotalDist = (data.getInt(
            "highway_exit_total_dist", -1))

        val exitDirection =
            data.getInt("highway_exit_direction", -1)

        dataHolder?.getHighwayInfo()?.setExitTotalDist(exitTotalDist)
        dataHolder?.getHighwayInfo()?.setExitDirection(exitDirection)
        val nextExitIc = data.getString("highway_nextexit_ic")
        dataHolder?.getHighwayInfo()?.setNextExitIc(nextExitIc)
        val nextExitDirectionName =
            data.getString("highway_nextexit_direction_name")
        // A blank or missing next-exit direction name keeps the previously stored next-exit
        // directions.
        if (!(nextExitDirectionName == null || nextExitDirectionName.trim()
                .isEmpty())) {
            val directionMName =
                nextExitDirectionName.trim().split(",")
                    .toTypedArray()
            dataHolder?.getHighwayInfo()?.setNextExitDirections(directionMName)
        }

        val nextExitRemainDist =
            (data.getInt("highway_nextexit_remain_dist", -1))

        dataHolder?.getHighwayInfo()?.setNextExitRemainDist(nextExitRemainDist)
        // When the key is absent, the stored service name is left as is, but the listener below
        // still receives null for it.
        if (data.containsKey("highway_service_name")) {
            serviceName =
                data.getString("highway_service_name")
            dataHolder?.getHighwayInfo()?.setServiceName(serviceName)
        } else {
            serviceName = null
        }
        val serviceRemainDist =
            (data.getInt("highway_service_remain_dist", -1))
        dataHolder?.getHighwayInfo()?.setServiceRemainDist(serviceRemainDist)
        if (data.containsKey("highway_nextservice_name")) {
            nextServiceName =
                data.getString("highway_nextservice_name")
            dataHolder?.getHighwayInfo()?.setNextServiceName(nextServiceName)
        } else {
            nextServiceName = null
        }
        val nextServiceRemainDist =
            (data.getInt("highway_nextservice_remain_dist", -1))
        dataHolder?.getHighwayInfo()?.setNextServiceRemainDist(nextServiceRemainDist)
        val iHDDataListener: HighwayDataListener? =
            InterfaceProvider.getInstance().getHighwayDataListener()
        // The listener gets the freshly read values rather than the holder's, so it is notified
        // even when dataHolder is null.
        iHDDataListener?.onServiceAreaUpdate(serviceName, serviceRemainDist, nextServiceName, nextServiceRemainDist)

        if (data.containsKey("highway_gate_name")) {
            val gateName =
                data.getString("highway_gate_name")
            dataHolder?.getHighwayInfo()?.setGateName(gateName)
        }
        val gateRemainDist =
            (data.getInt("highway_gate_remain_dist", -1))
        val gateTotalDist = (data.getInt("highway_gate_total_dist", -1))
        // A missing key defaults to 1, which makes hideInfo false; any other value, such as 0 or
        // 2, makes it true.
        val hideInfo = data.getInt("highway_hide_info", 1) != 1
        val porceedRoadName =
            data.getString("highway_cur_road_name")
        dataHolder?.getHighwayInfo()?.setGateRemainDist(gateRemainDist)
        dataHolder?.getHighwayInfo()?.setGateTotalDist(gateTotalDist)
        dataHolder?.getHighwayInfo()?.setHideInfo(hideInfo)
        dataHolder?.getHighwayInfo()?.setCurRoadName(porceedRoadName)
        return dataHolder?.getHighwayInfo()
    }
}
