/*
 * Computes MD5 hashes: md5OfString encodes text as UTF-8 and hashes it through md5OfBytes, each
 * call gets a new MessageDigest, and getDigest turns an unknown algorithm name into an unchecked
 * IllegalArgumentException.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils2 {

    public static MessageDigest getDigest(final String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static MessageDigest getMd5Digest() {
        return getDigest("MD5");
    }

    public static byte[] md5OfString(String str) {
        return md5OfBytes(str.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static byte[] md5OfBytes(byte[] bytes) {
        return getMd5Digest().digest(bytes);
    }
}
