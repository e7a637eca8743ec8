// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.smallscreen.utils.SmallScreenUtils (not served):
// sizes for the small-screen guidance, through the page's UI adapter.
package com.baidu.navisdk.pronavi.smallscreen.utils;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public final class SmallScreenUtils {
    public static final SmallScreenUtils INSTANCE = new SmallScreenUtils();

    private SmallScreenUtils() {
    }

    public int getDimen(UiContext uiContext, int dimenId) {
        return uiContext.getUiAdapter().getDimensionPixelSize(dimenId);
    }
}
