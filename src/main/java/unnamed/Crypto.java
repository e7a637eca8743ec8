package unnamed;

/**
 * Password encryption for the network: login, SMS code, registration and password change send
 * Crypto.encrypt(password). The server recovers the password with Crypto.decrypt.
 */
public class Crypto {

    public static final String PASSWORD_KEY = "nbport-password-transport";

    public static String encrypt(String password) {
        return CryptoUtils.encrypt(PASSWORD_KEY, password);
    }

    public static String decrypt(String encrypted) {
        return CryptoUtils.decrypt(PASSWORD_KEY, encrypted);
    }
}
