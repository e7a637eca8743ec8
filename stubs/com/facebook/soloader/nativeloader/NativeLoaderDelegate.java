// Stand-in for SoLoader's com.facebook.soloader.nativeloader.NativeLoaderDelegate (not served here): loads a native
// library by name.
package com.facebook.soloader.nativeloader;

public interface NativeLoaderDelegate {
    boolean loadLibrary(String shortName, int flags);
}
