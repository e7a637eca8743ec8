/*
 * Builds the truck navigation UI by registering components on top of those from the base frame.
 * initCommonModules first adds the groups and components used in every mode. In simple mode it
 * stops there; otherwise it also adds the bottom bar, ETA, quit, road condition, map, multi-route,
 * UGC and safety components. Grouped components are attached to a container component through
 * module, and standalone ones through addSubModuleCompat. initPhoneModules adds a phone-only
 * bottom group whose container is the simple ETA component.
 */
package com.baidu.navisdk.pronavi.truck.ui

import android.view.View
import com.baidu.navisdk.NavDeviceUtils
import com.baidu.navisdk.pronavi.base.RGDefaultBaseUiFrame
import com.baidu.navisdk.pronavi.car.ui.bubble.RGCarBubbleComponent
import com.baidu.navisdk.pronavi.car.ui.notification.RGNotificationComponent
import com.baidu.navisdk.pronavi.car.ui.via.RGViaComponent
import com.baidu.navisdk.pronavi.jmode.ui.bottom.RGJMessageComponent
import com.baidu.navisdk.pronavi.jmode.ui.bottom.RGXDVoiceComponent
import com.baidu.navisdk.pronavi.truck.TruckUiContext
import com.baidu.navisdk.pronavi.truck.ui.bucket.component.RGTruckLeftBuckComponent
import com.baidu.navisdk.pronavi.truck.ui.bucket.component.RGTruckRightBuckComponent
import com.baidu.navisdk.pronavi.ui.ace.RGACEMapComponent
import com.baidu.navisdk.pronavi.ui.bucket.RGLandGuideBelowBucketComponent
import com.baidu.navisdk.pronavi.ui.bucket.component.RGBucketGroupComponent
import com.baidu.navisdk.pronavi.ui.entertips.RGEnterTipsComponent
import com.baidu.navisdk.pronavi.ui.guidepanel.lottie.RGGuidePanelLottieComponent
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
import com.baidu.navisdk.pronavi.ui.safety.RGSafetyEscortComponent
import com.baidu.navisdk.pronavi.ui.ugc.RGUgcComponent
import com.baidu.navisdk.pronavi.ui.ugc.RGUgcGroupComponent

class RGTruckUiFrame(context: TruckUiContext, parentView: View?) :
    RGDefaultBaseUiFrame<TruckUiContext>(context, parentView) {

    override fun initCommonModules() {
        // super runs first, so the base frame's modules are registered before any truck modules.
        super.initCommonModules()
        // 组装信号栏
        module(
            subModuleContainerGroup = RGBucketGroupComponent(context),
        ) {
            addModuleNoDeps(RGTruckLeftBuckComponent(getUiContext()))
            addModuleNoDeps(RGTruckRightBuckComponent(getUiContext()))
            addModuleNoDeps(RGLandGuideBelowBucketComponent(context = getUiContext()))
        }

        // 气泡样式
        addSubModuleCompat(
            solidModule = RGCarBubbleComponent(context)
        )
        // app内消息
        addSubModuleCompat(
            solidModule = RGNotificationComponent(context)
        )
        // 途经点
        addSubModuleCompat(
            solidModule = RGViaComponent(context)
        )
        // 入口点列表
        addSubModuleCompat(
            solidModule = RGEnterTipsComponent(context)
        )
        // 道路提示
        addSubModuleCompat(
            solidModule = RGNewRoadNameComponent(context)
        )

        // The device check runs once, while these modules are set up. When it fails, neither the
        // XD voice container nor its message component is registered.
        if (NavDeviceUtils.isXDEnabled()) {
            module(
                subModuleContainerGroup = RGXDVoiceComponent(context)
            ) {
                addModuleNoDeps(RGJMessageComponent(context = getUiContext()))
            }
        }

        // Only the modules registered above are kept in simple mode. Because this check comes
        // after the XD block, a simple-mode frame on an XD-enabled device still gets the XD voice
        // group, but it gets none of the bottom, ETA or other components below.
        if(context.isSimpleMode()) {
            return
        }

        // 底部组合组件
        addSubModuleCompat(
            solidModule = RGNewBottomComponent(context)
        )
        //导航底部ETA
        addSubModuleCompat(
            solidModule = RGNewEtaComponent(context)
        )
        //底部栏状态
        addSubModuleCompat(
            solidModule = RGBottomBarStatusComponent(context)
        )
        //结束导航
        addSubModuleCompat(
            solidModule = RGNewQuitNaviComponent(context)
        )
        //路况
        addSubModuleCompat(
            solidModule = RGNewRoadConditionComponent(context)
        )
        //XD按钮
        addSubModuleCompat(
            solidModule = RGNewXDBtnComponent(context)
        )
        //继续导航
        addSubModuleCompat(
            solidModule = RGNewContinueComponent(context)
        )
        //引导面板 lottie动画
        addSubModuleCompat(
            solidModule = RGGuidePanelLottieComponent(context = context)
        )
        //ACE地图
        addSubModuleCompat(
            solidModule = RGACEMapComponent(context)
        )
        // 多算路
        addSubModuleCompat(
            solidModule = MultiRoute3TabComponent(context)
        )
        // UGC 组合组件
        module(
            subModuleContainerGroup = RGUgcGroupComponent(context)
        ) {
            addModuleNoDeps(RGUgcComponent(context = getUiContext()))
        }
        //安全行驶
        addSubModuleCompat(
            solidModule = RGSafetyEscortComponent(context)
        )
    }

    override fun initPhoneModules() {
        // super runs first here as well. Unlike initCommonModules, this method has no simple-mode
        // check, so the simple ETA group it adds does not depend on that mode.
        super.initPhoneModules()
        // 底部组合组件
        module(
            subModuleContainerGroup = RGNewSimpleEtaComponent(context)
        ) {
            addModuleNoDeps(RGNewSimpleContinueComponent(context = getUiContext()))
        }
    }
}
