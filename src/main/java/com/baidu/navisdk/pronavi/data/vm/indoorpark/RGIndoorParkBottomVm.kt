/*
 * Supplies the indoor-park bottom bar with its texts, floor data and actions. Read-only values
 * come from the page's IndoorParkModel and from the global route plan model. The park's route
 * guide info is fetched again through navInfo on every call. Actions go to the TTS function, to
 * the IndoorParkService singleton, or to the page's RGIndoorParkService looked up by name. Lookups
 * through the page context are null-safe: a missing context, model or service yields null or skips
 * the call.
 */
package com.baidu.navisdk.pronavi.data.vm.indoorpark

import android.text.TextUtils
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.modelfactory.ModelFactory
import com.baidu.navisdk.model.modelfactory.RoutePlanModel
import com.baidu.navisdk.module.cloudconfig.CloudConfig
import com.baidu.navisdk.pronavi.base.BaseMockViewModel
import com.baidu.navisdk.pronavi.data.model.indoorpark.IndoorParkModel
import com.baidu.navisdk.pronavi.logic.func.RGTTSFunc
import com.baidu.navisdk.pronavi.logic.service.indoorpark.IndoorParkService
import com.baidu.navisdk.pronavi.logic.service.indoorpark.RGIndoorParkService
import com.baidu.navisdk.ui.routeguide.control.RGNaviModeController
import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

class RGIndoorParkBottomVm : BaseMockViewModel() {

    /**
     * The lookup runs once, on first access, and its result is kept for this view model's
     * lifetime. A null result from a missing context or model is kept as well.
     */
    private val floorStateLazy by lazy {
        pageContext?.getModel(IndoorParkModel::class.java)?.floorState
    }

    /**
     * Mutable holder returned by getBottomData; title may be empty text.
     */
    data class RGIndoorParkBottomData(var title: String, var mainTxt: String)


    /**
     * 播报文本
     */
    fun speakText(txt: String) {
        /**
         * Looks the TTS function up by its registered name; nothing is spoken if the page context
         * or that function is absent.
         */
        pageContext?.getFunc<RGTTSFunc>("TTSFunc")?.speak(txt)
    }

    /**
     * 切换楼层
     */
    fun switchFloor(floorId:String){
        // Goes through the process-wide singleton rather than the page context, so the call is
        // made even without a page; parkId is then null.
        val instance = IndoorParkService.getInstance()
        instance.switchFloor(floorId, navInfo?.parkId)
    }


    /**
     * 底部标题和主文本
     */
    fun getBottomData(): RGIndoorParkBottomData {
        // Unchecked cast: a null or differently typed model under this key throws instead of
        // falling back.
        val endNodeInfo =
            (ModelFactory.getInstance().getModel("RoutePlanModel") as RoutePlanModel).endNode
        // The title stays empty unless the mode check passes and the cloud label map holds an
        // entry for key "1". An entry whose text is empty gets a built-in default title.
        var title = ""
        if (RGNaviModeController.isTeslaMode()) {
            val tabLabelMap = CloudConfig.getInstance().teslaConfig.tabLabelMap
            if (tabLabelMap.isNotEmpty()) {
                val config = tabLabelMap["1"]
                if (config != null) {
                    title = config.text
                    if (TextUtils.isEmpty(title)){
                        title = "推荐超充位"
                    }
                }
            }
        }
        val parkInfo = navInfo?.curStall
        // Main text priority is the current stall name, then the route-plan end node name, then a
        // resource text. For example, an empty stall name and an end node named "Gate A" give
        // mainTxt "Gate A".
        return if (parkInfo?.name.isNullOrEmpty().not()) {
            RGIndoorParkBottomData(
                title,
                parkInfo?.name ?: ""
            )
        } else if (endNodeInfo?.name.isNullOrEmpty().not()) {
            RGIndoorParkBottomData(
                title,
                endNodeInfo?.name ?: ""
            )
        } else {
            RGIndoorParkBottomData(
                title,
                JarUtils.getResources().getString(R.string.nsdk_string_indoor_nav_bottombar_yawing_text)
            )
        }
    }

    fun getStallAddress() = navInfo?.stallAddress

    /**
     * Defaults to (false, null) when no route guide info exists.
     */
    fun getRouteTips(): Pair<Boolean, List<String>?> {
        val info = navInfo
        return Pair(info?.isShowRouteTips ?: false, info?.routeTips)
    }

    /**
     * 获取终点信息
     */
    fun getEndNode() = navInfo?.endNode

    /**
     * 设置（退出）算路页面状态
     */
    fun enterIndoorParkState(planningIndoorPark: Boolean) {
        // Logged at error level only when the module allows logging. The service call below runs
        // either way and is skipped only if the page or service is missing.
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(
                "RGIndoorParkVM",
                "onClick enterIndoorParkState = $planningIndoorPark"
            )
        }
        pageContext?.getService<RGIndoorParkService>("RGIndoorParkService")
            ?.enterIndoorParkState(planningIndoorPark)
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
     * Unlike the lazy fields, this is read again on each access, so it follows the model's current
     * route guide info.
     */
    private val navInfo: RouteGuideInfo?
        get() = pageContext?.getModel(IndoorParkModel::class.java)?.routeGuideInfo


    /**
     * 获取楼层数据
     */
    fun getFloorState() = floorStateLazy
}
