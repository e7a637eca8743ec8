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

    private OpenSdk openSdk;
    private HighwayDataListener highwayDataListener;

    /** The open SDK host told of guidance updates; null when none is set. */
    public OpenSdk obtainOpenSdk() {
        return openSdk;
    }

    public void setOpenSdk(OpenSdk sdk) {
        openSdk = sdk;
    }

    public HighwayDataListener getHighwayDataListener() {
        return highwayDataListener;
    }

    public void setHighwayDataListener(HighwayDataListener listener) {
        highwayDataListener = listener;
    }
}
