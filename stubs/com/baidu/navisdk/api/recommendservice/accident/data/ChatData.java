// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.accident.data.ChatData (not served): drivers' messages about an event.
package com.baidu.navisdk.api.recommendservice.accident.data;

import java.util.List;

public class ChatData {
    public List<String> messages;

    public List<String> getMessages() {
        return messages;
    }
}
