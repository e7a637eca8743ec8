// Stand-in for the Baidu navigation SDK's material listener (com.baidu.navisdk.api.material.interfaces.
// MaterialListener): prepared and bound to the native side before registration, which then knows it by its
// native pointer.
package com.baidu.navisdk.api.material.interfaces;

public interface MaterialListener {
    void prepare();

    void bindNative();

    long getNativePtr();
}
