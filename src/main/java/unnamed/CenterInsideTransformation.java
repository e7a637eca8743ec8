/*
 * Bitmap transformation that passes the reusable bitmap pool, source bitmap and target size to
 * CenterInsideHelper.centerInside, and marks disk cache keys with a fixed id string.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterInsideTransformation extends BitmapTransformBase {

    // 磁盘缓存键使用的标识
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterInside";
    /**
     * Encoded once with CacheKeys.CHARSET, so updateDiskCacheKey feeds the same bytes into every
     * digest.
     */
    public static final byte[] ID_BYTES = ID.getBytes(CacheKeys.CHARSET);

    @Override
    public Bitmap transform(BitmapReusePool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return CenterInsideHelper.centerInside(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // The class has no fields, so all instances are equal and share the constant hash below.
        return o instanceof CenterInsideTransformation;
    }

    @Override
    public int hashCode() {
        return -670243078;
    }
}
