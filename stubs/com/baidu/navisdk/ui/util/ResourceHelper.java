// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.util.ResourceHelper (not served): the SDK's
// resources, read from the app (the application context, through utilcode's Utils.getApp()).
package com.baidu.navisdk.ui.util;

import com.blankj.utilcode.util.Utils;

public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static int getDimensionPixelSize(int dimenId) {
        return Utils.getApp().getResources().getDimensionPixelSize(dimenId);
    }
}
