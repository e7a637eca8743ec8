/*
 * Clickable text span whose onClick does nothing when tapped.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
    }
}
