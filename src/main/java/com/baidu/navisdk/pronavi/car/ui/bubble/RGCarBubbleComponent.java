/*
 * Shows guidance bubbles on the car navigation screen and picks a builder by bubble type. Type 1
 * gets a base bubble, type 2 a settings tip anchored on the settings view, and types 3 to 7 a
 * cloud-configured tip anchored on a bucket view. Anchors are found when the bubble is built, by
 * sending numbered messages through the context's API center to other components and reading the
 * "resultA" value. Each builder carries a listener: canShow gates display on persisted counts,
 * session counts and current state, and onShown updates those counts. The two fields hold
 * per-instance state shared by those listeners.
 */
package com.baidu.navisdk.pronavi.car.ui.bubble;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.NavDeviceUtils;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.context.support.preference.NaviPreference;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.newguide.settings.NewGuideSettings;
import com.baidu.navisdk.module.pronavi.ProNaviConstants;
import com.baidu.navisdk.pageframe.ui.ModelProvider;
import com.baidu.navisdk.pronavi.data.model.RouteGuideSpeedModel;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bubble.RGBubbleBaseComponent;
import com.baidu.navisdk.ui.bubble.BubbleBuilder;
import com.baidu.navisdk.ui.bubble.BubbleBuilder.BubbleStyle;
import com.baidu.navisdk.ui.bubble.BubbleListener;
import com.baidu.navisdk.ui.bubble.BubbleManager.BubbleHost;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public class RGCarBubbleComponent<C extends UiContext>
        extends RGBubbleBaseComponent<C> {

    /**
     * Set to true by the settings tip's onShown, not by any click handler; once true,
     * shouldShowSettingBubble refuses for the rest of this instance's life.
     */
    private boolean bubbleClicked = false;

    /**
     * Number of tip bubbles (types 3 to 7) shown by this instance, compared against the cloud
     * maxSessionTimes; nothing here resets it.
     */
    private int tipShowCount = 0;

    public RGCarBubbleComponent(C ctx) {
        super(ctx);
    }

    @Override
    public void showBubble(int bubbleType) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "showBubble: " + bubbleType);
        }
        // Asking again for a type that is already on screen returns early, so the running bubble
        // is not restarted.
        if (mBubble != null && mBubble.isShowing(bubbleType)) {
            return;
        }
        // hideBubble runs before the type is checked, so it is called even for a type that then
        // shows nothing.
        hideBubble();
        BubbleHost host = new BubbleHost(((UiContext) mContext).getActivity(),
                (FrameLayout) mRootView);
        BubbleBuilder builder = null;
        switch (bubbleType) {
            case 1:
                builder = createBaseBubble();
                host.setBuilder(builder);
                break;

            case 2:
                builder = createSettingTipBubble();
                host.setBuilder(builder);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                builder = createTipBubble(bubbleType);
                host.setBuilder(builder);
                break;
            // An unknown type nulls the host, so nothing is shown and mBubble keeps its previous
            // reference.
            default:
                host = null;
                break;
        }

        if (host != null) {
            // mBubble keeps the shown bubble so a later call can test isShowing against it.
            mBubble = host.show();
        }
    }

    /**
     * Builds the type 2 settings tip with resource text, the settings view as anchor, a 5000 ms
     * duration and priority 100, below the 120 used by tip bubbles.
     */
    private BubbleBuilder createSettingTipBubble() {
        BubbleBuilder builder = new BubbleBuilder();

        builder.setType(2);
        // 出现动画
        builder.setAppearAnim(0);
        builder.setPriority(100);
        builder.setText(UiUtils.getString(R.string.nsdk_rg_setting_bubble_tips));

        // The anchor can be null when the bottom component gives no result for message 5003 or
        // returns no settings object.
        View anchorView = findSettingBubbleAnchor();

        builder.setAnchorView(anchorView);

        // 消失时间
        builder.setDuration(5000);

        BubbleStyle style = builder.new BubbleStyle();
        style.setTextSize(0);
        builder.setStyle(style);

        builder.setListener(new BubbleListener() {
            @Override
            public void onShown(BubbleBuilder bubbleBuilder) {
                // Marking it shown stops a second showing in this instance, and bumping the
                // persisted count feeds the limit of three; for example, a stored count of 2
                // becomes 3, after which shouldShowSettingBubble refuses.
                bubbleClicked = true;
                int rgSettingBubbleShowTimes = BNCommSettingManager.getInstance().getRGSettingBubbleShowTimes();
                BNCommSettingManager.getInstance().putRGSettingBubbleShowTimes(rgSettingBubbleShowTimes + 1);
            }

            @Override
            public void onDismissed(BubbleBuilder bubbleBuilder) {

            }

            @Override
            public boolean canShow() {
                return shouldShowSettingBubble();
            }
        });

        return builder;
    }

    /**
     * The five bucket lookups differ only in message number: each asks RGBucketGroupComponent for
     * a view under "resultA" and returns null when no result comes back.
     */
    private View findBucketView2024() {
        ApiResult res = ((UiContext) mContext).getApiCenter()
                .target("RGBucketGroupComponent")
                .message(2024)
                .send();
        View resultA = null;
        if (res != null) {
            resultA = (View) res.getValue("resultA");
        }
        return resultA;
    }


    private View findBucketView2025() {
        ApiResult res = ((UiContext) mContext).getApiCenter()
                .target("RGBucketGroupComponent")
                .message(2025)
                .send();
        View resultA = null;
        if (res != null) {
            resultA = (View) res.getValue("resultA");
        }
        return resultA;
    }

    private View findBucketView2026() {
        ApiResult res = ((UiContext) mContext).getApiCenter()
                .target("RGBucketGroupComponent")
                .message(2026)
                .send();
        View resultA = null;
        if (res != null) {
            resultA = (View) res.getValue("resultA");
        }
        return resultA;
    }

    private View findBucketView2027() {
        ApiResult res = ((UiContext) mContext).getApiCenter()
                .target("RGBucketGroupComponent")
                .message(2027)
                .send();
        View resultA = null;
        if (res != null) {
            resultA = (View) res.getValue("resultA");
        }
        return resultA;
    }

    private View findBucketView2028() {
        ApiResult res = ((UiContext) mContext).getApiCenter()
                .target("RGBucketGroupComponent")
                .message(2028)
                .send();
        View resultA = null;
        if (res != null) {
            resultA = (View) res.getValue("resultA");
        }
        return resultA;

    }

    private View findSettingBubbleAnchor() {
        View settingBubbleAnchor = null;
        String settingIvKey = "RGNewBottomComponent";
        // Message 5003 to RGNewBottomComponent answers with a NewGuideSettings object under
        // "resultA", and its settings view becomes the anchor.
        ApiResult settingIvRes = ((UiContext) mContext).getApiCenter().target(settingIvKey).message(5003).send();
        if (settingIvRes != null) {
            NewGuideSettings settings =
                    (NewGuideSettings) settingIvRes.getValueOrDefault("resultA", null);

            if (settings != null) {
                settingBubbleAnchor = settings.getSettingView();
            }
        }
        return settingBubbleAnchor;
    }

    /**
     * Checks run in order and the first failing one returns false: full build, not yet shown by
     * this instance, fewer than three persisted shows, orientation not 2, locate mode not 2, and
     * car speed at most 10; for example, speed 10 passes and 11 is refused.
     */
    private boolean shouldShowSettingBubble() {
        if (!NavDeviceUtils.isFullVersion()) {
            return false;
        }

        if (bubbleClicked) {
            return false;
        }

        int rgSettingBubbleShowTimes = BNCommSettingManager.getInstance().getRGSettingBubbleShowTimes();
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "show showTimes: " + rgSettingBubbleShowTimes);
        }

        if (rgSettingBubbleShowTimes >= 3) {
            return false;
        }

        if (2 == mOrientation) {
            return false;
        }

        if (ProNaviConstants.locateMode == 2) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.log(TAG, "show: return NE_Locate_Mode_RouteDemoGPS");
            }
            return false;
        }

        // A missing model provider or speed model leaves carSpeed at 0, which passes the speed
        // check.
        ModelProvider modelProvider = RouteGuideController.getInstance().getModelProvider();
        RouteGuideSpeedModel speedModel = null;
        if (modelProvider != null) {
            speedModel = modelProvider.getModel(RouteGuideSpeedModel.class);
        }
        int carSpeed = 0;
        if (speedModel != null) {
            carSpeed = speedModel.getCarSpeed();
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.logMessage("show carSpeed: " + carSpeed);
        }
        if (carSpeed > 10) {
            return false;
        }

        return true;
    }

    /**
     * Builds a tip bubble for types 3 to 7 with cloud-configured text, the type's bucket anchor,
     * appear animation 1, priority 120 and a 5000 ms duration.
     */
    private BubbleBuilder createTipBubble(final int bubbleType) {
        BubbleBuilder builder = new BubbleBuilder();

        builder.setType(bubbleType);
        builder.setAppearAnim(1);
        builder.setPriority(120);
        builder.setText(CloudConfig.getInstance().bubbleTipConfig.tipText);

        View anchorView = getAnchorView(bubbleType);
        builder.setAnchorView(anchorView);

        builder.setDuration(5000);

        BubbleBuilder.BubbleStyle style = builder.new BubbleStyle();
        style.setTextSize(0);
        builder.setStyle(style);

        builder.setListener(new BubbleListener() {
            @Override
            public boolean canShow() {
                NaviPreference BNPreference = ((UiContext) mContext).getPreference();
                // Once the has_long_click preference is true, no tip bubble shows again, whatever
                // the counts.
                if (BNPreference.getBoolean("has_long_click", false)) {
                    return false;
                }
                int historyCount = ((UiContext) mContext).getPreference().getInt("TIP_TIMES");
                // Two caps apply: the persisted TIP_TIMES total against maxTotalTimes, and this
                // instance's tipShowCount against maxSessionTimes; for example, with
                // maxSessionTimes 2, a third tip in one session is refused even if the total still
                // allows it.
                if (historyCount >= CloudConfig.getInstance().bubbleTipConfig.maxTotalTimes) {
                    return false;
                }
                if (tipShowCount >= CloudConfig.getInstance().bubbleTipConfig.maxSessionTimes) {
                    return false;
                }
                return true;
            }

            @Override
            public void onShown(BubbleBuilder bubbleBuilder) {
                // Both counters are bumped in onShown, so a bubble that canShow refused counts
                // toward neither cap.
                tipShowCount++;
                ((UiContext) mContext).getPreference().increment("TIP_TIMES");
                // The statistics event records the type's code from getBubbleText, not the
                // displayed tip text.
                UserOpStatistics.getInstance().addOpEvent("11.0.19.1866", getBubbleText(bubbleType));
            }

            @Override
            public void onDismissed(BubbleBuilder bubbleBuilder) {

            }
        });
        return builder;
    }

    /**
     * Maps tip types to bucket messages: 3 to 2026, 4 to 2025, 5 to 2024, 6 to 2027, 7 to 2028;
     * any other type gives a null anchor.
     */
    private View getAnchorView(int bubbleType) {
        View anchorView = null;
        switch (bubbleType){
            case 3:
                anchorView = findBucketView2026();
                break;
            case 4:
                anchorView = findBucketView2025();
                break;
            case 5:
                anchorView = findBucketView2024();
                break;
            case 6:
                anchorView = findBucketView2027();
                break;
            case 7:
                anchorView = findBucketView2028();
                break;
        }
        return anchorView;
    }

    /**
     * Encodes the type as a statistics code: 6 gives "1", 7 gives "2", 5 gives "3", 3 gives "4", 4
     * gives "5", and any other type keeps "0".
     */
    private String getBubbleText(int bubbleType){
        String bubbleText = "0";
        switch (bubbleType){
            case 6:
                bubbleText = "1";
                break;
            case 7:
                bubbleText = "2";
                break;
            case 5:
                bubbleText = "3";
                break;
            case 3:
                bubbleText = "4";
                break;
            case 4:
                bubbleText = "5";
                break;

        }
        return bubbleText;
    }

}
