/*
 * Supplies an empty registerComponents, leaving the Glide registry unchanged unless a subclass
 * overrides it.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class BaseGlideModule implements ComponentRegistrar {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) { }
}
