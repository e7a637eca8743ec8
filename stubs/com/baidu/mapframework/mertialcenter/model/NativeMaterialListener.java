// Stand-in for the Baidu map framework's native material listener (com.baidu.mapframework.mertialcenter.model.
// NativeMaterialListener): identified by its native listener pointer, so two wrappers of one listener are equal.
package com.baidu.mapframework.mertialcenter.model;

public class NativeMaterialListener {
    private long nativeListenerPtr;

    public void setNativeListenerPtr(long ptr) {
        nativeListenerPtr = ptr;
    }

    public long getNativeListenerPtr() {
        return nativeListenerPtr;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NativeMaterialListener && ((NativeMaterialListener) o).nativeListenerPtr == nativeListenerPtr;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(nativeListenerPtr);
    }
}
