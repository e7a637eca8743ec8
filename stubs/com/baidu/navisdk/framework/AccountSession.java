// Stand-in for the Baidu navigation SDK's account session (com.baidu.navisdk.framework.AccountSession): holds
// the signed-in user's id and token; logged in while a user id is set.
package com.baidu.navisdk.framework;

public final class AccountSession {
    private static volatile String uid;
    private static volatile String token;

    private AccountSession() { }

    public static void set(String newUid, String newToken) {
        uid = newUid;
        token = newToken;
    }

    public static boolean isLoggedIn() {
        return uid != null && !uid.isEmpty();
    }

    public static String getUid() {
        return uid;
    }

    public static String getToken() {
        return token;
    }

    /** The stand-in engine is ready at once: the listener hears start and success right away. */
    public static void addInitListener(android.content.Context context,
            com.baidu.navisdk.framework.interfaces.IBNLogicEngineListener listener) {
        if (listener == null) return;
        listener.initStart();
        listener.initSuccess(false);
    }

    /** As addInitListener, for a page registered under its key. */
    public static void registerListener(String key,
            com.baidu.navisdk.framework.interfaces.IBNLogicEngineListener listener) {
        addInitListener(null, listener);
    }

    private static volatile int cityId;
    private static volatile boolean duplexMode;

    /** The city the user is in (Baidu city id; 0 while unknown). */
    public static int getCityId() {
        return cityId;
    }

    public static void setCityId(int id) {
        cityId = id;
    }

    /** Whether the voice assistant keeps listening while it speaks (full duplex). */
    public static boolean isDuplexMode() {
        return duplexMode;
    }

    /** The SDK's debug dialog; the stand-in has none to show. */
    public static void showDebugDialog() {
    }
}
