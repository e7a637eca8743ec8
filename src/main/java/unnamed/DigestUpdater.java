package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Ensures that {@link #hashCode} and {@link #equals} are implemented, and provides a method for
 * updating a given digest with data representing the object implementing this interface.
 */
public interface DigestUpdater {
    /**
     * Charset to use when calculating digests for {@link String} instances.
     */
    Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Updates given digest with data from this object
     *
     * @param messageDigest Digest to update
     */
    void updateDigest(MessageDigest messageDigest);

    /**
     * Returns hash code of an object
     *
     * @return Hash code
     */
    @Override
    int hashCode();

    /**
     * Compares two objects
     *
     * @param o Other object
     * @return {@code true} if equal, {@code false} otherwise
     */
    @Override
    boolean equals(Object o);
}
