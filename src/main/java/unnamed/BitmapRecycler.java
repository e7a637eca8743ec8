package unnamed;

import android.graphics.Bitmap;

public class BitmapRecycler {

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
