/*
 * Static entry point for view operations that differ by platform level. The static initializer
 * picks ViewImplApi29 on API 29 and above and ViewImplBase otherwise, and most methods forward to
 * that choice. It also exposes two Property objects for animators: one for a view's translation
 * alpha, which goes through the same impl, and one for its clip bounds, which goes through
 * ViewCompat.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewUtils {

  public static final Property<View, Float> translationAlphaProperty;
  public static final Property<View, Rect> clipBoundsProperty;
  /**
   * Chosen once, when the class is first loaded; every forwarding method below depends on it.
   */
  public static ViewImpl impl;

  static {
    if (Build.VERSION.SDK_INT >= 29) {
      impl = new ViewImplApi29();
    } else {
      impl = new ViewImplBase();
    }

    // Get and set go through the static helpers, so an animator on this property uses whichever
    // impl was chosen.
    translationAlphaProperty = new Property<View, Float>(Float.class, "translationAlpha") {
      @Override
      public Float get(View view) {
        return ViewUtils.getTranslationAlpha(view);
      }

      @Override
      public void set(View view, Float value) {
        ViewUtils.setTranslationAlpha(view, value);
      }
    };

    clipBoundsProperty = new Property<View, Rect>(Rect.class, "clipBounds") {
      @Override
      public Rect get(View view) {
        return ViewCompat.getClipBounds(view);
      }

      @Override
      public void set(View view, Rect value) {
        ViewCompat.setClipBounds(view, value);
      }
    };
  }

  public static void clearAnimation(View view) {
    impl.clearAnimation(view);
  }

  /**
   * Each call builds a new wrapper around the view instead of going through impl; wrapOverlay does
   * the same.
   */
  public static TransitionViewHelper wrapTransition(View view) {
    return new TransitionViewImpl(view);
  }

  public static float getTranslationAlpha(View view) {
    return impl.getTranslationAlpha(view);
  }

  public static ViewOverlayHelper wrapOverlay(View view) {
    return new ViewOverlayImpl(view);
  }

  public static void clearTransform(View view) {
    impl.clearTransform(view);
  }

  public static void setAnimationMatrix(View view, Matrix animationMatrix) {
    impl.setAnimationMatrix(view, animationMatrix);
  }

  public static void setClipMode(View view, int clipMode) {
    impl.setClipMode(view, clipMode);
  }

  public static void setTranslationAlpha(View view, float alpha) {
    impl.setTranslationAlpha(view, alpha);
  }

  public static void setInverseMatrix(View view, Matrix inverseMatrix) {
    impl.setInverseMatrix(view, inverseMatrix);
  }

  public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
    impl.setLeftTopRightBottom(view, left, top, right, bottom);
  }

  public static void setMatrix(View view, Matrix matrix) {
    impl.setMatrix(view, matrix);
  }
}
