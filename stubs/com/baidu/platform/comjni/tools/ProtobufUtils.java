// Stand-in for the Baidu map SDK's com.baidu.platform.comjni.tools.ProtobufUtils (not served): parses bytes as the
// protobuf-micro message named by its simple class name (in com.baidu.entity.pb); null when unknown or unreadable.
package com.baidu.platform.comjni.tools;

import com.google.protobuf.micro.MessageMicro;

public final class ProtobufUtils {
    private ProtobufUtils() { }

    public static MessageMicro getMessageLite(String simpleName, byte[] data) {
        if (simpleName == null || data == null) return null;
        try {
            Class<?> type = Class.forName("com.baidu.entity.pb." + simpleName);
            MessageMicro message = (MessageMicro) type.getDeclaredConstructor().newInstance();
            message.mergeFrom(data);
            return message;
        } catch (Exception e) {
            return null;
        }
    }
}
