/*
 * Draws one Lottie shape stroke. The base class gets the stroke's paint cap and join plus further
 * stroke values. This class adds the animated stroke color, held in opacityAnimation, and an
 * optional color filter. Both animations report updates back here, and draw copies their current
 * values into the paint before the base class paints. A STROKE_COLOR value callback replaces the
 * color animation's source. A COLOR_FILTER callback swaps in a static keyframe, or removes the
 * filter when it is null.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.model.content.ShapeStroke;

public class StrokeContent extends BaseStroke {
  public final com.airbnb.lottie.model.layer.a layer;

  public final String name;
  public final boolean hidden;

  public final KeyframeAnimator<Integer, Integer> opacityAnimation;

  public KeyframeAnimator<ColorFilter, ColorFilter> colorFilterAnimation;

  public StrokeContent(LottieContext lottieContext, com.airbnb.lottie.model.layer.a layer, ShapeStroke stroke) {
    super(
        lottieContext,
        layer,
        stroke.b().toPaintCap(),
        stroke.e().toPaintJoin(),
        stroke.g(),
        stroke.i(),
        stroke.j(),
        stroke.f(),
        stroke.d());

    this.layer = layer;
    name = stroke.h();
    hidden = stroke.k();
    opacityAnimation = stroke.c().a();
    // This content listens for color updates (stroke.c() is the stroke's color; its opacity goes to the super call).
    opacityAnimation.addUpdateListener(this);
    layer.j(opacityAnimation);
  }

  @Override
  public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // Properties are matched by identity against the PropertyKeys constants.
    if (property == PropertyKeys.STROKE_COLOR) {
      opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
    } else if (property == PropertyKeys.COLOR_FILTER) {
      if (colorFilterAnimation != null) {
        layer.D(colorFilterAnimation);
      }
      // A null callback leaves colorFilterAnimation null, and draw then skips its setColorFilter
      // step.
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new StaticKeyframe<>(callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.j(colorFilterAnimation);
      }
    }
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Hidden strokes skip both the paint updates and the base draw.
    if (hidden) {
      return;
    }

    // The cast expects the animation from stroke.c().a() to be an IntegerKeyframeAnimation, and
    // its current value is used as the ARGB paint color.
    paint.setColor(((IntegerKeyframeAnimation) opacityAnimation).getCurrentValue());

    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return name;
  }

}
