/*
 * BNGuidanceImpl turns route-guidance messages into guide data for its listeners. handleMessage
 * picks a branch by the message's integer code and takes the Bundle carried in msg.obj. It writes
 * the values into one shared AbstractAi01Decoder, then hands the matching sub-model to every
 * registered GuideListener along with an update type. onInit must run before any message or query,
 * because it creates that shared object and the helpers built on it. Until then, each guideData?.
 * call does nothing and listeners receive null. getFirstGuideInfo reads a bundle from
 * FirstGuideBundleProvider and returns either the normal or the fuzzy part of the shared data.
 */
package com.baidu.navisdk.impl.routeguide.guidance

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.baidu.navisdk.api.routeguide.guidance.data.AbstractAi01Decoder
import com.baidu.navisdk.api.routeguide.guidance.data.GuideInfo
import com.baidu.navisdk.api.routeguide.guidance.data.GuideType
import com.baidu.navisdk.api.routeguide.guidance.data.RGHighwayModel
import com.baidu.navisdk.api.routeguide.guidance.interfaces.GuideInterface
import com.baidu.navisdk.api.routeguide.guidance.interfaces.GuideListener
import com.baidu.navisdk.framework.interfaces.InterfaceProvider
import com.baidu.navisdk.framework.interfaces.OpenSdk
import com.baidu.navisdk.impl.base.rgmsg.RgMessageHandler
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import java.util.concurrent.CopyOnWriteArrayList

class BNGuidanceImpl: RgMessageHandler(), GuideInterface {

    /**
     * A copy-on-write list, so each notify loop walks a snapshot. A listener added or removed
     * inside a callback does not disturb the broadcast already in progress.
     */
    private val guideListeners = CopyOnWriteArrayList<GuideListener>()

    // 全局引导数据，由此实现代理回调出去
    private var guideData: AbstractAi01Decoder? = null

    // 普通导航数据解析对象
    private var normalGuideParser: NormalGuideParser? = null
    // 引导数据更新对象
    private var guideModelUpdater: GuideModelUpdater? = null
    // 高速信息更新对象
    private var highwayDataUtils: HighwayDataUtils? = null
    // 首次引导Bundle的提供对象
    private var firstGuideBundleProvider: FirstGuideBundleProvider? = null

    /**
     * guideData is created before NormalGuideParser and GuideModelUpdater because both receive it
     * at construction. Reversing the order would hand them null.
     */
    override fun onInit() {
        GuideInterface.guideRegistry.register(this)
        guideData = AbstractAi01Decoder()

        highwayDataUtils = HighwayDataUtils()
        normalGuideParser = NormalGuideParser(guideData)
        guideModelUpdater = GuideModelUpdater(guideData)

        firstGuideBundleProvider = FirstGuideBundleProvider()
    }

    /**
     * Listeners are dropped, so later notify calls reach no one. guideData and the helpers stay in
     * place.
     */
    override fun onRelease() {
        GuideInterface.guideRegistry.unregister(this)
        guideListeners.clear()
    }

    /**
     * The contains check makes adding idempotent: registering an equal listener twice still yields
     * one callback per update.
     */
    override fun addGuideListener(listener: GuideListener) {
        if(!guideListeners.contains(listener)){
            guideListeners.add(listener)
        }
    }

    override fun removeGuideListener(listener: GuideListener) {
        guideListeners.remove(listener)
    }

    /**
     * Only statuses 0 and 1 produce a result; updateFirstGuideData returns null for any other
     * value.
     */
    override fun getFirstGuideInfo(firstGuideStatus: Int, isNaviChanged: Boolean): GuideInfo? {
        if(LogModule.PRO_NAV.isEnabled()){
            LogModule.PRO_NAV.e("BNGuidanceImpl", "getFirstGuideInfo --> getFirstRouteGuideInfo bundlestaus : ${firstGuideStatus}isNaviChanged : ${isNaviChanged}")
        }
        return updateFirstGuideData(firstGuideStatus, isNaviChanged)
    }

