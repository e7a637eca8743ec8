/*
 * Stores string values in private SharedPreferences, encrypted on write and decrypted on read with
 * the key from CryptoUtils. Both methods hold the class lock. Invalid arguments or any thrown
 * error become a null read or a write that does nothing.
 */
package unnamed;

import android.content.Context;

public class SecureStorage {
    public static String readSecureString(Context context, String prefsName, String key) {
        // The class-level lock serializes reads and writes from both methods within this process.
        synchronized (SecureStorage.class) {
            if (context != null && !StringUtils2.isEmpty(prefsName) && !StringUtils2.isEmpty(key)) {
                try {
                    // A missing key and a stored empty string both return null before any
                    // decryption is tried.
                    String stored = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
                    if (StringUtils2.isEmpty(stored)) {
                        return null;
                    }
                    // A decryption or key failure is caught below and turns into the null return.
                    return CryptoUtils.decrypt(CryptoUtils.getKey(), stored);
                } catch (Throwable unused) {
                }
            }
            return null;
        }
    }

    /**
     * Stores the encrypted value under key in prefsName. On bad arguments or any failure it does
     * nothing, without signalling.
     */
    public static void writeSecureString(Context context, String prefsName, String key, String value) {
        synchronized (SecureStorage.class) {
            if (!StringUtils2.isEmpty(prefsName) && !StringUtils2.isEmpty(key) && context != null) {
                try {
                    String encrypted = CryptoUtils.encrypt(CryptoUtils.getKey(), value);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a following read sees the value.
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, encrypted).apply();
                } catch (Throwable unused) {
                }
            }
        }
    }
}
