/*
 * Picks the ImageView target for a requested class. Exactly Bitmap gets a BitmapViewTarget, and
 * Drawable or any subclass gets a DrawableViewTarget. Any other class throws
 * IllegalArgumentException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ViewTargetFactory {
  public <Z> ViewTarget<ImageView, Z> createViewTarget(
      ImageView view, Class<Z> clazz) {
    if (Bitmap.class.equals(clazz)) {
      return (ViewTarget<ImageView, Z>) new BitmapViewTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (ViewTarget<ImageView, Z>) new DrawableViewTarget(view);
    } else {
      throw new IllegalArgumentException("Unhandled class: " + clazz
              + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}
