/*
 * A transformation that changes nothing. transform returns the resource it was given, whatever
 * width and height are asked for. updateDigest writes no bytes, so this transformation adds
 * nothing to a digest.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements ImageTransformation<T> {
    public static final ImageTransformation<?> instance = new IdentityTransformation<>();

    public static <T> IdentityTransformation<T> getInstance() {
        // One shared instance serves every T; the unchecked cast holds because transform only
        // hands back its argument.
        return (IdentityTransformation<T>) instance;
    }

    @Override
    public a52<T> transform(Context context, a52<T> resource, int width, int height) {
        return resource;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {}
}
