package unnamed;

/**
 * Encryption of request and response payloads, used when AppConstants asks for encrypted traffic.
 */
public class CipherUtils {

    public static final String PAYLOAD_KEY = "nbport-payload";

    public static String encrypt(String plainText) {
        return CryptoUtils.encrypt(PAYLOAD_KEY, plainText);
    }

    public static String decrypt(String cipherText) {
        return CryptoUtils.decrypt(PAYLOAD_KEY, cipherText);
    }
}
