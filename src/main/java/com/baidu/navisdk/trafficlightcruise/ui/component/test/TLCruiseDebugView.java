/*
 * A debug panel for traffic-light cruise that inflates its layout into itself and then wires a
 * toggle button and a set of debug entries. Clicking the toggle shows or hides the entries'
 * container and relabels the button. Most entries post vehicle commands to the shared
 * ThreadManager handler with a one-second delay. The others flip the lane-line test flag, show
 * car-link state, or change the day/night mode. cameraLimitState is the only value carried from
 * one click to the next.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.commontool.CommonTool;
import com.baidu.navisdk.cruise.ui.screenutil.ScreenUtil;
import com.baidu.navisdk.framework.NaviActivityHolder;
import com.baidu.navisdk.laneline.test.LaneLineTest;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.ThreadManager;
import com.baidu.navisdk.vi.VehicleCommand;

import java.util.Random;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 绿波调试窗口
 */
public final class TLCruiseDebugView extends LinearLayout {
    /**
     * Used as the tag for the CRUISE log calls in the click handlers.
     */
    private final String tag;
    /**
     * Nothing here changes it after the constructor sets it to 0. setupViews passes it to
     * isDefaultOrListed as the value to test.
     */
    private int debugDefault;
    /**
     * Read only in setupViews to choose VISIBLE or GONE for each entry, so setting it later does
     * not change entries already set up.
     */
    private boolean debugOpen;


    private int cameraLimitState; // 限速牌调试状态，三态循环

    public TLCruiseDebugView(Context context, AttributeSet attrs) {
        // Mask 4 sets defStyle to 0 and keeps attrs, because bit 2 is clear.
        this(context, attrs, 0, 4, null);
    }

    public TLCruiseDebugView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.tag = "CruiseDebugGate";
        this.debugDefault = 0;
        this.debugOpen = true;


