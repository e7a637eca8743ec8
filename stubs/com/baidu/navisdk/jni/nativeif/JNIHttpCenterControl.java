// Stand-in for the Baidu navigation engine's JNI HTTP centre (com.baidu.navisdk.jni.nativeif.JNIHttpCenterControl):
// there is no engine or Baidu server here, so every request fails at once through its callback.
package com.baidu.navisdk.jni.nativeif;

public final class JNIHttpCenterControl {
    public static final JNIHttpCenterControl INSTANCE = new JNIHttpCenterControl();

    private JNIHttpCenterControl() {
    }

    public void request(int serverType, int businessType, String extraParamsJson,
                        JNIHttpCenterInterface.IHttpCenterResponseCallback callback) {
        if (callback != null) callback.onFail(serverType, businessType);
    }
}
