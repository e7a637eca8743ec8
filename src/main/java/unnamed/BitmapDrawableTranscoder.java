/*
 * Turns a bitmap resource holder into a drawable holder by passing the stored Resources and the
 * source holder to LazyDrawableResources.obtain.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapDrawableTranscoder implements Transcoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        this.resources = safeIter2.checkNotNull(resources);
    }

    @Override
    public ResourceHolder<BitmapDrawable> transcode(ResourceHolder<Bitmap> toTranscode, TranscodeOptions options) {
        // The options argument is not read, so every call is built from the same Resources.
        return LazyDrawableResources.obtain(this.resources, toTranscode);
    }
}
