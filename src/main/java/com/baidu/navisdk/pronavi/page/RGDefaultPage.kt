/*
 * Builds the route-guidance page's logic and UI frames and switches between the normal, flip
 * outer-screen and dashboard UI frames. The new-energy flag and vehicle type from naviConfig pick
 * matching logic-frame, UI-context and UI-frame classes, with the same precedence in every
 * chooser. Each context is added to the activity's ContextRegistry holder and attached or bound,
 * and UI contexts also get a lazily provided UI adapter service. Lifecycle, observer, bundle and
 * event calls go to the frame on top of the UI frame stack, or to the base UI frame when the stack
 * is empty.
 */
package com.baidu.navisdk.pronavi.page

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.base.BNSubject
import com.baidu.navisdk.comapi.mapcontrol.BNMapController
import com.baidu.navisdk.context.BNContext
import com.baidu.navisdk.context.ContextRegistry
import com.baidu.navisdk.context.support.service.ServiceRegistry
import com.baidu.navisdk.framework.data.model.DataCenter
import com.baidu.navisdk.module.cloudconfig.CloudConfig
import com.baidu.navisdk.module.dynamicui.DynamicUiManager
import com.baidu.navisdk.module.pronavi.model.ProNaviModel
import com.baidu.navisdk.pageframe.PageCallback
import com.baidu.navisdk.pronavi.base.RGDefaultBaseUiFrame
import com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame
import com.baidu.navisdk.pronavi.car.RGCarComponent
import com.baidu.navisdk.pronavi.car.logic.RGCarLogicFrame
import com.baidu.navisdk.pronavi.car.ui.RGCarUiFrame
import com.baidu.navisdk.pronavi.dashboard.RGFlipNaviViewAngle
import com.baidu.navisdk.pronavi.dashboard.uiframe.DashBoardUiContext
import com.baidu.navisdk.pronavi.dashboard.uiframe.RGDashBoardUiFrame
import com.baidu.navisdk.pronavi.logic.ProNaviContext
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.motor.MotorUiContext
import com.baidu.navisdk.pronavi.motor.logic.RGMotorLogicFrame
import com.baidu.navisdk.pronavi.motor.ui.RGMotorUiFrame
import com.baidu.navisdk.pronavi.newenergy.NewEnergyUiContext
import com.baidu.navisdk.pronavi.newenergy.logic.RGNewEnergyLogicFrame
import com.baidu.navisdk.pronavi.newenergy.ui.RGNewEnergyUiFrame
import com.baidu.navisdk.pronavi.smallscreen.flipdevice.FlipDeviceViewAngle
import com.baidu.navisdk.pronavi.smallscreen.flipdevice.RGSmallScreenCarUiFrame
import com.baidu.navisdk.pronavi.smallscreen.uiframe.SmallScreenUiContext
import com.baidu.navisdk.pronavi.truck.TruckUiContext
import com.baidu.navisdk.pronavi.truck.logic.RGTruckLogicFrame
import com.baidu.navisdk.pronavi.truck.ui.RGTruckUiFrame
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.UiAdapterService
import com.baidu.navisdk.ui.adapter.DefaultUiAdapterMapper
import com.baidu.navisdk.ui.adapter.FlipUiAdapterMapper
import com.baidu.navisdk.ui.adapter.UiAdapterScreenUtil
import com.baidu.navisdk.ui.adapter.base.UiAdapterParam
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.subview.RouteGuideSubView
import com.baidu.navisdk.ui.util.TipTool
import com.baidu.navisdk.uiframe.ModularUiFrame
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.ScreenUtil
import kotlin.math.max
import kotlin.math.min

open class RGDefaultPage : BasePage<RGUiFrame<*>, RGBaseLogicFrame>(), SubjectObserver {
    @JvmField
    var subView: RouteGuideSubView? = null
    @JvmField
    var container: FrameLayout? = null
    /**
     * Null config means a car that is not new-energy: the choosers then fall back to false and
     * vehicle type 1.
     */
    @JvmField
    var naviConfig: ProNaviModel? = null
    /**
     * Returns null when the base logic context is absent or is not a LogicContext, rather than
     * throwing.
     */
    open fun getBaseLogicFrame(): LogicContext? {
        return super.getLogicContext() as? LogicContext
    }

    open fun getBaseUiFrame(): UiContext? {
        return super.getUiContext() as? UiContext
    }

    /**
     * The registry component is added before bindContext, so the context is already in the holder
     * when it binds to it. Each call creates a new DataCenter, so contexts share no data through
     * it.
     */
    private fun createLogicFrame(isNewEnergy: Boolean): ProNaviContext {
        val logicContext =
            ProNaviContext(
                getActivity()!!,
                DataCenter.create(),
                isNewEnergy,
                naviConfig
            )
        val contextHolder = ContextRegistry.obtain(getActivity()!!)
        contextHolder.addComponent(logicContext)
        logicContext.bindContext(contextHolder)
        return logicContext
    }

