/*
 * Turns three route-guidance message ids into DirectionBoardListener callbacks tagged SHOW, UPDATE
 * or HIDE. handleMessage picks the phase from msg.what and extractBundle takes the payload.
 * postInfo then either forwards a null info or copies the bundle's direction fields into a new
 * ServiceAreaInfo, and fans the result out to every listener. Listeners are kept in a
 * copy-on-write list with no duplicates.
 */
package com.baidu.navisdk.impl.routeguide.directionboard

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.api.common.data.servicearea.ServiceAreaInfo
import com.baidu.navisdk.api.routeguide.directionboard.data.DirectionBoardState
import com.baidu.navisdk.api.routeguide.directionboard.interfaces.DirectionBoardListener
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.StringUtils
import java.util.concurrent.CopyOnWriteArrayList

class DirectionBoardImpl {

    private val listeners = CopyOnWriteArrayList<DirectionBoardListener>()

    fun addListener(listener: DirectionBoardListener) {
        // addIfAbsent checks and inserts in one atomic step, so concurrent adds of the same
        // listener leave a single entry.
        listeners.addIfAbsent(listener)
    }

    // 清空所有回调
    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Lists the three ids that handleMessage acts on; any other id matches no branch and is
     * ignored.
     */
    fun getMessageIds(): IntArray {
        return intArrayOf(
            4441,
            4442,
            4443
        )
    }

    /**
     * Returns the message's obj only when it is a Bundle; a null message, a null obj or any other
     * type gives null.
     */
    fun extractBundle(message: Message?): Bundle? {
        val value = message?.obj
        return if (value is Bundle) value else null
    }

    // 处理消息
    fun handleMessage(msg: Message) {
        when (msg.what) {
            4441 -> {
                postInfo(
                    DirectionBoardState.SHOW,
                    extractBundle(msg)
                )
            }

            4442 -> {
                postInfo(
                    DirectionBoardState.UPDATE,
                    extractBundle(msg)
                )
            }

            // HIDE never passes a bundle, so postInfo always takes its null path and listeners
            // receive a null info.
            4443 -> {
                postInfo(
                    DirectionBoardState.HIDE,
                    null
                )
            }
        }
    }

    private fun postInfo(
        phase: DirectionBoardState,
        bundle: Bundle?
    ) {
        // A null bundle comes from HIDE or from a SHOW/UPDATE message whose obj is not a Bundle.
        // It is logged when PRO_NAV is enabled and is still delivered to listeners with a null
        // info rather than dropped.
        if (bundle == null) {
            LogModule.PRO_NAV.let { logModule ->
                if (logModule.isEnabled()) {
                    logModule.e(TAG, "postDirectionBoardInfo-> bundle == null,return false")
                }
            }
            listeners.forEach { it.onDirectionBoardUpdate(phase, null) }
            return
        }

        // Missing keys, or keys mapped to null, fall back to an empty string or 0, so the info
        // built below never gets null strings from the bundle.
        var directionName = bundle.getString("direction_name", "")
        val inBuildingFloorName = bundle.getString("direction_code", "")
        val mStartDist: Int = bundle.getInt("direction_start_dist", 0)
        val mRemainDist = bundle.getInt("direction_remain_dist", 0)
        val totalDisToBuildingEntrance = bundle.getInt("direction_add_dist", 0)

        if (!StringUtils.isEmpty(directionName)) {
            // Every comma becomes a space; for example, "A,B" turns into "A B".
            directionName = Regex(",").replace(directionName, " ")
        }

        val info = ServiceAreaInfo()
        // The id joins name, code and added distance with no separator. For name "A B", code "G4"
        // and added distance 1200, the id is "A BG41200".
        info.setId(directionName + inBuildingFloorName + totalDisToBuildingEntrance)
        info.setType(1000)
        info.setName(directionName)
        info.setCode(inBuildingFloorName)
        info.setRemainDist(mRemainDist)
        info.setAddDist(totalDisToBuildingEntrance)

        listeners.forEach { it.onDirectionBoardUpdate(phase, info) }
    }

    companion object {
        private const val TAG = "BNDirectionBoardImpl"
    }
}
