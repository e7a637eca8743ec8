/*
 * Turns engine messages, guidance lifecycle callbacks and route-plan results into HudModel.Update
 * values posted on the model's update event. A volatile isHighway flag is shared by all of these
 * paths. Highway-info messages set it, route changes and some route-plan or status messages clear
 * it, and every post carries its current value. Posts happen only while showState is true. The
 * exception is setShow(false), which posts one update with highway false, no HUD-data flag and no
 * bundle.
 */
package com.baidu.navisdk.pronavi.logic.service.hud

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanObserver
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.pronavi.data.model.HudModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.LogicListener
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

/**
 * & desc :为Hud提供数据分发
 * */
class RGHudService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {
    /**
     * getHudModel's non-null return type assumes the context always holds a HudModel.
     */
    private val modelLazy = lazy {
        context.get(HudModel::class.java)
    }

    /**
     * Written by message handling, route-plan callbacks and the public setIsHighway; volatile
     * makes each write visible to readers on other threads.
     */
    @Volatile
    private var isHighway = false

    /**
     * Created once and reused by getListener. Each lifecycle event forces a full HUD update with
     * no bundle. A route change clears the highway flag first, so that update goes out as
     * non-highway.
     */
    private val callbackLazy = lazy {
        object : LogicListener() {
            override fun onRouteChanged(message: Message) {
                super.onRouteChanged(message)
                setIsHighway(false)
                updateHudIfShowing(true, null)
            }

            override fun onNaviStart(message: Message) {
                super.onNaviStart(message)
                updateHudIfShowing(true, null)
            }

            override fun onNaviStop(message: Message) {
                super.onNaviStop(message)
                updateHudIfShowing(true, null)
            }

            override fun onRouteRefresh(message: Message) {
                super.onRouteRefresh(message)
                updateHudIfShowing(true, null)
            }

        }
    }

    override fun getListener(): LogicListener? {
        return getCallback()
    }

    override fun getRoutePlanListener(): RoutePlanObserver? {
        // A new persistent observer is returned on each call; plan types 2 and 18 only clear the
        // highway flag and post nothing.
        return object : RoutePlanObserver {
            override fun getName(): String {
                return "RGHudService"
            }

            override fun onRoutePlan(
                type: Int,
                subType: Int,
                routePlanResult: RoutePlanResult?,
                bundle: Bundle?
            ) {
                if (type == 2 || type == 18) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.e(tag, "onRoutePlan $type, $subType, $bundle")
                    }
                    setIsHighway(false)
                }
            }

            override fun isPersist(): Boolean {
                return true
            }
        }
    }

    override fun getMessageIds(): IntArray {
        return intArrayOf(4116, 4100, 4146, 4147, 4148, 4152, 4153, 4172)
    }

    /**
     * Returns true only when the source is 7; getInt yields 0 for a missing key, so an empty
     * bundle gives false.
     */
    private fun isRouteSourceUpdated(): Boolean {
        val updateRouteInfo = Bundle()
        BNRouteGuider.getInstance()
            .getRouteInfoInUniform(0, updateRouteInfo)
        val source = updateRouteInfo.getInt("enUpdateRouteSource")
        return source == 7
    }

    private fun handleHighwayInfoUpdate(msg: Message) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "handleHighwayInfoUpdate: ${getHudModel().showState.get()}")
        }
        val bundle = getBundle(msg)
        // Examples: a null bundle gives true, highway_hide_info 0 gives true, 1 gives false, and a
        // missing key defaults to 1, giving false.
        var isShow = bundle == null || bundle.getInt("highway_hide_info", 1) != 1

        // While hidden, the method returns before storing the flag, so isHighway keeps its
        // previous value.
        if (!getHudModel().showState.get()) return
        isHighway = isShow
        postHudData(isHighway, true, bundle)
    }

    private fun handleHudRefresh(msg: Message) {
        // Ordinary refreshes are dropped while highway data is shown so they don't replace it; a
        // message without a bundle posts nothing.
        if (!getHudModel().showState.get() || isHighway) return
        getBundle(msg)?.let { postHudData(isHighway, false, it) }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            4100 -> {
                handleHudRefresh(msg)
            }

            4146, 4147 -> {
                handleHighwayInfoUpdate(msg)
            }

            4148 -> {
                setIsHighway(false)
            }

            4152, 4153 -> {
                updateHudIfShowing(true, null)
            }

            // arg1 11 clears the flag. 6 clears it unless the route source is 7. 0 clears it only
            // when arg2 is 1. Other arg1 values change nothing.
            4172 -> {
                when (msg.arg1) {
                    11 -> {
                        setIsHighway(false)
                    }

                    6 -> {
                        if (isRouteSourceUpdated()) {
                            return
                        } else {
                            setIsHighway(false)
                        }
                    }

                    0 -> {
                        if(msg.arg2 == 1){
                            setIsHighway(false)
                        }
                    }
                }
            }

            4116 -> {
                // Only arg1 values 0 and 1 trigger a full update.
                if (msg.arg1 == 0 || msg.arg1 == 1) {
                    updateHudIfShowing(true, null)
                }
            }

        }
    }

    /**
     * 设置HUD的显示状态，true为显示，false为不显示
     * @param isShow
     */

    fun setShow(isShow: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "setIsShow: $isShow")
        }
        // The state is stored before it is checked. Hiding posts a reset update but leaves
        // isHighway unchanged for the next show.
        getHudModel().showState.set(isShow)
        if (getHudModel().showState.get()) {
        } else {
            postHudData(false, false, null)
        }
    }

    private fun updateHudIfShowing(isHudUpdate: Boolean, bundle: Bundle?) {
        if (getHudModel().showState.get()) {
            postHudData(isHighway, isHudUpdate, bundle)
        }
    }

    /**
     * Every call builds a new Update object and hands it to the model's update event; callers
     * decide whether showState permits posting.
     */
    private fun postHudData(highway: Boolean, updateHudData: Boolean, bundle: Bundle?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(
                tag,
                "isHighWay: $highway, updateHudData: $updateHudData, $bundle "
            )
        }
        val update = HudModel.Update()
        update.isHudUpdate = updateHudData
        update.bundle = bundle
        update.isHighway = highway
        getHudModel()?.getUpdateEvent()?.setValue(update)
    }

    private fun getHudModel(): HudModel {
        return modelLazy.value
    }

    private fun getCallback(): LogicListener {
        return callbackLazy.value
    }

    /**
     * Only writes the flag and posts nothing; the next post carries the new value.
     */
    fun setIsHighway(isHighway: Boolean) {
        this.isHighway = isHighway
    }

    override fun getName(): String {
        return "RGHudService"
    }

}