    /**
     * New-energy wins over vehicle type, so a new-energy truck still gets NewEnergyUiContext. The
     * public createUiFrame() casts this result using the same branch order, so the two must change
     * together. Every branch receives whatever getLogicFrame() returns at call time.
     */
    private fun createUiFrame(isNewEnergy: Boolean, vehicle: Int): UiContext {
        // 车型：3 货车，2 摩托车，其余按小汽车处理
        val uiContext: UiContext =
            if (isNewEnergy) NewEnergyUiContext(
                getActivity()!!,
                DataCenter.create(),
                naviConfig,
                subView,
                container,
                getLogicFrame()
            ) else if (vehicle == 3) TruckUiContext(
                getActivity()!!,
                DataCenter.create(),
                naviConfig,
                subView,
                container,
                getLogicFrame()
            ) else if (vehicle == 2) MotorUiContext(
                getActivity()!!,
                DataCenter.create(),
                naviConfig,
                subView,
                container,
                getLogicFrame()
            ) else RGCarComponent(
                getActivity()!!,
                DataCenter.create(),
                naviConfig,
                subView,
                container,
                getLogicFrame()
            )
        var adapterUi = CloudConfig.getInstance().screenAdapterConfig.getAdapterMap("default")
        CloudConfig.getInstance().screenAdapterConfig.isFollowUserSetting("default")
        if (uiContext.useDefaultAdapter()) {
            adapterUi = DefaultUiAdapterMapper.convert(adapterUi)
        }
        val contextHolder = ContextRegistry.obtain(getActivity()!!)

        // 关联组件
        contextHolder.addComponent(uiContext)
        // The default screen attaches with no view-angle object and the shared ScreenUtil
        // instance. The flip and dashboard frames pass their own view-angle and
        // UiAdapterScreenUtil instead.
        uiContext.attach(
            contextHolder,
            RouteGuideFSM.getInstance(),
            BNMapController.getInstance().mapController,
            null,
            ScreenUtil.getInstance()
        )

        // 注册页面自适应service
        uiContext.registerService(
            "ui_adapter_service",
            UiAdapterService::class.java,
            object : ServiceRegistry.Provider<UiAdapterService> {
                // Runs only when the service is first requested, not at registration. The default
                // screen uses scale factors 1 to 1 and passes false for following the user
                // setting.
                override fun provide(context: BNContext): UiAdapterService {
                    return UiAdapterService.create(
                        uiContext,
                        uiContext.getAdapterHost(),
                        UiAdapterParam(uiContext.getAdapterScene(), uiContext.getAdapterHost(), false, 1f to 1f),
                        adapterUi,
                        false
                    )
                }
            })
        uiContext.registerService(
            "page_callback",
            PageCallback::class.java,
            object : ServiceRegistry.Provider<PageCallback> {
                override fun provide(context: BNContext): PageCallback {
                    // getPageCallback() is called each time the provider runs, so it returns the
                    // callback current at that moment.
                    return getPageCallback()
                }
            })
        return uiContext
    }

    /**
     * Builds a new outer-screen context and frame on every call, using the "flip" adapter config
     * converted by FlipUiAdapterMapper. The frame is initialised with initSmallScreen before it is
     * returned.
     */
    private fun createSmallScreenFrame(bundle: Bundle?): RGUiFrame<*> {
        val uiContext = SmallScreenUiContext(
            getActivity()!!,
            DataCenter.create(),
            naviConfig,
            subView,
            container,
            getLogicFrame()
        )
        val adapterUi = CloudConfig.getInstance().screenAdapterConfig.getAdapterMap("flip")
        val shouldFollowUserSetting = CloudConfig.getInstance().screenAdapterConfig.isFollowUserSetting("flip")
        val adapterUiList = FlipUiAdapterMapper.convert(adapterUi)
        val contextHolder = ContextRegistry.obtain(getActivity()!!)

        // 关联组件
        contextHolder.addComponent(uiContext)
        uiContext.attach(
            contextHolder,
            RouteGuideFSM.getInstance(),
            BNMapController.getInstance().mapController,
            FlipDeviceViewAngle(),
            UiAdapterScreenUtil()
        )

        // 注册页面自适应service
        uiContext.registerService(
            "ui_adapter_service",
            UiAdapterService::class.java,
            object : ServiceRegistry.Provider<UiAdapterService> {
                override fun provide(context: BNContext): UiAdapterService {
                    // Unlike the default screen, this passes true and the scale pair from
                    // calcScaleFactors, measured on the UI context's own Context when the service
                    // is created.
                    return UiAdapterService.create(
                        uiContext,
                        uiContext.getAdapterHost(),
                        UiAdapterParam(
                            uiContext.getAdapterScene(),
                            uiContext.getAdapterHost(),
                            true,
                            calcScaleFactors(uiContext.getContext())
                        ),
                        adapterUiList,
                        shouldFollowUserSetting
                    )
                }
            })
        return RGSmallScreenCarUiFrame(uiContext, container, bundle).also { it.initSmallScreen() }
    }

