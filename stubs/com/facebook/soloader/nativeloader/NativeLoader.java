// Stand-in for SoLoader's com.facebook.soloader.nativeloader.NativeLoader (not served here): the process's native
// library loader, set once.
package com.facebook.soloader.nativeloader;

public final class NativeLoader {
    private static NativeLoaderDelegate delegate;

    private NativeLoader() {
    }

    public static synchronized boolean isInitialized() {
        return delegate != null;
    }

    public static synchronized void init(NativeLoaderDelegate d) {
        if (delegate == null) delegate = d;
    }

    public static boolean loadLibrary(String shortName) {
        NativeLoaderDelegate d;
        synchronized (NativeLoader.class) {
            d = delegate;
        }
        return d != null && d.loadLibrary(shortName, 0);
    }
}
