/*
 * Builds the navigation UI for the new-energy mode by registering view components and component
 * groups on the base frame from RGDefaultBaseUiFrame. Each override calls its super version first,
 * so this frame's components are added after the base ones. initCommonModules adds the shared
 * components, and initIcarModules or initPhoneModules add the variant-specific ones. Some
 * components are added only on Talos devices or when a context flag is set. Some are attached to
 * an existing guide-panel group looked up by name.
 */
package com.baidu.navisdk.pronavi.newenergy.ui

import android.view.View
import com.baidu.navisdk.NavDeviceUtils
import com.baidu.navisdk.pronavi.base.RGDefaultBaseUiFrame
import com.baidu.navisdk.pronavi.car.ui.bubble.RGCarBubbleComponent
import com.baidu.navisdk.pronavi.car.ui.multimap.RGCarMultiMapComponent
import com.baidu.navisdk.pronavi.car.ui.notification.RGNotificationComponent
import com.baidu.navisdk.pronavi.car.ui.via.RGViaComponent
import com.baidu.navisdk.pronavi.icar.ui.guidepanel.RGICarTunnelGuidePanelComponent
import com.baidu.navisdk.pronavi.icar.ui.multimap.RGICarMultiMapComponent
import com.baidu.navisdk.pronavi.jmode.ui.bottom.RGJMessageComponent
import com.baidu.navisdk.pronavi.jmode.ui.bottom.RGXDVoiceComponent
import com.baidu.navisdk.pronavi.newenergy.NewEnergyUiContext
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.component.RGNewEnergyBucketModuleGroup
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.component.RGNewEnergyLeftBuckComponent
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.component.RGNewEnergyRightBuckComponent
import com.baidu.navisdk.pronavi.newenergy.ui.charge.RGChargeStationListComponent
import com.baidu.navisdk.pronavi.newenergy.ui.charge.RGChargeStationListTalosComponent
import com.baidu.navisdk.pronavi.ui.ace.RGACEMapComponent
import com.baidu.navisdk.pronavi.ui.bucket.RGLandGuideBelowBucketComponent
import com.baidu.navisdk.pronavi.ui.entertips.RGEnterTipsComponent
import com.baidu.navisdk.pronavi.ui.guidepanel.component.RGGuidePanel3DComponent
import com.baidu.navisdk.pronavi.ui.guidepanel.component.RGTunnelGuidePanelComponent
import com.baidu.navisdk.pronavi.ui.guidepanel.lottie.RGGuidePanelLottieComponent
import com.baidu.navisdk.pronavi.ui.lane.RG3DLaneComponent
import com.baidu.navisdk.pronavi.ui.multiRoute.MultiRoute3TabComponent
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGBottomBarStatusComponent
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewBottomComponent
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewContinueComponent
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewEtaComponent
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewQuitNaviComponent
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewRoadConditionComponent
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewRoadNameComponent
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewSimpleContinueComponent
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewSimpleEtaComponent
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewXDBtnComponent
import com.baidu.navisdk.pronavi.ui.park.component.RGParkingLotListComponent
import com.baidu.navisdk.pronavi.ui.park.component.RGParkingTipComponent
import com.baidu.navisdk.pronavi.ui.park.component.RGSaveParkComponent
import com.baidu.navisdk.pronavi.ui.parkrec.RGSmartSpaceParkComponent
import com.baidu.navisdk.pronavi.ui.recommend.along.RGAlongRecommendMapBubbleComponent
import com.baidu.navisdk.pronavi.ui.recommend.along.RGAlongRecommendTalosComponent
import com.baidu.navisdk.pronavi.ui.safety.RGSafetyEscortComponent
import com.baidu.navisdk.pronavi.ui.speed.RG3DSpeedComponent
import com.baidu.navisdk.pronavi.ui.ugc.RGUgcComponent
import com.baidu.navisdk.pronavi.ui.ugc.RGUgcGroupComponent
import com.baidu.navisdk.pronavi.ui.ugc.RGUgcPicComponent
import com.baidu.navisdk.pronavi.ui.ugc.RGUgcReportPanelTalosComponent
import com.baidu.navisdk.uiframe.UiModuleGroup

/**
 * The context type parameter is fixed to NewEnergyUiContext, so the groups returned by findModule
 * are cast with that same type.
 */