    /**
     * Uses the same defaults and branch order as createUiFrame(isNewEnergy, vehicle), so each cast
     * matches the context class built there. The new-energy frame is given a non-null-asserted
     * container. initFrame runs before the frame is returned to the caller.
     */
    override fun createUiFrame(): RGUiFrame<*> {
        val isNewEnergy = naviConfig?.isNewEnergy() ?: false
        val vehicle = naviConfig?.getVehicleType() ?: 1
        val uiContext = createUiFrame(isNewEnergy, vehicle)
        val defaultUiFrame: RGDefaultBaseUiFrame<*> = if (isNewEnergy) RGNewEnergyUiFrame(
            uiContext as NewEnergyUiContext,
            container!!
        ) else if (vehicle == 3) RGTruckUiFrame(
            uiContext as TruckUiContext,
            container
        ) else if (vehicle == 2) RGMotorUiFrame(
            uiContext as MotorUiContext,
            container
        ) else RGCarUiFrame(uiContext as RGCarComponent, container)
        defaultUiFrame.initFrame()
        return defaultUiFrame
    }

    /**
     * Selects the logic frame with the same precedence as the UI side: new-energy first, then 3
     * for truck, 2 for motorcycle, anything else car. All variants wrap one ProNaviContext
     * registered in the activity's holder.
     */
    override fun createLogicFrame(): RGBaseLogicFrame {
        val isNewEnergy = naviConfig?.isNewEnergy() ?: false
        val needWaitLoadSo = ProNaviUtil.isNeedWaitLoadSo()
        val vehicle = naviConfig?.getVehicleType() ?: 1
        val context = createLogicFrame(isNewEnergy)
        return if (isNewEnergy) RGNewEnergyLogicFrame(context) else if (vehicle == 3) RGTruckLogicFrame(
            context
        ) else if (vehicle == 2) RGMotorLogicFrame(
            context
        ) else RGCarLogicFrame(context)
    }

    /**
     * Updates TipTool's foreground flag even when no UI frame exists yet.
     */
    override fun onForeground() {
        getCurrentUiFrame()?.onForeground()
        TipTool.setIsForeground(true)
    }

    override fun onBackground() {
        getCurrentUiFrame()?.onBackground()
        TipTool.setIsForeground(false)
    }

    override fun onStart() {
        super.onStart()
        // The listener resolves each action key through findApiFrame. onDestroy removes it under
        // the same "com_page_api" key, so the two keys must stay equal.
        DynamicUiManager.getInstance().registerApiListener("com_page_api") { findApiFrame(it.actionData.key) }
    }

    override fun onDestroy() {
        super.onDestroy()
        DynamicUiManager.getInstance().unregisterApiListener("com_page_api")
    }

    /**
     * Forwards the event only when the current frame's uiContext is a UiContext. Otherwise the
     * event is dropped silently.
     */
    override fun onUpdateEvent(event: String) {
        val frame: RGUiFrame<*>? = getCurrentUiFrame()
        if (frame != null) {
            (frame.uiContext as UiContext?)?.onEvent(event)
        }
    }

    /**
     * Observer notifications go only to the frame currently on top, not to frames lower in the
     * stack.
     */
    override fun update(subject: BNSubject?, type: Int, arg1: Int, arg2: Any?) {
        getCurrentUiFrame()?.update(subject, type, arg1, arg2)
    }

    /**
     * 向当前UI框架发送Bundle数据
     *
     * @param bundle 要传递的数据
     */
    open fun sendBundleToFrame(bundle: Bundle?) {
        val uiFrame = getCurrentUiFrame()
        if (uiFrame != null) {
            uiFrame.handleBundle(bundle)
        }
    }

    /**
     * 查找指定动作的API接口
     *
     * @param apiUri 要查找的API动作
     * @return 查找到的ApiResult对象，如果未找到则返回null
     */
    fun findApiFrame(apiUri: String): ApiResult? {
        val uiFrame = getBaseUiFrame()
        return uiFrame?.findApi(apiUri)
    }

    /**
     * An empty stack peek yields null, so the base UI frame is returned in that case.
     */
    fun getCurrentUiFrame(): RGUiFrame<*>? {
        return (getUiFrameStack().peek() as RGUiFrame<*>?) ?: getUiFrame()
    }

