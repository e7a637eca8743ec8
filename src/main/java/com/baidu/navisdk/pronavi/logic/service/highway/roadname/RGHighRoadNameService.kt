/*
 * Handles the smart-highway message by reading highway road-name info from the route planner and
 * pushing it into the shared HighwayRoadNameModel with an ENTER state, or clearing the name and
 * setting EXIT. The model is looked up lazily from the logic context. If that lookup yields null,
 * every model update is skipped through safe calls.
 */
package com.baidu.navisdk.pronavi.logic.service.highway.roadname

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.pronavi.data.RoadNameInfo
import com.baidu.navisdk.pronavi.data.model.HighwayRoadNameModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.utils.DebugGate
import com.baidu.navisdk.util.common.LogModule

class RGHighRoadNameService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    /**
     * Computed once on first access, and a null result stays cached, so later model updates are
     * silently skipped.
     */
    private val modelLazy = lazy {
        context.get(HighwayRoadNameModel::class.java)
    }

    override fun getMessageIds(): IntArray {
        return intArrayOf(
            4537,// MSG_NAVI_TYPE_SMART_HIGHWAY
        )
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            4537 -> {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(
                        tag,
                        "MSG_NAVI_TYPE_SMART_HIGHWAY->arg1: ${msg.arg1}, arg2:${msg.arg2}" +
                                "DebugGate.debugHighway = ${DebugGate.debugHighway}"
                    )
                }
                // Any arg1 other than 1, including 0 or an unexpected value, takes the exit
                // branch.
                if (msg.arg1 == 1) {
                    //进入路名状态
                    val bundle = Bundle()
                    // The route planner fills the bundle in place; ret is only logged, so the
                    // bundle is parsed even when the call reports failure.
                    val ret =
                        BNRoutePlaner.getInstance().getHighwayRoadNameInfo(bundle)
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.e(
                            tag,
                            "MSG_NAVI_TYPE_SMART_HIGHWAY->ret:$ret,bundle:$bundle"
                        )
                    }
                    var roadNameInfo = RoadNameInfo.fromBundle(bundle)
                    // With the debug flag on, the engine data is discarded and default road-name
                    // info is used instead.
                    if (DebugGate.debugHighway) {
                        roadNameInfo = RoadNameInfo.createDefault()
                    }
                    // Both branches update the name before the state; on exit the name is cleared
                    // to null before EXIT is set.
                    roadNameModel?.updateRoadName(roadNameInfo)

                    roadNameModel?.updateState(HighwayRoadNameModel.Status.ENTER)

                } else {
                    //离开路名状态
                    roadNameModel?.updateRoadName(null)
                    roadNameModel?.updateState(HighwayRoadNameModel.Status.EXIT)
                }


            }
        }
    }

    override fun getName(): String {
        return "RGHighRoadNameService"
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Each read goes through the same lazy instance, so the context lookup happens only once.
     */
    private val roadNameModel: HighwayRoadNameModel?
        get() = modelLazy.value

}
