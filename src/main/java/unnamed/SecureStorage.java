package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SecureStorage {
    /**
     * Returns null for a null context, an empty name or key, a missing value, or any failure while
     * reading or decrypting. The class lock serialises reads and writes.
     */
    public static String readSecureString(Context context, String str, String str2) {
        synchronized (SecureStorage.class) {
            if (context != null && !StringUtils2.isEmpty(str) && !StringUtils2.isEmpty(str2)) {
                try {
                    String stored = context.getSharedPreferences(str, Context.MODE_PRIVATE).getString(str2, "");
                    if (StringUtils2.isEmpty(stored)) {
                        return null;
                    }
                    return CryptoUtils.decrypt(CryptoUtils.getKey(), stored);
                } catch (Throwable unused) {
                }
            }
            return null;
        }
    }

    /**
     * Stores the encrypted value under key str2 in str. On bad arguments or any failure it does
     * nothing, without signalling.
     */
    public static void writeSecureString(Context context, String str, String str2, String str3) {
        synchronized (SecureStorage.class) {
            if (!StringUtils2.isEmpty(str) && !StringUtils2.isEmpty(str2) && context != null) {
                try {
                    String encrypted = CryptoUtils.encrypt(CryptoUtils.getKey(), str3);
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put(str2, encrypted);
                    context.getSharedPreferences(str, Context.MODE_PRIVATE).edit().putString(str2, hashMap.get(str2)).apply();
                } catch (Throwable unused) {
                }
            }
        }
    }
}