class RGNewEnergyUiFrame(context: NewEnergyUiContext, view: View) :
    RGDefaultBaseUiFrame<NewEnergyUiContext>(context, view) {

    /**
     * The order of the addModule calls is the order in which components are registered. Everything
     * placed before the reduced-UI check is present in every mode. Everything after it exists only
     * in the full UI.
     */
    override fun initCommonModules() {
        super.initCommonModules()
        // Within the lambda, this is the new bucket group, so the left, right and below-guide
        // bucket components become its children rather than top-level modules.
        module(RGNewEnergyBucketModuleGroup(context)) {
            addComponent(this, RGNewEnergyLeftBuckComponent(this.context))
            addComponent(this, RGNewEnergyRightBuckComponent(this.context))
            addComponent(this, RGLandGuideBelowBucketComponent(this.context))
        }

        // Car Bubble
        addModule(RGCarBubbleComponent(context))

        // Notification
        addModule(RGNotificationComponent(context))

        // Via
        addModule(RGViaComponent(context))

        // 充电站列表
        addModule(
            if (context.useTalosChargeStationList()) {
                // The context decides between the two charge-station list implementations, and
                // exactly one of them is registered.
                RGChargeStationListTalosComponent(context)
            } else {
                RGChargeStationListComponent(context)
            }
        )

        addModule(RGEnterTipsComponent(context))

        addModule(RGNewRoadNameComponent(context))

        // The voice component and its message child are registered only when NavDeviceUtils
        // reports a Talos device; other devices get neither.
        if (NavDeviceUtils.isTalos()) {
            module(RGXDVoiceComponent(context)) {
                addComponent(this, RGJMessageComponent(this.context))
            }
        }

        // 引导面板
        val group = findModule("RGGuidePanelGroupComponent") as UiModuleGroup<NewEnergyUiContext>?
        if (group != null) {
            // The tunnel guide panel goes into the existing guide-panel group under the group's
            // own context. If the base frame registered no module with that name, the step is
            // skipped silently.
            group.addModule(RGTunnelGuidePanelComponent(group.context))
        }

        // 该模式下不再加载其余组件
        if (context.isReducedUi()) {
            // Returning here skips all the components below, including the 3D guide panel, UGC,
            // recommendations and parking. Any component that reduced mode also needs must be
            // added above this line.
            return
        }
        addModule(RGNewBottomComponent(context))

        addModule(RGNewEtaComponent(context))

        addModule(RGBottomBarStatusComponent(context))

        addModule(RGNewQuitNaviComponent(context))

        addModule(RGNewRoadConditionComponent(context))

        addModule(RGNewXDBtnComponent(context))

        addModule(RGNewContinueComponent(context))

        // 存车
        addModule(RGSaveParkComponent(context))

        // 查看停车场
        addModule(RGParkingLotListComponent(context))

        // ACE相关
        addModule(RGACEMapComponent(context))

        addModule(RGParkingTipComponent(context))

        addModule(MultiRoute3TabComponent(context))

        //引导面板
        val group1 = findModule("RGGuidePanelGroupComponent") as UiModuleGroup<NewEnergyUiContext>?
        if (group1 != null) {
            // The group is looked up again here because this part runs only in the full UI. The 3D
            // guide panel becomes a child of that group, and the speed and lane components are
            // nested under the 3D panel.
            sub(group1, RGGuidePanel3DComponent(group1.context)) {
                this.addModule(RG3DSpeedComponent(this.context))
                // 车道线
                this.addModule(RG3DLaneComponent(this.context))
            }
        }

        addModule(RGGuidePanelLottieComponent(context))

        // UGC
        module(RGUgcGroupComponent(context)) {
            addComponent(this, RGUgcComponent(this.context))
            // The Talos report panel is added alongside the regular UGC component, not instead of
            // it, so both exist on Talos devices.
            if (NavDeviceUtils.isTalos()) {
                addComponent(this, RGUgcReportPanelTalosComponent(this.context))
            }
            this.addModule(RGUgcPicComponent(this.context))
        }

        // On Talos devices both along-route recommendation components are registered; on other
        // devices only the map bubble is.
        if (NavDeviceUtils.isTalos()) {
            addModule(RGAlongRecommendTalosComponent(context))
        }
        addModule(RGAlongRecommendMapBubbleComponent(context))

        addModule(RGSmartSpaceParkComponent(context))

        addModule(RGSafetyEscortComponent(context))
    }

    /**
     * After the base icar modules are registered, this adds the icar multi-map and, when the named
     * guide-panel group exists, the icar variant of the tunnel guide panel.
     */
    override fun initIcarModules() {
        super.initIcarModules()

        addModule(RGICarMultiMapComponent(context))

        //引导面板
        val group = findModule("RGGuidePanelGroupComponent") as UiModuleGroup<NewEnergyUiContext>?
        if (group != null) {
            group.addModule(RGICarTunnelGuidePanelComponent(group.context))
        }
    }

    /**
     * The phone variant adds the simple ETA component, with the simple continue component nested
     * inside it, plus the car multi-map component. This counterpart to initIcarModules adds
     * nothing to the guide-panel group.
     */
    override fun initPhoneModules() {
        super.initPhoneModules()

        module(RGNewSimpleEtaComponent(context)) {
            addComponent(this, RGNewSimpleContinueComponent(this.context))
        }

        addModule(RGCarMultiMapComponent(context))
    }

}
