// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.interfaces.InterfaceProvider (not served): the
// SDK's registry of cross-page services; the guidance page sets its ProNaviService while it exists.
package com.baidu.navisdk.framework.interfaces;

import com.baidu.navisdk.framework.interfaces.pronavi.ProNaviService;

public final class InterfaceProvider {
    private static final InterfaceProvider INSTANCE = new InterfaceProvider();
    private volatile ProNaviService proNaviService;

    public static InterfaceProvider getInstance() {
        return INSTANCE;
    }

    public ProNaviService getProNaviService() {
        return proNaviService;
    }

    public void setProNaviService(ProNaviService service) {
        proNaviService = service;
    }
}
