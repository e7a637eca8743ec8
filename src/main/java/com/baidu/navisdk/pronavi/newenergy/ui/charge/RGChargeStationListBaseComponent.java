/*
 * Base for charge-station list components. It picks the route planner's charge recommend mode from
 * the current scene and from the charging recommend switch. onSceneChanged reacts to scene
 * switches, but only while the switch is on. observeData keeps the switch field in step with
 * RecommendSwitchModel, and each change re-evaluates the mode through handleSwitchChange.
 * Subclasses supply isDynamicLayerHidden and maintain listShown, which both feed into the choice.
 */
package com.baidu.navisdk.pronavi.newenergy.ui.charge;

import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.pronavi.data.model.RecommendSwitchModel;
import com.baidu.navisdk.pronavi.newenergy.NewEnergyUiContext;
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent;
import com.baidu.navisdk.util.common.LogModule;

import kotlin.jvm.internal.Intrinsics;

public abstract class RGChargeStationListBaseComponent extends RGUiComponent<NewEnergyUiContext> {

    // 充电推荐开关
    private boolean chargingRecommendSwitch = BNCommSettingManager.getInstance().getRgChargingRecommendSwitch();

    // 充电站列表是否正在展示
    private boolean listShown;

    public RGChargeStationListBaseComponent(NewEnergyUiContext context) {
        super(context);
    }

    public final boolean isListVisible() {
        // The list counts as visible only when all three hold: a container view exists, that view
        // is VISIBLE, and listShown is true.
        return containerView != null && containerView.getVisibility() == View.VISIBLE && listShown;
    }

    // 动态图层(DynamicLayer)是否隐藏
    public abstract boolean isDynamicLayerHidden();

    public final boolean getListShown() {
        return listShown;
    }

    public final void setListShown(boolean listShown) {
        this.listShown = listShown;
    }

    @Override
    public void onSceneChanged(final String oldScene, final String newScene, final Bundle data) {
        super.onSceneChanged(oldScene, newScene, data);

        // 充电推荐开关关闭时不处理
        if (!chargingRecommendSwitch) {
            return;
        }

        String currentScene = newScene;
        // The first branch also catches leaving DynamicLayer for any other scene. For example,
        // going from DynamicLayer to Fullview sets mode 3 here, and the Fullview branch below is
        // never reached. A new scene that matches no branch leaves the mode unchanged.
        if (Intrinsics.areEqual(currentScene, "Car3D") || Intrinsics.areEqual(currentScene, "North2D") || (Intrinsics.areEqual(oldScene, "DynamicLayer") && !Intrinsics.areEqual(currentScene, "DynamicLayer"))) {
            BNRoutePlaner.getInstance().setChargeRecommendMode(3);
        } else if (Intrinsics.areEqual(currentScene, "NearbySearch")) {
            // 切换到搜索列表
            BNRoutePlaner.getInstance().setChargeRecommendMode(2);
        } else if (Intrinsics.areEqual(currentScene, "DynamicLayer")) {
            // 切换到动态图层(DynamicLayer)
            Bundle bundle = data;
            // The show-views type defaults to 0 when the bundle is null or lacks the key. Only
            // type 6, with the dynamic layer not hidden, selects mode 1.
            int type_show_views = 0;
            if (bundle != null && bundle.containsKey("key_type_show_views")) {
                type_show_views = bundle.getInt("key_type_show_views", 0);
            }
            if (type_show_views == 6 && !isDynamicLayerHidden()) {
                BNRoutePlaner.getInstance().setChargeRecommendMode(1);
            } else {
                BNRoutePlaner.getInstance().setChargeRecommendMode(2);
            }
        } else if (Intrinsics.areEqual(currentScene, "Fullview")) {
            // 切换到全览页面
            if (!mContext.containsScene(new String[]{"DynamicLayer", "NearbySearch"})) {
                BNRoutePlaner.getInstance().setChargeRecommendMode(1);
            } else {
                BNRoutePlaner.getInstance().setChargeRecommendMode(2);
            }
        }
    }


    @Override
    public void observeData() {
        super.observeData();
        RecommendSwitchModel recommendSwitchModel = mContext.getModel(RecommendSwitchModel.class);
        if (recommendSwitchModel != null) {
            // The observer is registered with this component as its lifecycle owner, so switch
            // updates arrive only while the owner lets LiveData deliver them.
            recommendSwitchModel.getChargingSwitchLive().observe(this, (switchValue) -> onChargingRecommendSwitchChanged(RGChargeStationListBaseComponent.this, switchValue));
        }
    }

    private static final void onChargingRecommendSwitchChanged(RGChargeStationListBaseComponent component, Boolean aSwitch) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(component.logTag, "chargingRecommendSwitch change:" + component.chargingRecommendSwitch + " -> " + aSwitch + " ");
        }
        // The field is assigned before handleSwitchChange runs, so onSceneChanged reads the new
        // switch value from then on.
        component.handleSwitchChange(component.chargingRecommendSwitch = aSwitch);
    }

    private final void handleSwitchChange(boolean recommendSwitch) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.print(this.logTag, "handleSwitchChange: " + recommendSwitch);
        }
        // With the switch on, only Car3D/North2D or Fullview change the mode, and any other
        // current scene leaves it as it is. Under Fullview, NearbySearch takes precedence over
        // DynamicLayer. Unlike onSceneChanged, the DynamicLayer case here tests isListVisible
        // instead of the show-views type. Turning the switch off always sets mode 2.
        if (recommendSwitch) {
            if (mContext.isCurrentScene("Car3D", "North2D")) {
                BNRoutePlaner.getInstance().setChargeRecommendMode(3);
            } else if (mContext.isCurrentScene(new String[]{"Fullview"})) {
                if (mContext.containsScene(new String[]{"NearbySearch"})) {
                    BNRoutePlaner.getInstance().setChargeRecommendMode(2);
                } else if (mContext.containsScene(new String[]{"DynamicLayer"})) {
                    if (isListVisible() && !isDynamicLayerHidden()) {
                        BNRoutePlaner.getInstance().setChargeRecommendMode(1);
                    } else {
                        BNRoutePlaner.getInstance().setChargeRecommendMode(2);
                    }
                } else {
                    // 从其他地方切入
                    BNRoutePlaner.getInstance().setChargeRecommendMode(1);
                }
            }
        } else {
            // 开关关闭
            BNRoutePlaner.getInstance().setChargeRecommendMode(2);
        }
    }

}
