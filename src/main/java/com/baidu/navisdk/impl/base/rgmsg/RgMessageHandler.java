/*
 * Base handler that ignores every message; subclasses override handleMessage.
 */
package com.baidu.navisdk.impl.base.rgmsg;

import android.os.Message;

public class RgMessageHandler {
    public void handleMessage(Message msg) {
        // No-op by default.
    }
}
