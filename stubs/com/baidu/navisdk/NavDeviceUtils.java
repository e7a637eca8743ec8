// Stand-in for the Baidu navigation SDK's product-profile flags (com.baidu.navisdk.NavDeviceUtils): this build is
// the open SDK inside a phone app (not the Baidu Maps app, not a car head unit), so every flag answers for that
// profile. c() and f() are the obfuscated forms of "is the map app" and "is a large screen".
package com.baidu.navisdk;

public final class NavDeviceUtils {
    private NavDeviceUtils() { }

    public static boolean isSdkMode() { return true; }
    public static boolean isMapApp() { return false; }
    public static boolean c() { return isMapApp(); }
    public static boolean isLargeScreen() { return false; }
    public static boolean f() { return isLargeScreen(); }
    public static boolean isTalos() { return false; }
    public static boolean isFullVersion() { return false; }
    public static boolean isDefaultPreferMode() { return true; }
    public static boolean isFeatureDisabled() { return false; }
    public static boolean isOnwaySearchEnabled() { return false; }
    public static boolean isXDEnabled() { return false; }
    /** The SDK stores voice settings under the "voice_setting_*" keys. */
    public static boolean usesVoiceSettingKeys() { return true; }
}
