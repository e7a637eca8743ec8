// Stand-in for the Baidu map engine's message handler (com.baidu.mapautosdk.vi.MsgHandler): an
// android.os.Handler that VMsgDispatcher forwards engine messages to.
package com.baidu.mapautosdk.vi;

import android.os.Handler;
import android.os.Looper;

public abstract class MsgHandler extends Handler {
    public MsgHandler(Looper looper) {
        super(looper);
    }
}
