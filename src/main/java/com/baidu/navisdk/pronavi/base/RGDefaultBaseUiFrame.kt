/*
 * Assembles the route-guidance UI frame: the constructor registers the shared UI modules, then
 * either the in-car (ICar) set or the phone set, and the frame inflates an orientation-specific
 * root view. Each global layout of that root view recomputes the screen regions that modules
 * occupy in ViewBoundManager, and in SimpleGuide it also updates the car-logo offset region. When
 * the frame is switched away it stores the map DPI scale, which detachFrame puts back. Switching
 * to or from the frame named "RGSmallScreenUi" runs the flip-outer-screen enter or exit sequence.
 */
package com.baidu.navisdk.pronavi.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.baidu.navisdk.NavDeviceUtils
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.AccountSession
import com.baidu.navisdk.framework.interfaces.BoundsTarget
import com.baidu.navisdk.function.NaviFunction
import com.baidu.navisdk.module.pronavi.model.ProNaviEvent
import com.baidu.navisdk.module.viewbound.ViewBoundManager
import com.baidu.navisdk.pronavi.data.model.indoorpark.IndoorParkModel
import com.baidu.navisdk.pronavi.icar.ui.fixedbtn.RGICarBottomFixedBtnComponent
import com.baidu.navisdk.pronavi.icar.ui.fragment.RGICarFragmentAdapterComponent
import com.baidu.navisdk.pronavi.icar.ui.guidepanel.RGGuidePanelICarComponent
import com.baidu.navisdk.pronavi.icar.ui.lane.RGICarLaneComponent
import com.baidu.navisdk.pronavi.icar.ui.multimap.RGICar2D3DBtnComponent
import com.baidu.navisdk.pronavi.icar.ui.naviplay.RGICarNaviPlayComponent
import com.baidu.navisdk.pronavi.icar.ui.phonebind.RGPhoneCarBindComponent
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.service.carlogooffset.CarLogoOffsetService
import com.baidu.navisdk.pronavi.logic.service.indoorpark.IndoorParkService2
import com.baidu.navisdk.pronavi.statemachine.UiStateMachine
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.carlogo.RG3DCarLogoPanelComponent
import com.baidu.navisdk.pronavi.ui.command.BNCommandComponent
import com.baidu.navisdk.pronavi.ui.dialog.RGDialogsComponent
import com.baidu.navisdk.pronavi.ui.enlarge.RGEnlargeRoadMapComponent
import com.baidu.navisdk.pronavi.ui.floatguide.RGFloatViewComponent
import com.baidu.navisdk.pronavi.ui.guidepanel.component.RGDefaultGuidePanelComponent
import com.baidu.navisdk.pronavi.ui.guidepanel.component.RGGuidePanelGroupComponent
import com.baidu.navisdk.pronavi.ui.guidepanel.component.RGSimpleGuidePanelComponent
import com.baidu.navisdk.pronavi.ui.highway.component.RGHighwaySubscribeComponent
import com.baidu.navisdk.pronavi.ui.hud.RGHUDComponent
import com.baidu.navisdk.pronavi.ui.indoor.RGIndoorParkComponent
import com.baidu.navisdk.pronavi.ui.indoor.RGIndoorParkMoreStallCardComponent
import com.baidu.navisdk.pronavi.ui.indoor.RGIndoorParkTipComponent
import com.baidu.navisdk.pronavi.ui.instruction.RGInstructionComponent
import com.baidu.navisdk.pronavi.ui.lane.RGEnlargeLaneLineComponent
import com.baidu.navisdk.pronavi.ui.lane.RGNormalLaneLineComponent
import com.baidu.navisdk.pronavi.ui.logo.RGScaleLogoComponent
import com.baidu.navisdk.pronavi.ui.mapmode.RGMapModeComponent
import com.baidu.navisdk.pronavi.ui.mock.RGMockGuideComponent
import com.baidu.navisdk.pronavi.ui.nearbysearch.RGNearbySearchComponent
import com.baidu.navisdk.pronavi.ui.offline.RGOfflineComponent
import com.baidu.navisdk.pronavi.ui.onwaysearch.OnwaySearchListModule
import com.baidu.navisdk.pronavi.ui.onwaysearch.OnwaySearchPanelModule
import com.baidu.navisdk.pronavi.ui.onwaysearch.RGOnwaySearchComponent
import com.baidu.navisdk.pronavi.ui.other.RGCommonComponent
import com.baidu.navisdk.pronavi.ui.recommend.RGRouteRecommendComponent
import com.baidu.navisdk.pronavi.ui.settingpage.RGSettingPageComponent
import com.baidu.navisdk.pronavi.ui.share.RGShareComponent
import com.baidu.navisdk.pronavi.ui.switchroute.RGSwitchRouteComponent
import com.baidu.navisdk.pronavi.ui.ugc.RGGuideFollowComponent
import com.baidu.navisdk.pronavi.ui.vdr.RGVdrComponent
import com.baidu.navisdk.pronavi.ui.vianode.RGViaNodeComponent
import com.baidu.navisdk.pronavi.ui.yaw.RGYawComponent
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.submodule.routeexplain.component.RGRouteExplainComponent
import com.baidu.navisdk.ui.routeguide.RouteGuideHelper
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModelHelper
import com.baidu.navisdk.ui.routeguide.pip.PipViewComponent
import com.baidu.navisdk.ui.widget.RGRootViewFrameLayout
import com.baidu.navisdk.uiframe.UiModuleGroup
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.ScreenUtil
import com.baidu.navisdk.util.common.ViewHelper
import com.baidu.navisdk.util.jar.JarUtils
import java.util.HashMap

