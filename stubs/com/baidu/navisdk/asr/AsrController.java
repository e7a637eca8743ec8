// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.asr.AsrController (not served): holds the guidance
// page's voice-assistant listener while the page has one.
package com.baidu.navisdk.asr;

import com.baidu.navisdk.asr.listener.AsrStateListener;

public final class AsrController {
    private static final AsrController INSTANCE = new AsrController();
    private volatile AsrStateListener rgAsrListener;

    private AsrController() { }

    public static AsrController getInstance() {
        return INSTANCE;
    }

    public void setRGAsrListener(AsrStateListener listener) {
        rgAsrListener = listener;
    }

    public void removeRGAsrListener() {
        rgAsrListener = null;
    }
}
