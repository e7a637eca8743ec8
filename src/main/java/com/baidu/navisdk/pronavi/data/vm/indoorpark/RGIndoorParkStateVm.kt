/*
 * Feeds the indoor-park state panel with LiveData and names, and forwards its clicks to the page's
 * RGIndoorParkService. The four LiveData values come from IndoorParkDataModel through lazy
 * lookups. Stall and park facts come from IndoorParkModel's route guide info, which is fetched
 * again on every access. Action methods log when allowed and then delegate; they do nothing if the
 * page context or service is absent.
 */
package com.baidu.navisdk.pronavi.data.vm.indoorpark

import androidx.lifecycle.LiveData
import com.baidu.navisdk.model.modelfactory.ModelFactory
import com.baidu.navisdk.model.modelfactory.RoutePlanModel
import com.baidu.navisdk.pronavi.base.BaseMockViewModel
import com.baidu.navisdk.pronavi.data.model.indoorpark.IndoorParkDataModel
import com.baidu.navisdk.pronavi.data.model.indoorpark.IndoorParkModel
import com.baidu.navisdk.pronavi.logic.service.indoorpark.RGIndoorParkService
import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo
import com.baidu.navisdk.util.common.LogModule

class RGIndoorParkStateVm : BaseMockViewModel() {
    /**
     * Each lazy field looks up IndoorParkDataModel on its own first access. It keeps that result,
     * null included, for this view model's lifetime.
     */
    private val titleLazy by lazy {
        pageContext?.getModel(IndoorParkDataModel::class.java)?.title
    }

    private val visibilityLazy by lazy {
        pageContext?.getModel(IndoorParkDataModel::class.java)?.visibility
    }

    private val stallCountLazy by lazy {
        pageContext?.getModel(IndoorParkDataModel::class.java)?.stallCount
    }

    private val floorLevelLazy by lazy {
        pageContext?.getModel(IndoorParkDataModel::class.java)?.floorLevel
    }

    /**
     * 设置（退出）算路页面状态
     */
    fun enterIndoorParkState(planningIndoorPark: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGIndoorParkVM", "onClick enterIndoorParkState = $planningIndoorPark")
        }
        pageContext?.getService<RGIndoorParkService>("RGIndoorParkService")
            ?.enterIndoorParkState(planningIndoorPark)
    }

    /**
     * 设置poi点击导航状态
     */
    fun onPoiClick(isPOIClickNaving: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGIndoorParkVM", "onClick onPOIClick = $isPOIClickNaving")
        }
        pageContext?.getService<RGIndoorParkService>("RGIndoorParkService")
            ?.onPOIClick(isPOIClickNaving)
    }


    /**
     * 点击退出导航调用
     */
    fun quitNavi(quitToNormalState: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGIndoorParkVM", "onClick quitNavi = $quitToNormalState")
        }
        pageContext?.getService<RGIndoorParkService>("RGIndoorParkService")
            ?.quitNavi(quitToNormalState)
    }

    /**
     * 获取终点名称，有当前车位时取车位名称
     */
    fun getEndName(): String? {
        // Unchecked cast: a null or differently typed model under this key throws.
        val endNodeInfo =
            (ModelFactory.getInstance().getModel("RoutePlanModel") as RoutePlanModel).endNode
        // Starts from the end node's mName, or empty text when there is no end node.
        var endName: String? = if (endNodeInfo != null) endNodeInfo.mName else ""
        // Any current stall replaces that name, even a stall whose name is null, so the result can
        // be null. For example, end node "Gate A" with a nameless current stall returns null.
        if (navInfo?.curStall != null) {
            endName = navInfo?.curStall?.name
        }
        return endName
    }

    fun getTitle(): LiveData<String>? = titleLazy

    fun getVisibility(): LiveData<Int>? = visibilityLazy

    fun getStallCount(): LiveData<Int>? = stallCountLazy

    /**
     * 获取车位名称
     */
    fun getStallName(): String {
        // Reads the target stall, not the current stall that getEndName uses; returns empty text
        // when either the info or the stall is missing.
        return navInfo?.targetStall?.name ?: ""
    }

    /**
     * 获取楼层数据
     */
    fun getFloorLevel(): LiveData<Int>? = floorLevelLazy

    /**
     * 是否处于室内停车场
     */
    fun isInIndoorPark(): Boolean {
        // False when no route guide info is available.
        return navInfo?.isInIndoorPark ?: false
    }

    /**
     * Fetched anew on every access rather than cached like the LiveData fields.
     */
    private val navInfo: RouteGuideInfo?
        get() = pageContext?.getModel(IndoorParkModel::class.java)?.routeGuideInfo
}
