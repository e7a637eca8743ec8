// Stand-in for the Baidu navigation engine's JNI HTTP centre callback types (com.baidu.navisdk.jni.nativeif.JNIHttpCenterInterface).
package com.baidu.navisdk.jni.nativeif;

import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

public final class JNIHttpCenterInterface {
    public interface IHttpCenterResponseCallback {
        void onFail(int serverType, int businessType);

        void onSuccess(int serverType, int businessType, byte[] pb) throws InvalidProtocolBufferMicroException;
    }

    private JNIHttpCenterInterface() {
    }
}
