/*
 * Single-method contract that turns an ImageSource into an Android Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapConverter {

    Bitmap convert(ImageSource source);
}
