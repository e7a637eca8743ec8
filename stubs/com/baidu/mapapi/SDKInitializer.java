// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (not served): initialising needs the privacy
// consent first (as in the SDK); the proxy settings are kept for the SDK's HTTP client.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {
    public static String proxyHost;
    public static int proxyPort;
    public static String proxyType;
    public static String proxyUsername;
    public static String proxyPassword;
    private static boolean agreePrivacy;
    private static boolean initialized;
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) throws BaiduMapSDKException {
        if (!agreePrivacy) throw new BaiduMapSDKException("not agree privacyMode");
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
