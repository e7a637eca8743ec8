/*
 * Lottie layer that forwards its work to a br built in the constructor from layer.l() under the
 * name "__container", after calling b on it with two empty lists. c runs the superclass version
 * first and then passes the inherited m matrix, not the caller's, to the br. E and u forward to it
 * without calling super.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.model.layer.Layer;

import java.util.Collections;
import java.util.List;

public class LottieContainerLayer extends com.airbnb.lottie.model.layer.a {
    public final br contents;

    public LottieContainerLayer(cz0 lottieContext, Layer layer) {
        super(lottieContext, layer);
        dc2 contentModel = new dc2("__container", layer.l(), false);
        this.contents = new br(lottieContext, this, contentModel);
        this.contents.b(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void c(RectF rectF, Matrix matrix, boolean applyParents) {
        super.c(rectF, matrix, applyParents);
        this.contents.c(rectF, this.m, applyParents);
    }

    @Override
    public void E(xt0 keyPath, int depth, List<xt0> list, xt0 keyPath2) {
        this.contents.f(keyPath, depth, list, keyPath2);
    }

    @Override
    public void u(Canvas canvas, Matrix matrix, int alpha) {
        this.contents.g(canvas, matrix, alpha);
    }
}
