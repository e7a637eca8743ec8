package unnamed;

import android.text.TextUtils;
import android.util.Base64;

/**
 * Encodes the MDM server address for the preferences, and decodes what the server sends encrypted with a
 * shared key (the token update and re-activation answers): Base64 of CryptoUtil's AES.
 */
public class HostEncoder {

    private static final String STORAGE_KEY = "emm3.0";

    public static String encode(String host) {
        return encodeWithKey(host, STORAGE_KEY);
    }

    public static String decode(String encoded) {
        return decodeWithKey(encoded, STORAGE_KEY);
    }

    public static String encodeWithKey(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encodeToString(CryptoUtil.encrypt(text.getBytes("UTF-8"), key), Base64.NO_WRAP);
        } catch (Exception e) {
            LogWriter.logException("HostEncoder.encode", e);
            return null;
        }
    }

    /** The decoded text; "" for an empty or unreadable input. */
    public static String decodeWithKey(String encoded, String key) {
        if (TextUtils.isEmpty(encoded) || TextUtils.isEmpty(encoded.trim())) {
            return "";
        }
        try {
            byte[] data = Base64.decode(encoded.trim(), Base64.DEFAULT);
            return new String(CryptoUtil.decrypt(data, data.length, key), "UTF-8");
        } catch (Exception e) {
            LogWriter.logException("HostEncoder.decode", e);
            return "";
        }
    }
}
