// Stand-in for the Baidu navigation SDK's message-hearing logic model of a guidance service
// (com.baidu.navisdk.pronavi.logic.base.ReservedStub, an obfuscated name): the service hands it each message it hears.
package com.baidu.navisdk.pronavi.logic.base;

import android.os.Message;

public class ReservedStub {
    public void onMessage(Message message) {
    }
}
