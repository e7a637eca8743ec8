/*
 * Dashboard variant of RGMMRotatingSpeedView that swaps in the green-light top speed layout. Where
 * possible, it routes inflation and sizing through the UI adapter service, looked up as
 * "ui_adapter_service" from its BNContext. Each sizing or inflation method looks that service up
 * first. When the context or the service is missing, the method falls back to the superclass or to
 * plain resources, so a view built from a bare Context still works. Every constructor funnels into
 * the four-argument one, which hands the BNContext, possibly null, to the superclass.
 */
package com.baidu.navisdk.pronavi.dashboard.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.context.BNContext;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.ui.adapter.UiAdapterInflater;
import com.baidu.navisdk.ui.UiAdapterService;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RGMMRotatingSpeedView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class RGDashBoardMMRotatingSpeedView extends RGMMRotatingSpeedView {
    public RGDashBoardMMRotatingSpeedView(Context context, AttributeSet attributeSet, int defStyleAttr, BNContext bNContext) {
        super(context, attributeSet, defStyleAttr, bNContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nsdk_layout_rg_dash_board_green_light_top_speed_part;
    }

    // Default-argument constructor: bits 2 and 4 of mask select the defaults.
    public RGDashBoardMMRotatingSpeedView(Context context, AttributeSet attributeSet, int defStyleAttr, BNContext bNContext, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 6 with a BNContext gives a null AttributeSet and a defStyleAttr of 0,
        // while keeping the BNContext.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr, bNContext);
    }

    // Default-argument constructor: bits 2 and 4 of mask select the defaults.
    public RGDashBoardMMRotatingSpeedView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public RGDashBoardMMRotatingSpeedView(Context context) {
        // Mask 6 on the five-argument overload yields (context, null, 0). That call reaches the
        // four-argument constructor with a null BNContext.
        this(context, null, 0, 6, null);
    }

    public RGDashBoardMMRotatingSpeedView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps attributeSet and forces defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public RGDashBoardMMRotatingSpeedView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, null);
    }

    public RGDashBoardMMRotatingSpeedView(BNContext uiContext, AttributeSet attributeSet) {
        // The Android Context is taken from the BNContext, and the BNContext itself is kept for
        // later service lookups.
        this(uiContext.getContext(), attributeSet, 0, uiContext);
    }

    // Falls back to the superclass when no UI adapter service is available.
    @Override
    public void adaptViewSize(View view, int parentHeight) {
        Intrinsics.checkNotNullParameter(view, "view");
        UiAdapterService uiAdapterService;
        // unit records whether the service handled the call. It stays null only when the context
        // or the service is missing, and in that case the call goes to the superclass instead.
        Unit unit = null;
        BNContext uiContext = getUiContext();
        if (uiContext == null || (uiAdapterService = (UiAdapterService) uiContext.getService("ui_adapter_service")) == null) {
            uiAdapterService = null;
        } else {
            uiAdapterService.adaptViewSize(view, parentHeight);
        }
        if (uiAdapterService != null) {
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            super.adaptViewSize(view, parentHeight);
        }
    }

    // Falls back to the superclass when no UI adapter service is available.
    @Override
    public void adaptTextSize(TextView textView, int parentHeight) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        UiAdapterService uiAdapterService;
        // Same pattern as adaptViewSize: the service sizes the text when present, and the
        // superclass does so when the context or service is missing.
        Unit unit = null;
        BNContext uiContext = getUiContext();
        if (uiContext == null || (uiAdapterService = (UiAdapterService) uiContext.getService("ui_adapter_service")) == null) {
            uiAdapterService = null;
        } else {
            uiAdapterService.adaptTextSize(textView, parentHeight);
        }
        if (uiAdapterService != null) {
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            super.adaptTextSize(textView, parentHeight);
        }
    }

    @Override
    public int getSpeedTextSize(String speed) {
        int speedTextSize;
        Intrinsics.checkNotNullParameter(speed, "speed");
        int textSizeRes = R.dimen.nsdk_rg_dash_board_green_speed_speed_text_size;
        BNContext uiContext = getUiContext();
        // Without the service, the size comes straight from resources through
        // getDimensionPixelOffset, which truncates to an int. With the service, its
        // getDimensionPixelSize is used.
        UiAdapterService uiAdapterService = uiContext != null ? (UiAdapterService) uiContext.getService("ui_adapter_service") : null;
        if (uiAdapterService == null) {
            speedTextSize = getContext().getResources().getDimensionPixelOffset(textSizeRes);
        } else {
            speedTextSize = uiAdapterService.getDimensionPixelSize(textSizeRes);
        }
        return speedTextSize;
    }

    @Override
    public void inflateLayout(Context context, BNContext uiContext) {
        Intrinsics.checkNotNullParameter(context, "context");
        UiAdapterService uiAdapterService = null;
        // uiContext may be null here, and then the superclass inflates the layout.
        if (uiContext != null) {
            uiAdapterService = (UiAdapterService) uiContext.getService("ui_adapter_service");
        }
        if (uiAdapterService == null) {
            super.inflateLayout(context, uiContext);
        } else {
            // Attach is true, so the green-light layout is added to this view directly.
            UiAdapterInflater.ViewAttacher.inflate(uiAdapterService, context, getLayoutId(), this, true, null, 16, null);
        }
    }
}
