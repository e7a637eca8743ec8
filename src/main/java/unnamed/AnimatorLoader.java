package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;

public class AnimatorLoader {
    /**
     * Loads an {@link Animator} object from a resource
     *
     * @param context Application context used to access resources
     * @param id The resource id of the animation to load
     * @return The animator object reference by the specified id
     * @throws Resources.NotFoundException when the animation cannot be loaded
     */
    public static Animator loadAnimator(Context context, int id)
            throws Resources.NotFoundException {
        // Holds no state, and every call goes straight to AnimatorInflater with the given context.
        return AnimatorInflater.loadAnimator(context, id);
    }
}
