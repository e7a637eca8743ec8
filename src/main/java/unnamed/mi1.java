/*
 * Declares a single method taking a View and insets, returning cr.
 */
package unnamed;

import android.view.View;

public interface mi1 {
    cr a(View view, cr insets);
}
