// Part of the stand-in for the Baidu navigation SDK's guidance UI context (not served): the guide controller a
// frame initialises with the page's context and start parameters when it is shown.
package com.baidu.navisdk.pronavi.ui.base;

public class RGGuideController {
    private android.content.Context context;
    private android.os.Bundle params;

    public void init(android.content.Context context, android.os.Bundle params) {
        this.context = context;
        this.params = params;
    }

    public android.os.Bundle getParams() {
        return params;
    }
}
