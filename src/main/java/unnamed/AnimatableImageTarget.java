package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An ImageView target that starts and stops an Animatable resource with the lifecycle.
 */
public abstract class AnimatableImageTarget<Z> extends BaseViewTarget<ImageView, Z> implements Transition2.ViewAdapter {

    public Animatable animatable;

    public AnimatableImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
        // Stops the running animation before the cleared placeholder replaces it.
        Animatable animatable = this.animatable;
        if(animatable != null) {
            animatable.stop();
        }

        // setResourceInternal(null) also drops the Animatable reference, because null is not
        // Animatable.
        this.setResourceInternal(null);
        this.setDrawable(drawable);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        this.setResourceInternal(null);
        this.setDrawable(drawable);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        this.setResourceInternal(null);
        this.setDrawable(drawable);
    }

    @Override
    public void onResourceReady(Z resource, Transition2<? super Z> transition) {
        // When the transition displays the resource itself, only the animatable is tracked.
        // Otherwise the resource is set directly.
        if(transition == null || !transition.transition(resource, this)) {
            this.setResourceInternal(resource);
        }
        else {
            this.setAnimatable(resource);
        }
    }

    @Override
    public void onStart() {
        Animatable animatable = this.animatable;
        if(animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        Animatable animatable = this.animatable;
        if(animatable != null) {
            animatable.stop();
        }
    }

    public void setDrawable(Drawable drawable) {
        ((ImageView)this.view).setImageDrawable(drawable);
    }

    public abstract void setResource(Z resource);

    /**
     * Starts an animatable resource immediately. Any other resource clears the reference, so
     * onStart and onStop do nothing.
     */
    public final void setAnimatable(Z resource) {
        if(resource instanceof Animatable) {
            this.animatable = ((Animatable)resource);
            this.animatable.start();
        }
        else {
            this.animatable = null;
        }
    }

    public final void setResourceInternal(Z resource) {
        this.setResource(resource);
        this.setAnimatable(resource);
    }
}
