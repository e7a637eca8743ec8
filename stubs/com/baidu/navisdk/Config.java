// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.Config (not served): build switches; bitmaps are left to
// the garbage collector (not recycled by hand).
package com.baidu.navisdk;

public final class Config {
    public static boolean isRecycleBitmap = false;

    private Config() {
    }
}
