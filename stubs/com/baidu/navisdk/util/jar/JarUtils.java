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

    public static android.view.View preloadInflate(android.content.Context context, int layoutId, android.view.ViewGroup root, boolean attach) {
        return android.view.LayoutInflater.from(context).inflate(layoutId, root, attach);
    }
}
