package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableResource extends BaseDrawableResource<Drawable> {
  /**
   * Returns null for a null drawable instead of wrapping it.
   */
  public static ResourceHolder<Drawable> wrap(Drawable drawable) {
    return drawable != null ? new DrawableResource(drawable) : null;
  }

  /**
   * Constructor accepting the {@link Drawable} to wrap.
   *
   * @param drawable the {@link Drawable} to wrap.
   */
  public DrawableResource(Drawable drawable) {
    super(drawable);
  }

  @Override
  public Class<Drawable> getResourceClass() {
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public int getSize() {

    // Estimates 4 bytes per pixel, so 100×50 gives 20000. An intrinsic size of -1 can make the
    // product negative, so it is floored at 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // no-op.
  }
}
