// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.dashboard.uiframe.DashBoardUiContext (not
// served): the UI context of the dashboard guidance screen; its host context is the activity's.
package com.baidu.navisdk.pronavi.dashboard.uiframe;

import android.content.Context;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class DashBoardUiContext extends UiContext {
    public DashBoardUiContext(Context context) {
        super(context);
    }

    public Context getHostContext() {
        return getContext();
    }
}
