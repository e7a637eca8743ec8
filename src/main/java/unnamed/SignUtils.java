package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * appverify signature: lowercase hex SHA-256 of the signed text (appId:appKey:millis), so the
 * receiver, which knows appKey, rebuilds and compares it.
 */
public class SignUtils {

    public static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("sign failed", e);
        }
    }
}