    open fun notifyFrameResumed() {
        getCurrentUiFrame()?.onFrameResumed()
    }

    /**
     * Clears the dashboard flag before resetUiFrame, so code reacting to the reset sees the
     * dashboard as hidden.
     */
    fun showDefaultScreenUi() {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "showDefaultScreenUi: ")
        }
        ProNaviUtil.setDashboardShowing(false)
        resetUiFrame()
    }

    fun showFlipOuterScreenUiFrame(bundle: Bundle? = null) {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(TAG, "showFlipOuterScreenUiFrame: $bundle")
        }
        // A new small-screen frame and context are built on each call and shown at index 0.
        showUiFrame(0, createSmallScreenFrame(bundle))
    }

    fun showFlipOuterScreenWithDefaults() {
        showFlipOuterScreenUiFrame()
    }

    /**
     * Shown frames use the dashboard's own context, with the RGFlipNaviViewAngle view angle. The
     * follow-user-setting flag is read from the "flip" adapter config.
     */
    fun showDashboard() {
        val uiContext = DashBoardUiContext(
            getActivity()!!,
            DataCenter.create(),
            naviConfig,
            subView,
            container,
            getLogicFrame()
        )
        val shouldFollowUserSetting = CloudConfig.getInstance().screenAdapterConfig.isFollowUserSetting("flip")
        val contextHolder = ContextRegistry.obtain(getActivity()!!)
        contextHolder.addComponent(uiContext)
        uiContext.attach(
            contextHolder,
            RouteGuideFSM.getInstance(),
            BNMapController.getInstance().mapController,
            RGFlipNaviViewAngle(),
            UiAdapterScreenUtil()
        )

        // 注册页面自适应service
        uiContext.registerService(
            "ui_adapter_service",
            UiAdapterService::class.java,
            object : ServiceRegistry.Provider<UiAdapterService> {
                override fun provide(context: BNContext): UiAdapterService {
                    // No adapter list is given here, unlike the other two screens. Scale factors
                    // stay 1 to 1.
                    return UiAdapterService.create(
                        uiContext,
                        uiContext.getAdapterHost(),
                        UiAdapterParam(uiContext.getAdapterScene(), uiContext.getAdapterHost(), false, 1f to 1f),
                        null,
                        shouldFollowUserSetting
                    )
                }
            })
        // The flag is set before the frame is built and shown, so it is already true during
        // initDashboard and showUiFrame.
        ProNaviUtil.setDashboardShowing(true)
        RGDashBoardUiFrame(uiContext, container).also { it.initDashboard() }.let { showUiFrame(0, it) }
    }

    /**
     * 计算小屏的缩放系数
     *
     * @param context Context
     * @return Pair<Float, Float> 第一个值固定为1；第二个值在长边/短边 > 1.3 时为长边系数/短边系数（均以360dp为基准），否则为1
     */
    private fun calcScaleFactors(context: Context): Pair<Float, Float> {
        val minSwFactor: Float
        val maxSwFactor: Float
        val defaultFactor = 1.0f
        var adaptFactorByWH = defaultFactor
        var adaptFactorByEff = defaultFactor
        val dm = context.resources.displayMetrics
        val density = dm.density
        val dpWidth = (dm.widthPixels / density + 0.5f).toInt()
        val dpHeight = (dm.heightPixels / density + 0.5f).toInt()
        val minDp = min(dpWidth, dpHeight)
        val maxDp = max(dpWidth, dpHeight)
        // 长边/短边
        val rate = maxDp.toFloat() / minDp.toFloat()
        // 短边相对360dp的缩放系数
        minSwFactor = minDp.toFloat() / 360.0f
        // 长边相对360dp的缩放系数
        maxSwFactor = maxDp.toFloat() / 360.0f
        // 宽长比（长边/短边）> 1.3 时，使用 长边适配系数
        if (rate > 1.3f) {
            adaptFactorByWH = defaultFactor
            // maxSwFactor / minSwFactor simplifies to maxDp / minDp, so this value equals rate.
            // The 360 dp base cancels out.
            adaptFactorByEff = maxSwFactor / minSwFactor
        } else {
            adaptFactorByWH = defaultFactor
            adaptFactorByEff = defaultFactor
        }
        val pair = adaptFactorByWH to adaptFactorByEff
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(
                TAG,
                "calcFactor-> pair=" + pair + ", minDp=" + minDp + ", maxDp=" + maxDp + ", rate=" + rate +
                        ", minSwFactor=" + minSwFactor + ", maxSwFactor=" + maxSwFactor
            )
        }
        return pair
    }

    /**
     * TAG labels this class's PRO_NAV log lines, which are written only when that module's logging
     * is open.
     */
    companion object {
        const val TAG: String = "RGDefaultPage"
    }
}
