// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.RouteGuideController (not served): the
// guidance controller; it gives the guidance page's model provider (the UI context of the shown guidance page).
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.pageframe.ui.ModelProvider;

public class RouteGuideController {
    private static final RouteGuideController INSTANCE = new RouteGuideController();
    private volatile ModelProvider modelProvider;

    public static RouteGuideController getInstance() {
        return INSTANCE;
    }

    public ModelProvider getModelProvider() {
        return modelProvider;
    }

    public void setModelProvider(ModelProvider provider) {
        modelProvider = provider;
    }
}