    /**
     * These eleven codes are exactly the ones handleMessage branches on. A new branch needs its
     * code added here as well.
     */
    fun supportedMsgTypes(): IntArray {
        return intArrayOf(
            4100,    // MSG_NAVI_SIMPLE_MAP_UPDATE
            4146,
            4147,
            4148,
            4409,
            4406,
            4410,
            4407,
            4411,
            4408,
            4108
        )
    }

    /**
     * 更新当前道路名，为空时使用默认文案
     */
    fun updateCurRoadName(roadName: String?) {
        // A null or empty name falls back to the fixed default label, which starts with a space.
        // Only the normal guide data is touched here.
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e("BNGuidanceImpl", "updateCurRoadName:$roadName")
        }
        if (roadName != null && !roadName.isEmpty()) {
            guideData?.getNormalGuideData()?.setCurRoadName(roadName)
        } else {
            guideData?.getNormalGuideData()?.setCurRoadName(" 当前道路")
        }
    }

    /**
     * When road_name is present, the normal data gets the name through the fallback. The highway
     * model gets the raw value, which may be null or empty. When the key is absent, only the
     * highway name is cleared; the normal data keeps its old name.
     */
    fun updateRoadNameFromBundle(bundle: Bundle?) {
        if(bundle != null && bundle.containsKey("road_name")){
            var roadName = bundle.getString("road_name")
            updateCurRoadName(roadName)
            guideData?.getHighwayModel()?.setCurRoadName(roadName)
        }else{
            guideData?.getHighwayModel()?.setCurRoadName(null)
        }
    }

    /**
     * 添加普通导航的数据
     */
    fun updateNormalGuideData(bundle: Bundle){
        if(LogModule.PRO_NAV.isEnabled()){
            LogModule.PRO_NAV.e("BNGuidanceImpl", "updateNormalGuideData --> start")
        }
        // Missing keys give resid 0, the icon turn_back.png, an empty road name and distance 0.
        // The getString default also applies when the key maps to null.
        var resid = bundle.getInt("resid", 0)
        var icon = bundle.getString("icon_name", "turn_back.png").toString()
        var roadName = bundle.getString("road_name", "").toString()
        var remainDist = bundle.getInt("remain_dist", 0)

        guideData?.getNormalGuideData()?.setResId(resid)
        guideData?.getNormalGuideData()?.setRoadName(roadName)
        // The icon is skipped only when the bundle holds an empty string, so icon_name="" leaves
        // the previous icon unchanged.
        if(!TextUtils.isEmpty(icon)){
            guideData?.getNormalGuideData()?.setIconName(icon)
        }
        guideData?.getNormalGuideData()?.setRemainDist(remainDist)
        if(LogModule.PRO_NAV.isEnabled()){
            LogModule.PRO_NAV.e("BNGuidanceImpl", "rgGuidePanelData?.normalGuideData --> updateNormalGuideData normalGuideData = " + guideData?.getNormalGuideData().toString())
        }
    }

    /**
     * 处理普通导航数据的Bundle，并把引导信息同步给三方
     */
    private fun handleNormalGuideData(bundle: Bundle?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e("BNGuidanceImpl", "updateNormalGuideData: $bundle")
        }
        // Returning early leaves guideData unchanged. In the 4100 branch, listeners are still
        // notified afterwards with the old data.
        if (bundle == null) {
            LogUtil.out("BNGuidanceImpl", "handleNormalGuideData bundle is null, skip updateGuideInfo")
            return
        }

        // The updater runs on the bundle before the parser replaces the normal guide data. Both
        // were built on the same guideData object.
        guideModelUpdater?.update(bundle)

        val panelData = guideData
        if(panelData != null){
            // The !! requires onInit to have created the parser and parse to return non-null;
            // otherwise a NullPointerException is thrown.
            panelData.setNormalGuideData(normalGuideParser?.parse(bundle)!!)
        }

        // An absent cur_road_name clears the highway model's current road rather than keeping a
        // stale one.
        if(bundle.containsKey("cur_road_name")){
            guideData?.getHighwayModel()?.setCurRoadName(bundle.getString("cur_road_name"))
        }else{
            guideData?.getHighwayModel()?.setCurRoadName(null)
        }

        // 把当前引导信息同步给三方
        val sdk: OpenSdk? = InterfaceProvider.getInstance().obtainOpenSdk()
        if (sdk != null) {
            val sdkPanelData = guideData
            if(sdkPanelData != null){
                // These values are read after parsing, so the SDK receives this bundle's next
                // road, remaining distance and next turn.
                val s = sdkPanelData.getNormalGuideData().getNextRoadName()
                val k2 = sdkPanelData.getNormalGuideData().getRemainDist()
                val s1 = sdkPanelData.getNormalGuideData().getNextTurn()
                LogUtil.out("BNGuidanceImpl", "handleNormalGuideData call updateGuideInfo nextRoad=$s remainDist=$k2 nextTurn=$s1")
                sdk.updateGuideInfo(s, k2, s1)
            }
        } else {
            LogUtil.out("BNGuidanceImpl", "handleNormalGuideData obtainOpenSdk is null, skip updateGuideInfo")
        }
    }

    /**
     * Each branch updates guideData first, then notifies, so listeners always see the new values.
     * Highway and exit-fastway codes map to update types 0, 1 and 2. The entry codes 4406, 4407
     * and 4408 only store data and send no notification.
     */
    override fun handleMessage(msg: Message) {
        when(msg.what){
            // MSG_NAVI_SIMPLE_MAP_UPDATE
            4100 -> {
                LogUtil.out("BNGuidanceImpl", "handleRouteGuideMsg MSG_NAVI_SIMPLE_MAP_UPDATE arg1=${msg.arg1} arg2=${msg.arg2} objType=${msg.obj?.javaClass?.simpleName ?: "null"} obj=${msg.obj}")
                handleNormalGuideData(getBundle(msg))
                notifyNormalGuide(1, this.guideData)
                // One simple-map update notifies both the normal and the fuzzy sub-models, each
                // with type 1.
                notifyFuzzyGuide(1, this.guideData)
            }
            4108 -> {
                updateRoadNameFromBundle(getBundle(msg))
                notifyNormalGuide(1, this.guideData)
            }
            4146 -> {
                updateHighwayGuideData(msg.what, getBundle(msg))
                notifyHighwayGuide(0, this.guideData)
            }
            4147 -> {
                updateHighwayGuideData(msg.what, getBundle(msg))
                notifyHighwayGuide(1, this.guideData)
            }
            4148 -> {
                // The bundle is ignored because any code other than 4146 or 4147 resets the
                // highway model.
                updateHighwayGuideData(msg.what, null)
                notifyHighwayGuide(2, this.guideData)
            }
            4409 -> {
                updateExitFastwayData(getBundle(msg))
                notifyExitFastway(0, this.guideData)
            }
            4410 -> {
                updateExitFastwayData(getBundle(msg))
                notifyExitFastway(1, this.guideData)
            }
            4411 -> {
                // Passing null makes every exit field null or -1, which clears the exit data
                // before listeners get type 2.
                updateExitFastwayData(null)
                notifyExitFastway(2, this.guideData)
            }
            4406 -> {
                updateEntryData(getBundle(msg))
            }
            4407 -> {
                updateEntryData(getBundle(msg))
            }
            4408 -> {
                updateEntryData(null)
            }
        }
    }

    /**
     * A message whose obj is not a Bundle is treated like a missing bundle, so the cast below
     * cannot fail.
     */
    fun getBundle(message: Message?): Bundle?{
        if(message == null || message.obj !is Bundle){
            return null
        }
        return message.obj as Bundle
    }

    /**
     * 更新出高速数据
     */
    fun updateExitFastwayData(bundle: Bundle?) {
        var fastwayExitRoadname: String? = null
        // -1 marks a distance with no data; it is used only when the bundle is null.
        var fastwayExitRemainDist: Int = -1
        var fastwayExitRoadId: String? = null
        var fastwayExitAddDist: Int = -1
        if(bundle == null){
            if(LogModule.PRO_NAV.isEnabled()){
                LogModule.PRO_NAV.e("ServiceArea", "updateExitFastwayData=null")
            }
        }else{
            if(LogModule.PRO_NAV.isEnabled()){
                LogModule.PRO_NAV.e("ServiceArea", "updateExitFastwayData=$bundle")
            }
            fastwayExitRoadname = bundle.getString("fastway_exit_roadname")
            // getInt without a default gives 0 for a missing key, so a bundle lacking this key
            // yields 0, not -1.
            fastwayExitRemainDist = bundle.getInt("fastway_exit_remain_dist")
            fastwayExitRoadId = bundle.getString("fastway_exit_road_id")
            fastwayExitAddDist = bundle.getInt("fastway_exit_add_dist")
        }
        // All four fields are written on every call, so a null bundle overwrites earlier exit data
        // instead of keeping it.
        guideData?.getFastwayExitData()?.setRoadId(fastwayExitRoadId)
        guideData?.getFastwayExitData()?.setRoadName(fastwayExitRoadname)
        guideData?.getFastwayExitData()?.setRemainDist(fastwayExitRemainDist)
        guideData?.getFastwayExitData()?.setAddDist(fastwayExitAddDist)
    }

    fun updateEntryData(bundle: Bundle?){
        var highwayInRoadName: String? = null
        // Same scheme as the exit data: a null bundle gives a null name and -1, while a bundle
        // missing the distance key gives 0.
        var highwayRemainDist = -1
        if(bundle == null){
            if(LogModule.PRO_NAV.isEnabled()){
                LogModule.PRO_NAV.e("RGHighwayModel", "updateEntryData=null")
            }
        }else{
            if(LogModule.PRO_NAV.isEnabled()){
                LogModule.PRO_NAV.e("RGHighwayModel", "updateEntryData=$bundle")
            }
            highwayInRoadName = bundle.getString("highway_in_roadname")
            highwayRemainDist = bundle.getInt("highway_in_remain_dist")
        }
        guideData?.getHighwayModel()?.setHighwayInRoadName(highwayInRoadName)
        guideData?.getHighwayModel()?.setHighwayInRemainDist(highwayRemainDist)
    }

    /**
     * 出入口数据广播
     */
    fun notifyExitFastway(updateType: Int, dataHub: AbstractAi01Decoder?){
        // The four notify methods differ only in which sub-model they pass. When dataHub is null,
        // each listener receives null with the update type.
        if(guideListeners.isNotEmpty()){
            for(listener in guideListeners){
                listener.onGuideUpdate(updateType, dataHub?.getFastwayExitData())
            }
        }
    }

    /**
     * 通用主驾数据广播
     */
    fun notifyNormalGuide(updateType: Int, dataHub: AbstractAi01Decoder?) {
        if(guideListeners.isNotEmpty()){
            for(listener in guideListeners){
                listener.onGuideUpdate(updateType, dataHub?.getNormalGuideData())
            }
        }
    }

    /**
     * 模糊导航数据广播
     */
    fun notifyFuzzyGuide(updateType: Int, dataHub: AbstractAi01Decoder?){
        if(guideListeners.isNotEmpty()){
            for(listener in guideListeners){
                listener.onGuideUpdate(updateType, dataHub?.getFuzzyGuideInfo())
            }
        }
    }

    /**
     * 高速信息
     */
    fun notifyHighwayGuide(updateType: Int, dataHub: AbstractAi01Decoder?){
        if(guideListeners.isNotEmpty()){
            for(listener in guideListeners){
                listener.onGuideUpdate(updateType, dataHub?.getHighwayModel())
            }
        }
    }

    /**
     * 更新高速引导数据，打开和更新时填充数据，否则关闭高速引导
     */
    fun updateHighwayGuideData(msgType: Int, bundle: Bundle?){
        if(LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e("BNGuidanceImpl", "updateHighwayGuideData: $bundle, $msgType")
        }
        // For 4146 and 4147, a null bundle keeps the previous highway model but still re-checks
        // its visibility. The HIGHWAY guide type is present exactly while the model reports itself
        // visible.
        if(msgType == 4146 || msgType == 4147){
            if(bundle != null){
                val panelData = guideData
                if(panelData != null){
                    panelData.setHighwayModel(highwayDataUtils?.fillHighwayData(bundle, panelData) as RGHighwayModel)
                }
            }

            if(guideData?.getHighwayModel()?.isVisible() == true){
                guideData?.addGuideType(GuideType.HIGHWAY)
            }else{
                guideData?.removeGuideType(GuideType.HIGHWAY)
            }
        }else{
            // Every other code clears the model and removes the HIGHWAY type together, so the two
            // cannot disagree.
            guideData?.getHighwayModel()?.reset()
            guideData?.removeGuideType(GuideType.HIGHWAY)
        }
    }

    /**
     * 获取首次引导信息，0 为普通或模糊引导，1 为模糊引导
     */
    fun updateFirstGuideData(firstGuideStatus: Int, isNaviChanged: Boolean): GuideInfo? {
        when(firstGuideStatus){
            0 -> {
                if(LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e("BNGuidanceImpl", "updateFirstGuideData staus--> 0")
                }
                // Returns null when the provider is missing or has no bundle, before any shared
                // state is changed.
                val bundle: Bundle = firstGuideBundleProvider?.getFirstBundle() ?: return null

                var resId = bundle.getInt("resid", 0)
                // 保存首次引导的匹配模式
                guideData?.setFirstGuideMatchMode(bundle.getInt("match_mode", 0))
                if(LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(
                        "BNGuidanceImpl",
                        "rgGuidePanelData?.firstGuideMatchMode --> getFirstRouteGuideInfo bundle = ${guideData?.getFirstGuideMatchMode()}"
                    )
                }
                // The fuzzy branch runs only when resId > 0 and isFuzzyGuide() is true. With resid
                // 0, the normal branch is taken even for fuzzy guidance; with resid 5 and fuzzy
                // guidance, the fuzzy branch is taken.
                if(resId <= 0 || guideData?.isFuzzyGuide() != true){
                    if(LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.e("BNGuidanceImpl", "updateNormalGuideData from getFirstBundle")
                    }
                    // The planar name is cleared so no earlier fuzzy name lingers. The normal data
                    // is then marked as first guide and filled from the same bundle, and only its
                    // normal part is returned.
                    guideData?.getFuzzyGuideData()?.setPlanarName("")
                    guideData?.getNormalGuideData()?.setFirstGuide(true)
                    updateNormalGuideData(bundle)

                    return GuideInfo(
                        guideData?.getNormalGuideData(),
                        null
                    )
                }else{
                    // A missing planar_name becomes an empty string, and only the fuzzy part is
                    // returned.
                    guideData?.getFuzzyGuideData()?.setPlanarName(bundle.getString("planar_name") ?: "")

                    var guide = GuideInfo(
                        null,
                        guideData?.getFuzzyGuideData()
                    )
                    if(LogModule.PRO_NAV.isEnabled()){
                        LogModule.PRO_NAV.e("BNGuidanceImpl", "rgGuidePanelData?.fuzzyGuideData --> getFirstRouteGuideInfo fuzzyGuideData = ${guideData?.getFuzzyGuideData()?.toString()}")
                    }
                    return guide
                }
            }
            1 -> {
                if(LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e("BNGuidanceImpl", "updateFirstGuideData staus--> 1")
                }
                // Unlike status 0, a missing bundle does not stop this path; a fuzzy GuideInfo is
                // always returned.
                val bundle: Bundle? = firstGuideBundleProvider?.getFirstBundle()

                // The planar name is taken from the bundle only when the navigation changed.
                // Otherwise, or when the bundle or key is missing, it becomes empty.
                if(isNaviChanged){
                    guideData?.getFuzzyGuideData()?.setPlanarName(bundle?.getString("planar_name") ?: "")
                    if(LogModule.PRO_NAV.isEnabled()){
                        LogModule.PRO_NAV.e("BNGuidanceImpl", "rgGuidePanelData?.fuzzyGuideData --> getFirstRouteGuideInfo fuzzyGuideData = ${guideData?.getFuzzyGuideData()?.toString()}")
                    }
                }else{
                    guideData?.getFuzzyGuideData()?.setPlanarName("")
                }

                return GuideInfo(
                    null,
                    guideData?.getFuzzyGuideData()
                )

            }
            else -> {
                return null
            }
        }
    }
}
