/*
 * Callbacks for constraint layout changes: a general update, an updated widget, and an updated
 * anchor target.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface WidgetListener {
    void onUpdate();

    void onWidgetUpdated(ConstraintWidget constraintWidget);

    void onAnchorUpdated(androidx.constraintlayout.core.widgets.d target);
}
