package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils extends ResourceLoader {

    @Deprecated
    public static final int LEGACY_FLAG = ResourceLoader.FLAG;

    /**
     * Forwards to ResourceLoader.loadResources and adds nothing of its own.
     */
    public static Resources getResources(Context context) {
            return ResourceLoader.loadResources(context);
    }
}
