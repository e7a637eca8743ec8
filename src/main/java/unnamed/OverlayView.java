package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for an overlay that can change its visibility and attach to a container together with a
 * top view.
 */
public interface OverlayView {
    void setVisibility(int visibility);
    void attachTo(ViewGroup container, View top);
}
