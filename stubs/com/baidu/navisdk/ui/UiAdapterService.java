// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.UiAdapterService (not served): the UI adapter as a
// page service (BNContext.getService("ui_adapter_service")); it is the UiAdapterInflater stand-in.
package com.baidu.navisdk.ui;

import android.content.Context;

import com.baidu.navisdk.ui.adapter.UiAdapterInflater;

public class UiAdapterService extends UiAdapterInflater {
    public UiAdapterService(Context context) {
        super(context);
    }

    private volatile boolean dayMode = true;
    private volatile String style = "DAY";

    /** The service for a context, from its layout parameters (the server's layout overrides are not used). */
    public static UiAdapterService create(com.baidu.navisdk.context.BNContext owner, int orientation,
            com.baidu.navisdk.ui.adapter.base.UiAdapterParams params, java.util.Map<String, Object> layoutMap,
            boolean layoutEnabled) {
        return new UiAdapterService(params.getContext());
    }

    public void updateDayMode(boolean day) {
        dayMode = day;
    }

    public boolean isDayMode() {
        return dayMode;
    }

    public void updateStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }

    public void onDestroy() {
    }

    /** The service of a guidance UI context (RGDefaultPage), from its adapter parameters; the cloud map is not used. */
    public static UiAdapterService create(com.baidu.navisdk.pronavi.ui.base.UiContext owner, String host,
            com.baidu.navisdk.ui.adapter.base.UiAdapterParam param, Object adapterMap, boolean followUserSetting) {
        return new UiAdapterService(owner.getContext());
    }
}
