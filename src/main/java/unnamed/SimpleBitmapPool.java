/*
 * A BitmapCache that keeps nothing. get and create both allocate a new Bitmap, release recycles it
 * at once, and trimMemory and clear have nothing to drop.
 */
package unnamed;

import android.graphics.Bitmap;

public class SimpleBitmapPool implements BitmapCache {

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return create(width, height, config);
  }

  @Override
  public Bitmap create(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public void release(Bitmap bitmap) {
    // A released bitmap is recycled immediately, so callers must not use it afterwards.
    bitmap.recycle();
  }

  @Override
  public void trimMemory(int level) {}

  @Override
  public void clear() {}
}
