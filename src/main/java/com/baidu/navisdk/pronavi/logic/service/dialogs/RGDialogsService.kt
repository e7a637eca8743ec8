/*
 * Turns selected guidance messages and route-plan events into one signal: setting the service-area
 * flag in ServiceAreaModel to true. Messages whose what is 4172 are filtered by arg1 and arg2 in
 * handleMessage, while a persistent route-plan observer reacts to plan types 2 and 18. Both paths
 * end in showDialog, so anything observing serviceAreaLive sees the same trigger from either
 * source.
 */
package com.baidu.navisdk.pronavi.logic.service.dialogs

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanObserver
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.pronavi.data.model.ServiceAreaModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

/**
 * RGDialogService 弹窗服务
 *
 */
class RGDialogsService<C : LogicContext> constructor(
    context: C
) : RGBaseLogicService<C>(context) {
    /**
     * Resolved from the framework on first use, which is the first time showDialog runs.
     */
    private val dialogData: ServiceAreaModel by lazy {
        frameworkHelper.getModel(ServiceAreaModel::class.java)
    }

    /**
     * 判断当前路线的更新来源类型是否为7
     */
    private fun isRouteSourceUpdated(): Boolean {
        // The engine fills a fresh Bundle for route index 0; if it does not write the key, getInt
        // returns 0 and the check is false.
        val data = Bundle()
        BNRouteGuider.getInstance().getRouteInfoInUniform(0, data)
        return data.getInt("enUpdateRouteSource") == 7
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // Only arg1 values 0 (with arg2 equal to 1), 11 and 6 raise the flag, and any other
            // arg1 is ignored; for arg1 6 the flag is skipped when the route update source is 7.
            4172 -> {
                when (msg.arg1) {
                    0 -> {
                        if (msg.arg2 == 1) {
                            showDialog()
                        }
                    }
                    11 -> {
                        showDialog()
                    }

                    6 -> {
                        if (isRouteSourceUpdated()) {
                            return
                        }
                        showDialog()
                    }
                }
            }
            else -> {}
        }
    }

    private fun showDialog() {
        dialogData.serviceAreaLive.value = true
    }

    /**
     * 该服务关注的消息列表
     */
    override fun getInterestedMessages(): IntArray {
        return intArrayOf(
            4172
        )
    }

    override fun getServiceTag(): String {
        return "RGDialogService"
    }

    override fun createRoutePlanObserver(): RoutePlanObserver {
        return object : RoutePlanObserver {
            override fun isPersist(): Boolean {
                return true
            }

            override fun getName(): String {
                return "RGDialogsService"
            }

            override fun onRoutePlan(
                type: Int, code: Int, routePlan: RoutePlanResult?, bundle: Bundle?
            ) {
                if (type == 2
                    || type == 18
                ) {
                    if (LogModule.PRO_NAV.isDebugEnabled()) {
                        LogModule.PRO_NAV.debug(logTag, "onRoutePlan $type, $code, $bundle")
                    }
                    showDialog()
                }
            }
        }
    }
}
