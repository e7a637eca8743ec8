/*
 * Progress view whose layout is inflated through a UI adapter service looked up from the BNContext
 * it is built with. Every constructor funnels into the three-argument one. That constructor passes
 * the context's Android Context to the base class, stores uiContext and then runs setup, so
 * inflation and initView happen during construction.
 */
package com.baidu.navisdk.pronavi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.context.BNContext;
import com.baidu.navisdk.ui.adapter.UiAdapterInflater;
import com.baidu.navisdk.ui.widget.BNBackgroundProgressView;
import com.baidu.navisdk.ui.UiAdapterService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RGBackgroundProgressView extends BNBackgroundProgressView {

    @NotNull
    private final BNContext uiContext;
    public RGBackgroundProgressView(@NotNull BNContext uiContext) {
        this(uiContext, null);
    }

    public RGBackgroundProgressView(@NotNull BNContext uiContext, @Nullable AttributeSet attrs) {
        this(uiContext, attrs, 0);
    }

    public RGBackgroundProgressView(@NotNull BNContext uiContext, @Nullable AttributeSet attrs,
                                    int defStyle) {
        super(uiContext.getContext(), attrs, defStyle);
        // Must precede setup, which reads uiContext.
        this.uiContext = uiContext;
        setup();
    }

    public final void inflateLayout(@NotNull Context context, @NotNull BNContext uiContext) {
        UiAdapterService uiAdapterService = (UiAdapterService) uiContext.getService("ui_adapter_service");
        // Without the service nothing is inflated, but setup still calls initView.
        if (uiAdapterService != null) {
            // Mask 16 leaves the last optional argument at its default
            UiAdapterInflater.Companion.inflate(uiAdapterService, context, layoutId(), this, true, null, 16, null);
        }
    }

    public final void setup() {
        inflateLayout(uiContext.getContext(), uiContext);
        initView();
    }
}
