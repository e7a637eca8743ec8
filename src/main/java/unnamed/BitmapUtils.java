/*
 * Decodes image files at reduced size, and reads and applies their EXIF rotation.
 * decodeSampledBitmap first reads only the bounds. It then uses calculateTargetSize,
 * calculateScale and calculateSampleSize to pick a power-of-two sample size and decodes again with
 * it. getExifRotation and rotateBitmap are used separately: the first turns the orientation tag
 * into degrees, and the second returns a bitmap rotated by that angle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;

public class BitmapUtils {
    /**
     * Shared Universal Image Loader options: reset the view before loading, cache in memory and on
     * disk, scale exactly, decode as RGB_565 and fade in over 300 ms.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass fills only outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(path, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        int[] targetSize = calculateTargetSize(srcWidth, srcHeight, width, height);
        float scale = calculateScale(srcWidth, srcHeight, targetSize[0], targetSize[1]);
        // Example: a 4000x3000 file asked for at 1000x1000 gives scale max(0.25, 0.333) and a
        // scaled size of 1333x1000. calculateSampleSize then returns 2, so the decode yields about
        // 2000x1500.
        if (scale != 0.0f) {
            height = (int) (((float) srcHeight) * scale);
            width = (int) (((float) srcWidth) * scale);
        } else {
            height = srcHeight;
            width = srcWidth;
        }
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        int sampleSize = calculateSampleSize(srcWidth, srcHeight, width, height);
        options.inSampleSize = sampleSize;
        // The decoded size comes from inSampleSize; outWidth and outHeight are outputs that the
        // decode overwrites.
        options.outWidth = width;
        options.outHeight = height;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int getExifRotation(String path) {
        int rotation;
        try {
            // Every other orientation, including mirrored ones and a missing tag (normal), maps to
            // 0. An IOException also gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                    rotation = orientation != ExifInterface.ORIENTATION_ROTATE_270 ? 0 : 270;
                } else {
                    rotation = 90;
                }
            } else {
                rotation = 180;
            }
            return rotation;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        Logger6.debug("angle2=" + angle);
        // The last argument turns on filtering, so the rotated pixels are smoothed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Largest power of two that still keeps the decoded size at or above the target.
    public static int calculateSampleSize(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
        // For 4000x3000 to 1333x1000 the ratios are about 3.0007 and 3.0. Starting from min 3.0,
        // the loop doubles 1 to 2, stops before 4 and returns 2.
        double min = Math.min((double) srcWidth / targetWidth, (double) srcHeight / targetHeight);
        float size = 1.0f;
        while (true) {
            float doubled = 2.0f * size;
            if (!(doubled <= min)) {
                return (int) size;
            }
            size = doubled;
        }
    }

    public static float calculateScale(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
        // A zero source side returns 1 instead of an infinite ratio.
        if (srcWidth == 0 || srcHeight == 0) {
            return 1.0f;
        }
        float scaleX = ((float) targetWidth) / ((float) srcWidth);
        float scaleY = ((float) targetHeight) / ((float) srcHeight);
        // The larger ratio is kept, so the scaled image covers both target sides and matches one
        // of them exactly.
        return scaleX > scaleY ? scaleX : scaleY;
    }

    // Falls back to the source size and caps each side at 2048.
    public static int[] calculateTargetSize(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
        int[] size = new int[2];
        if (targetWidth <= 0) {
            targetWidth = srcWidth;
        }
        if (targetHeight <= 0) {
            targetHeight = srcHeight;
        }
        // Example: a 4096x3072 source with no requested size starts as 4096x3072. The width cap
        // scales the height by 2048/4096 to 1536, giving 2048x1536, and the height cap then does
        // not apply.
        if (targetWidth > 2048) {
            targetHeight = (int) (((float) targetHeight) * (2048.0f / ((float) srcWidth)));
            targetWidth = 2048;
        }
        if (targetHeight > 2048) {
            targetWidth = (int) (((float) targetWidth) * (2048.0f / ((float) srcHeight)));
            targetHeight = 2048;
        }
        size[0] = targetWidth;
        size[1] = targetHeight;
        return size;
    }
}
