// Stand-in for SoLoader's com.facebook.soloader.nativeloader.SystemDelegate (not served here): loads native
// libraries through System.loadLibrary.
package com.facebook.soloader.nativeloader;

public class SystemDelegate implements NativeLoaderDelegate {
    @Override
    public boolean loadLibrary(String shortName, int flags) {
        System.loadLibrary(shortName);
        return true;
    }
}
