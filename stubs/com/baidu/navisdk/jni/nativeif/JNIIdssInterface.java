// Stand-in for the Baidu navigation engine's com.baidu.navisdk.jni.nativeif.JNIIdssInterface (not served): the reply
// callback of a native IDSS request.
package com.baidu.navisdk.jni.nativeif;

public final class JNIIdssInterface {
    private JNIIdssInterface() { }

    public interface IdssResponseCallback {
        void onFail(int requestType, int errorCode);

        void onSuccess(int requestType, int errorCode, byte[] content);
    }
}
