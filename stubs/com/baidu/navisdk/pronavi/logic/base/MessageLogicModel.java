// Stand-in for the Baidu navigation SDK's message-hearing logic model of a guidance service: the service hands it
// each message it hears.
package com.baidu.navisdk.pronavi.logic.base;

import android.os.Message;

public class MessageLogicModel {
    public void onMessage(Message message) {
    }
}
