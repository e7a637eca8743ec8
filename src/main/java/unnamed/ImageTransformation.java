/*
 * A transformation of an a52 resource toward a target width and height that can also feed a
 * digest.
 */
package unnamed;

import android.content.Context;

public interface ImageTransformation<T> extends DigestUpdater {
    a52<T> transform(Context context, a52<T> resource, int outWidth, int outHeight);
}
