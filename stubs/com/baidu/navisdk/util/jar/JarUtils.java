// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.jar.JarUtils (not served): the SDK's resources,
// which here are the app's own (the application context, through utilcode's Utils.getApp()).
package com.baidu.navisdk.util.jar;

import android.content.res.Resources;

import com.blankj.utilcode.util.Utils;

public final class JarUtils {
    private JarUtils() {
    }

    public static Resources getResources() {
        return Utils.getApp().getResources();
    }
}
