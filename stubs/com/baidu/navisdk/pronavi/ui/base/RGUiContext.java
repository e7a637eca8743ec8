// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.base.RGUiContext (not served): the UI
// context of the route-guidance (car, truck) screen.
package com.baidu.navisdk.pronavi.ui.base;

import android.content.Context;

public class RGUiContext extends UiContext {
    public RGUiContext(Context context) {
        super(context);
    }
}
