// Stand-in for the Baidu navigation SDK's account session (com.baidu.navisdk.framework.AccountSession): holds
// the signed-in user's id and token; logged in while a user id is set. The host's home and company addresses are
// those the SDK's common addresses saved (CommonlyAddressImpl, in AddressSaveHelper).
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

    // Obfuscated names the b4nav route-plan service calls.
    private static volatile String lastLocationRequest;

    /** The user's district (city) id. */
    public static int h() { return getCityId(); }

    /** Asks the user to turn on location (car mode). */
    public static void a() { lastLocationRequest = "system"; }

    /** Asks for the location permission for a vehicle type and sub type, from a source. */
    public static void a(int vehicleType, int subVehicleType, String source) { lastLocationRequest = source; }

    public static String getLastLocationRequest() { return lastLocationRequest; }

    // ---- the host app's side of traffic-light cruise (common addresses, schemes, home-page shortcuts) ----
    private static final java.util.List<String> openedSchemes = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final java.util.Set<String> homeShortcuts = new java.util.LinkedHashSet<>();
    private static volatile boolean exiting;

    /** The user's home address in the host app (as CommonlyAddressImpl saved it); null when none is set. */
    public static android.os.Bundle getHomeAddr() {
        return toBundle(com.baidu.baidumaps.ugc.commonplace.AddressSaveHelper.getInstance().getHomeAddress());
    }

    public static android.os.Bundle getCompanyAddr() {
        return toBundle(com.baidu.baidumaps.ugc.commonplace.AddressSaveHelper.getInstance().getCompanyAddress());
    }

    private static android.os.Bundle toBundle(com.baidu.baidumaps.ugc.commonplace.AddressSaveHelper.AddressItem item) {
        if (item == null) return null;
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("addr", item.addr);
        bundle.putString("geo", item.geo);
        bundle.putString("uid", item.uid);
        return bundle;
    }

    /** The host has no Baidu Maps pages: a scheme the SDK asks it to open is kept (see getOpenedSchemes). */
    public static void openScheme(String scheme) {
        if (scheme != null) openedSchemes.add(scheme);
    }

    public static void openUrl(android.os.Bundle bundle) {
        if (bundle != null) openScheme(bundle.getString("url"));
    }

    public static java.util.List<String> getOpenedSchemes() {
        return openedSchemes;
    }

    public static synchronized boolean hasAddedToHome(String name, int id) {
        return homeShortcuts.contains(name + "#" + id);
    }

    public static synchronized int getMoreCount() {
        return homeShortcuts.size();
    }

    public static void addToHome(String name, int id, com.baidu.navisdk.framework.interfaces.AddToHomeCallback callback) {
        synchronized (AccountSession.class) {
            homeShortcuts.add(name + "#" + id);
        }
        if (callback != null) callback.onGoToMyHome(true, null);
    }

    public static void setExiting(boolean value) {
        exiting = value;
    }

    public static boolean isExiting() {
        return exiting;
    }

    /** The destination-recommendation panel belongs to the Baidu Maps app: nothing to close here. */
    public static void closeDestRecPanel() {
    }

    /** The foldable's outer screen has taken the guidance. */
    public static void onFlipOuterScreen() {
    }
}
