// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.adapter.UiAdapterScreenUtil (not served): the screen
// measures of the adapted (small-screen, dashboard) guidance frames; it hands on to ScreenUtil.
package com.baidu.navisdk.ui.adapter;

public class UiAdapterScreenUtil {
    public com.baidu.navisdk.util.common.ScreenUtil getScreenUtil() {
        return com.baidu.navisdk.util.common.ScreenUtil.getInstance();
    }
}
