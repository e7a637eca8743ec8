// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.accident.ChatDataCallback (not served): told of the drivers' messages about an event.
package com.baidu.navisdk.api.recommendservice.accident;

import com.baidu.navisdk.api.recommendservice.accident.data.ChatData;

public interface ChatDataCallback {
    void onChatDataUpdate(ChatData chatData);
}