open class RGDefaultBaseUiFrame<C : UiContext>(context: C, view: View?) :
    RGUiFrame<C>("RGUI", context, view, true) {

    /**
     * Map DPI scale read in onHideAfter4Switch and cleared to 0 in onShowAfter4Switch; 0 means
     * nothing was stored, so detachFrame only writes it back when it is non-zero, and
     * getExtraParams reports whatever value is held.
     */
    private var mapDpiScale: Float = 0f

    /**
     * Registered on each newly inflated root view in loadUiFrameRootView, so bounds are rebuilt
     * after every layout pass of that view.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateViewBounds(this, context)
    }

    /**
     * With no root view the manager is reset, and in BrowseMap it is cleared instead; otherwise
     * the offsets are computed, every bounds target is gathered and a refresh is requested.
     */
    private fun updateViewBounds(uiFrame: RGDefaultBaseUiFrame<C>, context: C) {
        if (uiFrame.mRootView == null) {
            ViewBoundManager.getInstance().reset()
            return
        }
        val curState = context.getFsm().getCurrentState()
        if ("BrowseMap" == curState) {
            ViewBoundManager.getInstance().clear()
            return;
        }

        var marginTop = 0
        var marginBottom = 0
        // Only one offset is ever non-zero. In landscape it is the bottom offset, and in portrait
        // that is not full screen it is the top offset; for example, a 72px status bar gives
        // marginTop = -72.
        if (!context.isPortrait()) {
            val rect = Rect()
            uiFrame.mRootView!!.getGlobalVisibleRect(rect)
            if (rect.left > 0) {//存在naviBar
                marginBottom = -ScreenUtil.getInstance().getNaviBarHeight()
            }
        } else if (!RouteGuideHelper.getInstance().getScreenController().isFullScreen()) {
            marginTop = -ScreenUtil.getInstance().getStatusBarHeight(RouteGuideHelper.getInstance().getContext())
        }

        // setOffset takes the bottom value first, then the top value.
        val viewBounds = ViewBoundManager.getInstance().setOffset(marginBottom, marginTop)
            .addTargets(RouteGuideControl.getInstance().getBoundsTarget())
        //addOtherBounds
        val boundsArray = uiFrame.getBoundsTargets()
        // getBoundsTargets may return null, and then only the RouteGuideControl target and the
        // route controller target are added.
        if (null != boundsArray) {
            viewBounds.addTargets(*boundsArray)
        }
        // This is skipped when there is no navi center or no route controller.
        RouteGuideHelper.getInstance().getNaviCenter()?.getRouteController()
            ?.let { ViewBoundManager.getInstance().addTargets(it.getViewBoundsTarget()) }
        ViewBoundManager.getInstance().refresh(500L)

        //触发车标位置更新
        if ("SimpleGuide" == curState) {
            // Only in SimpleGuide, so other states leave the car-logo region untouched.
            uiFrame.updateCarLogoOffset()
        }
    }

    /**
     * initModules runs from the base-class constructor, so any subclass override of the init*
     * methods runs before that subclass's own property initializers have executed.
     */
    init {
        initModules()
    }

    /**
     * Common modules are registered first because initIcarModules looks up
     * "RGGuidePanelGroupComponent", which initCommonModules adds.
     */
    private fun initModules() {
        initCommonModules()
        if (uiContext.isICar()) {
            initIcarModules()
        } else {
            initPhoneModules()
        }
    }

    /**
     * Override point for phone-only modules; the base version only logs.
     */
    open fun initPhoneModules() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "initOnlyPhoneModule: ")
        }
    }

    /**
     * Registers the ICar container adapter, guide panel, lane, bottom button, play, 2D/3D button
     * and phone binding modules.
     */
    open fun initIcarModules() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(
                tag,
                "initOnlyICarModule: "
            )
        }
        //车机容器布局做适配
        addModule(RGICarFragmentAdapterComponent(uiContext))

        //车机导航组件
        val panelModule = findModule("RGGuidePanelGroupComponent") as UiModuleGroup<C>?
        if (panelModule != null) {
            // When the group exists, the ICar guide panel with its lane sub-module is nested
            // inside it rather than added at the top level.
            sub(panelModule, RGGuidePanelICarComponent(uiContext)) {
                addSubModule(RGICarLaneComponent(getUiContext()))
            }
        } else {
            // Fallback for when no module of that name is registered, for example when a subclass
            // overrides initCommonModules without adding it.
            module(
                RGGuidePanelICarComponent(uiContext)
            ) {
                addSubModule(RGICarLaneComponent(getUiContext()))
            }
        }
        addModule(RGICarBottomFixedBtnComponent(uiContext))
        addModule(RGICarNaviPlayComponent(uiContext))
        addModule(RGICar2D3DBtnComponent(uiContext))

        addModule(RGPhoneCarBindComponent(uiContext))
    }

    /**
     * Registration order follows the order of these calls; the onway search group is added only
     * when NavDeviceUtils enables it.
     */
    open fun initCommonModules() {

        // 导航基础信息
        module(
            RGGuidePanelGroupComponent(uiContext)
        ) {
            //正常导航
            addSubModule(RGDefaultGuidePanelComponent(getUiContext()))
            // Both the default and the simple guide panels live under the same group component.
            addSubModule(RGSimpleGuidePanelComponent(getUiContext()))
        }

        // 导览/引导 ugc
        addModule(RGGuideFollowComponent(uiContext))

        //车标浮层布局
        addModule(RG3DCarLogoPanelComponent(uiContext))
        // 弹窗
        addModule(RGDialogsComponent(uiContext))
        // 高速订阅
        module(RGHighwaySubscribeComponent(uiContext))

        addModule(RGCommonComponent(uiContext))
        //导航偏航
        module(RGYawComponent(uiContext))
        //导航线路切换
        module(RGSwitchRouteComponent(uiContext))
        //地图模式开关
        addModule(RGMapModeComponent(uiContext))
        addModule(RGFloatViewComponent(uiContext))
        addModule(PipViewComponent(uiContext))
        addModule(RGHUDComponent(uiContext))
        addModule(RGMockGuideComponent(uiContext))
        //周边搜索
        addModule(RGNearbySearchComponent(uiContext))
        addModule(RGShareComponent(uiContext))
        //普通车道线
        addModule(RGNormalLaneLineComponent(uiContext))
        //放大车道线
        addModule(RGEnlargeLaneLineComponent(uiContext))
        //导航设置页
        addModule(RGSettingPageComponent(uiContext))
        addModule(RGScaleLogoComponent(uiContext))
        //放大路图
        addModule(RGEnlargeRoadMapComponent(uiContext))
        // 路线解释
        addModule(RGRouteExplainComponent(uiContext))

        // 室内停车场
        module(RGIndoorParkComponent(uiContext)) {
            // The tip module is attached, while the stall card is added, as the two sub-modules
            // are registered through different calls.
            attachSubModule(RGIndoorParkTipComponent(getUiContext()))
            addSubModule(RGIndoorParkMoreStallCardComponent(getUiContext()))
        }

        // vdr
        module(RGVdrComponent(uiContext))
        addModule(RGInstructionComponent(uiContext))
        addModule(RGViaNodeComponent(uiContext))
        addModule(RGOfflineComponent(uiContext))
        // 路线推荐
        addModule(RGRouteRecommendComponent(uiContext))
        addModule(BNCommandComponent(uiContext))
        // The onway search group and its list and panel modules are added only when NavDeviceUtils
        // reports the feature as enabled.
        if (NavDeviceUtils.isOnwaySearchEnabled()) {
            module(RGOnwaySearchComponent(uiContext)) {
                attachSubModule(OnwaySearchListModule(getUiContext()))
                attachSubModule(OnwaySearchPanelModule(getUiContext()))
            }
        }
    }

    override fun supportsBackground(): Boolean {
        return true
    }

    /**
     * Action 10002 triggers the modules named by the "module" string parameter and always returns
     * null, even when that parameter is missing or empty; every other action goes to the
     * superclass.
     */
    override fun handleApi(api: ApiRequest): ApiResult? {
        if (api.getActionId() == 10002) {
            val module = api.getParam("module") as String?
            if (!TextUtils.isEmpty(module)) {
                triggerModules(module!!)
            }
            return null
        }
        return super.handleApi(api)
    }

    /**
     * A new UiStateMachine is installed on each call, and it must be set before enterState, which
     * resolves "RGDefaultState" through it.
     */
    fun onEnterDefaultState() {
        setStateMachine(UiStateMachine(this))
        enterState(getState("RGDefaultState"))
    }

    /**
     * 收集额外参数
     */
    override fun getExtraParams(): HashMap<String, Any> {
        // The map is rebuilt on every call; "dpiscale" is 0 unless the frame has been hidden by a
        // switch and not shown again.
        val extras: HashMap<String, Any> = HashMap(4, 1.0f)
        extras["compass"] = BNCommSettingManager.getInstance().isShowCarDirCompass
        extras["dpiscale"] = mapDpiScale
        extras["map_2d_look"] = false
        extras["3dcarlogo"] = true
        extras["clickRouteSwitch"] = true

        extras["xiaoDu"] = true
        extras["xiaoDuSceneaid"] = true
        extras["ugcDetail"] = true
        // The value is true only while the UI context is in mode 3.
        extras["isSimpleGuideModel"] = uiContext.isInMode(3)
        extras["isShowServiceAreaList"] = true
        return extras
    }

    override fun getConfiguration(originConfig: Configuration): Configuration {
        // The configuration adaptation is delegated to ProNaviUtil using the UI context's Context.
        return ProNaviUtil.adaptConfiguration(originConfig, uiContext.getContext())
    }

    /**
     * Landscape on ICar returns the ICar layout straight away, and landscape on a phone uses the
     * phone landscape layout; every other orientation value, including undefined, falls to the
     * portrait layout.
     */
    fun obtainUiLayoutId(orientation: Int): Int {
        var resId: Int
        resId = if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            if (uiContext.isICar()) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(tag, "obtainUiLayoutId: is icar")
                }
                return R.layout.nsdk_layout_icar_mapmode_main_land
            }
            R.layout.nsdk_layout_rg_mapmode_main_land_new_v2
        } else {
            R.layout.nsdk_layout_rg_mapmode_main_new_v2
        }
        return resId
    }

    /**
     * Any previous root view is detached from its parent and emptied before a fresh one is
     * inflated; a failure during that teardown is printed and ignored, so inflation still runs.
     */
    override fun loadUiFrameRootView(context: Context, orientation: Int): ViewGroup {
        super.loadUiFrameRootView(context, orientation)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "loadUiFrameRootView:$orientation")
        }
        try {
            mRootView?.let {
                ViewHelper.removeFromParent(it)
                (it as ViewGroup).removeAllViews()
                mRootView = null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The inflated layout root must be an RGRootViewFrameLayout, or this cast throws.
        mRootView =
            JarUtils.preloadInflate(
                context,
                obtainUiLayoutId(orientation),
                null,
                false
            ) as RGRootViewFrameLayout
        // The bounds listener is attached only to the newly inflated root.
        mRootView?.addOnGlobalLayoutListener(globalLayoutListener)
        return mRootView!!
    }

    override fun onShow4Switch(from: RGUiFrame<*>?) {
        super.onShow4Switch(from)
        // The guide controller is initialised again on every switch back to this frame, using the
        // current context and params.
        uiContext.getGuideController().init(uiContext.getContext(), uiContext.getParams())

        mRootView?.visibility = View.VISIBLE
    }

    override fun onShowBefore4Switch(from: RGUiFrame<*>?) {
        super.onShowBefore4Switch(from)
        // Returning from the small-screen frame first undoes the flip-outer-screen changes, before
        // the map mode controller is told the frame is showing.
        if (from != null && "RGSmallScreenUi" == from.getFrameName()) {
            onExitFlipOuterScreen()
        }

        MapModeController.getInstance().onFrameShow()
    }

    override fun onShowAfter4Switch(from: RGUiFrame<*>?) {
        super.onShowAfter4Switch(from)
        // The stored scale is discarded here, so detachFrame after a show does not overwrite the
        // current DPI scale.
        mapDpiScale = 0f
        // Drives the FSM with the same event string that onEnterFlipOuterScreen uses to leave the
        // HUD states.
        uiContext.getFsm().run("继续导航")
    }

    override fun onHideAfter4Switch(to: RGUiFrame<*>?) {
        super.onHideAfter4Switch(to)
        // The current DPI scale is captured before leaving, so detachFrame can write it back if
        // the frame is destroyed while hidden.
        mapDpiScale = uiContext.getMapController().getDpiScale()

        // The flip-outer-screen sequence runs only when the next frame is the small-screen frame.
        if (to != null && "RGSmallScreenUi" == to.getFrameName()) {
            onEnterFlipOuterScreen()
        }

        MapModeController.getInstance().onFrameHide()
    }

    override fun onHideBefore4Switch(to: RGUiFrame<*>?) {
        super.onHideBefore4Switch(to)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(
                tag,
                "onHideBefore4SwitchUiFrame mMapDpiScale: $mapDpiScale"
            )
        }
        // The root is hidden with GONE, not removed; onShow4Switch makes it visible again.
        mRootView?.visibility = View.GONE
    }

    override fun attachFrame() {
        super.attachFrame()
        // Posts a LIFECYCLE event with the arguments "onCreate" and "normal" to listeners.
        notifyEvent(ProNaviEvent.LIFECYCLE, *arrayOf("onCreate", "normal"))
        // onOrientationChanged has an empty body, so this call has no effect.
        onOrientationChanged(orientation)
    }

    override fun detachFrame() {
        super.detachFrame()
        // The stored scale is written back and cleared once, so a second detach does not apply it
        // again.
        if (mapDpiScale != 0f) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(tag, "onDestroy setDpiScale: $mapDpiScale")
            }
            uiContext.getMapController().setDpiScale(mapDpiScale)
            mapDpiScale = 0f
        }
        // This is the same teardown as in loadUiFrameRootView, leaving mRootView null, so
        // updateViewBounds resets the manager if it runs afterwards.
        try {
            mRootView?.let {
                ViewHelper.removeFromParent(it)
                (it as ViewGroup).removeAllViews()
                mRootView = null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun registerListeners() {
        super.registerListeners()
        // The frame registers itself as a UI state listener with the RouteGuideFSM singleton, on
        // top of whatever the superclass registers.
        RouteGuideFSM.getInstance().addUiStateListener(this)
    }

    override fun onConfigChanged(
        configuration: Configuration,
        newRootView: View,
        vararg others: Pair<String, View>
    ) {
        super.onConfigChanged(configuration, newRootView, *others)
        // This call has no effect because onOrientationChanged is empty.
        onOrientationChanged(configuration.orientation)
    }

    override fun onOrientationChange(configuration: Configuration) {
        super.onOrientationChange(configuration)
        // The layout is refreshed after the superclass has handled the orientation change.
        refreshLayout()
    }

    private fun onOrientationChanged(orientation: Int) {}

    private fun onEnterFlipOuterScreen() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "onEnterFlipOuterScreen: ")
        }
        // The outer-screen flip is reported to AccountSession first, then requests go out to the
        // dialogs, highway subscribe and multi-map modules. The indoor park and enlarge functions
        // are disabled and the guide model is hidden.
        AccountSession.onFlipOuterScreen()
        uiContext.getApiCenter().request("RGDialogsComponent").setActionId(10001)
            .send()
        // 室内停车场
        NaviFunction.FUNC_INDOOR_PACK.setEnabled(false)
        // 放大路口图
        NaviFunction.FUNC_ENLARGE.setEnabled(false)
        RouteGuideModelHelper.getInstance().setVisible(false)
        // Skipped when RouteGuideHelper has no UI context.
        RouteGuideHelper.getInstance().getUiContext()?.let {
            it.getApiCenter().request("RGHighwaySubscribeComponent").setActionId(2).send()
        }

        // The logic context must be a LogicContext, or this cast throws.
        val logicContext = uiContext.getDataProvider().getLogicContext() as LogicContext
        logicContext.getApiCenter().request("RGMultiMapStateService")
            ?.setActionId(524289)
            ?.setFirstParam("flipOuterScreen")
            ?.setSecondParam(false)?.send()

        // Only the first matching branch runs. Indoor park wins over HUD, then the enlarged road
        // map, then any state other than SimpleGuide; in SimpleGuide the only action is leaving
        // full view when the context has the "Fullview" state.
        if (isIndoorParkMode()) {
            IndoorParkService2.exitIndoorPark(logicContext, 0)
        } else if (uiContext.isInState("HUD", "HUDMirror")) {
            uiContext.getFsm().run("继续导航")
        } else if (uiContext.isInState("EnlargeRoadmap")) {
            uiContext.getMessageHandler().exitEnlargeRoadmap()
        } else if (!uiContext.isInState("SimpleGuide")) {
            // Outside SimpleGuide, message 3 is sent once, and a second time after the user
            // full-view flag is cleared when the context has "Fullview".
            uiContext.getMessageHandler().sendMessage(3, 0, 0, null)
            if (uiContext.hasState("Fullview")) {
                uiContext.getFsm().setFullViewByUser(false)
                uiContext.getMessageHandler().sendMessage(3, 0, 0, null)
            }
        } else if (uiContext.hasState("Fullview")) {
            uiContext.getFsm().setFullViewByUser(false)
            uiContext.getMessageHandler().sendMessage(3, 0, 0, null)
        }
    }

    /**
     * Re-enables the two functions disabled on entry and calls the multi-map service with a
     * different action id, using call rather than send.
     */
    private fun onExitFlipOuterScreen() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "onExitFlipOuterScreen: ")
        }
        NaviFunction.FUNC_INDOOR_PACK.setEnabled(true)
        NaviFunction.FUNC_ENLARGE.setEnabled(true)
        (uiContext.getDataProvider().getLogicContext() as LogicContext).getApiCenter().request("RGMultiMapStateService")
            ?.setActionId(524291)
            ?.setFirstParam("flipOuterScreen")
            ?.call()
    }

    fun isIndoorParkMode(): Boolean {
        // Reads the park state from the IndoorParkModel held by the data provider and reports
        // whether it is active.
        return uiContext.getDataProvider().getModel(IndoorParkModel::class.java).getParkState().isActive()
    }

    // 车标位置相关
    private fun updateCarLogoOffset() {
        // The service is looked up by name; if it is absent nothing is updated.
        val service = uiContext.getService("BNCarLogoOffsetRegionService") as CarLogoOffsetService?
        service?.updateRegion(
            ProNaviUtil.getScreenWidth(),
            ProNaviUtil.getScreenHeight(),
            getLeftBucketComponent(),
            getRightBucketComponent(),
            orientation
        )
    }

    /**
     * Returns null when no module has this name; a module that exists but is not a BoundsTarget
     * makes the cast throw.
     */
    fun getLeftBucketComponent(): BoundsTarget? {
        return findModule("RGLeftBucketComponent") as BoundsTarget?
    }
    /**
     * Same lookup and cast rules as getLeftBucketComponent, for the right bucket.
     */
    fun getRightBucketComponent(): BoundsTarget? {
        return findModule("RGRightBucketComponent") as BoundsTarget?
    }
}
