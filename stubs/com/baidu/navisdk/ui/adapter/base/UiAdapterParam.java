// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.adapter.base.UiAdapterParam (not served): how a page's
// UI adapter scales: its scene, host, whether it adapts to a small screen and its (width, effect) scale factors.
package com.baidu.navisdk.ui.adapter.base;

import kotlin.Pair;

public class UiAdapterParam {
    private final String scene;
    private final String host;
    private final boolean smallScreen;
    private final Pair<Float, Float> scaleFactors;

    public UiAdapterParam(String scene, String host, boolean smallScreen, Pair<Float, Float> scaleFactors) {
        this.scene = scene;
        this.host = host;
        this.smallScreen = smallScreen;
        this.scaleFactors = scaleFactors;
    }

    public String getScene() { return scene; }
    public String getHost() { return host; }
    public boolean isSmallScreen() { return smallScreen; }
    public Pair<Float, Float> getScaleFactors() { return scaleFactors; }
}
