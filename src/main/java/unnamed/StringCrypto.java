package unnamed;

/**
 * Encryption of strings kept in SharedPreferences. An empty or unreadable stored value reads as "".
 */
public class StringCrypto {

    public static final String PREFS_KEY = "nbport-prefs-store";

    public static String encrypt(String value) {
        return CryptoUtils.encrypt(PREFS_KEY, value);
    }

    public static String decrypt(String stored) {
        if (stored == null || stored.isEmpty()) {
            return "";
        }
        try {
            return CryptoUtils.decrypt(PREFS_KEY, stored);
        } catch (IllegalStateException | IllegalArgumentException e) {
            return "";
        }
    }
}
