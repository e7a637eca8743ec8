/*
 * Adapts a ViewGroup's overlay to OverlayHost. Each add and remove of a drawable or view is passed
 * straight to the overlay.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

public class ViewOverlayWrapper implements OverlayHost {
    public final ViewGroupOverlay overlay;

    public ViewOverlayWrapper(ViewGroup owner) {
        // The overlay is fetched once, and this same object serves every later call.
        this.overlay = owner.getOverlay();
    }

    @Override
    public void addDrawable(Drawable drawable) {
        this.overlay.add(drawable);
    }

    @Override
    public void removeDrawable(Drawable drawable) {
        this.overlay.remove(drawable);
    }

    @Override
    public void addView(View view) {
        this.overlay.add(view);
    }

    @Override
    public void removeView(View view) {
        this.overlay.remove(view);
    }
}
