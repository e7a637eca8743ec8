package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

/**
 * Utility class for drawable loading.
 */
public class DrawableDecoder {
    /**
     * Decode drawable from base64 string with specific dpi.
     *
     * @return drawable, null if there was any error
     */
    public static Drawable decodeDrawable(String base64Str, Context context, int dpi) {
        Drawable drawable = null;
        ByteArrayInputStream inputStream = null;
        try {
            byte[] bytes = android.util.Base64.decode(base64Str, android.util.Base64.DEFAULT);
            inputStream = new ByteArrayInputStream(bytes);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // dpi of 0 or less is treated as 240. The bitmap is scaled by target/source density;
            // for example, 480 data on a 240 dpi screen decodes at half size.
            options.inDensity = dpi > 0 ? dpi : DisplayMetrics.DENSITY_HIGH;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            // decodeStream returns null for bytes it cannot decode. A drawable is still built
            // around that null.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable throwable) {
            // the drawable made so far, if any, is returned
        } finally {
            closeQuietly(inputStream);
        }
        return drawable;
    }

    /**
     * Decode drawable from base64 string with fixed dpi.
     *
     * @return drawable, null if there was any error
     */
    public static Drawable loadDrawable(String base64Str, Context context) {
        // The data is taken as 480 dpi.
        return decodeDrawable(base64Str, context, DisplayMetrics.DENSITY_XXHIGH);//for xx high density
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            // ignored
        }
    }
}