        // Inflation must come before setupViews, because its findViewById calls only find the
        // views this call attaches to the panel.
        UiUtils.inflate(context, com.baidu.navisdk.embed.R.layout.nsdk_layout_tlcriuse_debug_open_the_door, this, true);
        setupViews();
    }

    public /* synthetic */ TLCruiseDebugView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultArgsMarker) {
        this(context, (i2 & 2) != 0 ? (AttributeSet) null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public final int getDEBUG_DEFAULT() {
        return debugDefault;
    }

    public final boolean getDEBUG_OPEN() {
        return debugOpen;
    }

    public final void setDEBUG_OPEN(boolean debugOpen) {
        this.debugOpen = debugOpen;
    }

    /**
     * Returns true when showType equals debugDefault or appears in iArr. The loop stops at the
     * first match, and an empty array gives false unless the first test already matched.
     */
    private final boolean isDefaultOrListed(int[] iArr, int showType) {
        boolean z;
        // setupViews passes debugDefault itself as showType, so this test is true on every call
        // from there and the array is never scanned.
        if (showType == this.debugDefault) {
            return true;
        }
        int length = iArr.length;
        boolean z2 = false;
        int i = 0;
        while (true) {
            if (i >= length) {
                z = false;
                break;
            } else if (iArr[i] == showType) {
                z = true;
                break;
            } else {
                i++;
            }
        }
        if (z) {
            z2 = true;
        }
        return z2;
    }

    private final void setupViews() {
        // The array is empty, so whether an entry is shown rests only on the debugDefault test.
        final int[] DEBUG_SHOW_ARRAY = {};
        // The layout must hold these ids as a Button, a ViewGroup and TextViews; otherwise the
        // casts throw ClassCastException.
        View findViewById = findViewById(com.baidu.navisdk.embed.R.id.debug_gate_btn);
        final Button debugGateBtn = (Button) findViewById;
        debugGateBtn.setVisibility(View.VISIBLE);
        View findViewById2 = findViewById(com.baidu.navisdk.embed.R.id.debug_gate_layout);
        final ViewGroup debugGateLayout = (ViewGroup) findViewById2;
        debugGateBtn.setOnClickListener(view ->toggleDebugLayout(debugGateLayout, debugGateBtn, view));
        if (isDefaultOrListed(DEBUG_SHOW_ARRAY, this.debugDefault)) {
            View findViewById3 = findViewById(com.baidu.navisdk.embed.R.id.cruise_speed_list);
            TextView textView = (TextView) findViewById3;
            textView.setVisibility(this.debugOpen ? View.VISIBLE : View.GONE);
            textView.setOnClickListener(view -> applySpeedLimit(this, view));
        }
        if (isDefaultOrListed(DEBUG_SHOW_ARRAY, this.debugDefault)) {//夜间模式
            View findViewById4 = findViewById(com.baidu.navisdk.embed.R.id.tlcruise_night_change);
            TextView textView2 = (TextView) findViewById4;
            textView2.setVisibility(this.debugOpen ? View.VISIBLE : View.GONE);
            textView2.setOnClickListener(TLCruiseDebugView::switchNightMode);
        }
        if (isDefaultOrListed(DEBUG_SHOW_ARRAY, this.debugDefault)) {//carlink连接信息
            View findViewById5 = findViewById(com.baidu.navisdk.embed.R.id.tlcruise_day_change);
            TextView textView3 = (TextView) findViewById5;
            textView3.setVisibility(this.debugOpen ? View.VISIBLE : View.GONE);
            textView3.setOnClickListener(TLCruiseDebugView::showCarLinkInfo);
        }
        if (isDefaultOrListed(DEBUG_SHOW_ARRAY, this.debugDefault)) {//限速牌
            View findViewById6 = findViewById(com.baidu.navisdk.embed.R.id.tlcruise_debug_camera_limit_speed);
            TextView textView4 = (TextView) findViewById6;
            textView4.setVisibility(this.debugOpen ? View.VISIBLE : View.GONE);
            textView4.setOnClickListener(view -> cycleCameraLimitSpeed(this, view));
        }
        if (isDefaultOrListed(DEBUG_SHOW_ARRAY, this.debugDefault)) {//绿灯车速
            View findViewById7 = findViewById(com.baidu.navisdk.embed.R.id.tlcruise_debug_green_speed);
            TextView textView5 = (TextView) findViewById7;
            textView5.setVisibility(this.debugOpen ? View.VISIBLE : View.GONE);
            textView5.setOnClickListener(view -> applySpeedInterval(this, view));
        }
        if (isDefaultOrListed(DEBUG_SHOW_ARRAY, this.debugDefault)) {//绿灯车速
            View findViewById8 = findViewById(com.baidu.navisdk.embed.R.id.tlcruise_debug_green_speed_2);
            TextView textView6 = (TextView) findViewById8;
            textView6.setVisibility(this.debugOpen ? View.VISIBLE : View.GONE);
            textView6.setOnClickListener(view -> applyWideSpeedInterval(this, view));
        }
        if (isDefaultOrListed(DEBUG_SHOW_ARRAY, this.debugDefault)) {//车道线
            View findViewById9 = findViewById(com.baidu.navisdk.embed.R.id.tlcruise_debug_laneline);
            TextView textView7 = (TextView) findViewById9;
            textView7.setVisibility(this.debugOpen ? View.VISIBLE : View.GONE);
            textView7.setOnClickListener(view -> toggleLaneLine(this, view));
        }
    }

    /**
     * The dialog appears only in PRO_NAV debug mode, and it uses the holder's context rather than
     * this view's.
     */
    private static final void showCarLinkInfo(View view) {
        if (LogModule.PRO_NAV.isDebugMode()) {
            Context context = NaviActivityHolder.getInstance().getContext();
            ScreenUtil instance = ScreenUtil.instance;
            TipTool.onCreateToastDialog2(context,
                    "carlife=" + instance.getCarlifeState() + " carlink=" + instance.getCarlinkState() + " carlink类型=" + instance.getCarlinkType());
        }
    }

    /**
     * Forwards the three ints unchanged to VehicleCommand.postMessage.
     */
    private static final void sendDebugCommand(int delayed, int rightInt, int leftInt) {
        VehicleCommand.postMessage(delayed, rightInt, leftInt);
    }

    private final void sendDebugCommandDelayed(int delayed, int rightInt, int leftInt) {
        // Each call posts its own runnable to run one second later on the shared handler, so calls
        // made in a row run in that order.
        ThreadManager.getInstance().getHandler().postDelayed(() -> {
            TLCruiseDebugView.sendDebugCommand(delayed, rightInt, leftInt);
        }, 1000);
    }

    private static final void applyWideSpeedInterval(TLCruiseDebugView this$0, View view) {
        if (LogModule.CRUISE.isLogEnabled()) {
            LogModule.CRUISE.logInfo(this$0.tag, "onClick: cruise_debug_interval_speed");
        }
        // Queues commands 4500, 4501 and 4502. Only the last pair differs from applySpeedInterval:
        // 40 and 100 here, against 20 and 40 there.
        this$0.sendDebugCommandDelayed(4500, 3, 0);
        this$0.sendDebugCommandDelayed(4501, 3, 99);
        this$0.sendDebugCommandDelayed(4502, 40, 100);
    }

    private static final void applySpeedInterval(TLCruiseDebugView this$0, View view) {
        if (LogModule.CRUISE.isLogEnabled()) {
            // Logs the same message as applyWideSpeedInterval, so the log alone cannot tell the
            // two entries apart.
            LogModule.CRUISE.logInfo(this$0.tag, "onClick: cruise_debug_interval_speed");
        }
        this$0.sendDebugCommandDelayed(4500, 3, 0);
        this$0.sendDebugCommandDelayed(4501, 3, 99);
        this$0.sendDebugCommandDelayed(4502, 20, 40);
    }

    private static final void applySpeedLimit(TLCruiseDebugView this$0, View view) {
        // Sends one delayed command with 80 and 0 and logs nothing.
        this$0.sendDebugCommandDelayed(4405, 80, 0);
    }

    private static final void cycleCameraLimitSpeed(TLCruiseDebugView this$0, View view) {
        if (LogModule.CRUISE.isLogEnabled()) {
            LogModule.CRUISE.logDebug(this$0.tag, "onClick: cruise_debug_camera_limit_speed");
        }
        // Example: from 0, a click sends 4383 with 100 and 9999 and moves to 1. The next click
        // sends 4384 with 1 and a random value from 0 to 999 and moves to 2. The third sends 4385
        // with zeros and returns to 0. The state changes at click time, a second before its
        // command runs.
        if (this$0.cameraLimitState == 0) {
            this$0.cameraLimitState = 1;
            this$0.sendDebugCommandDelayed(4383, 100, 9999);
        } else if (this$0.cameraLimitState == 1) {
            this$0.cameraLimitState = 2;
            this$0.sendDebugCommandDelayed(4384, 1, new Random().nextInt(1000));
        } else {
            this$0.cameraLimitState = 0;
            this$0.sendDebugCommandDelayed(4385, 0, 0);
        }
    }

    private static final void switchNightMode(View view) {
        // Passes 3 to CommonTool straight away on each click, not through the delayed handler.
        CommonTool.getInstance().setDayNightMode(3);
    }

    private static final void toggleDebugLayout(ViewGroup this_apply, Button debugGateBtn, View view) {
        // Only GONE counts as hidden; VISIBLE and INVISIBLE both lead to GONE and the label Debug.
        if (this_apply.getVisibility() == View.GONE) {
            this_apply.setVisibility(View.VISIBLE);
            debugGateBtn.setText("Debug收起");
        } else {
            this_apply.setVisibility(View.GONE);
            debugGateBtn.setText("Debug");
        }
    }

    private static final void toggleLaneLine(TLCruiseDebugView this$0, View view) {
        if (LogModule.CRUISE.isLogEnabled()) {
            LogModule.CRUISE.logInfo(this$0.tag, "onClick: cruise_debug_laneline");
        }
        LaneLineTest.LaneLineState laneLineState = LaneLineTest.instance;
        // Stores the opposite of the current flag, so two clicks restore the starting value.
        boolean z = !laneLineState.isEnabled();
        laneLineState.setEnabled(z);
        // The toast shows the new value and appears only in PRO_NAV debug mode, but the flag flips
        // either way.
        if (LogModule.PRO_NAV.isDebugMode()) {
            TipTool.onCreateToastDialog(NaviActivityHolder.getInstance().getContext(), "车道线--- " + (z ? "开" : "关"));
        }
    }

}
