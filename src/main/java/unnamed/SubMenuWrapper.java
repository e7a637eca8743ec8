/*
 * Subclasses androidx.appcompat.view.menu.l, built from a context, a CustomMenuBuilder and a g
 * item, and relays each M(flag) call beyond the superclass.
 */
package unnamed;

import android.content.Context;

public class SubMenuWrapper extends androidx.appcompat.view.menu.l {

    public SubMenuWrapper(Context context, CustomMenuBuilder menu, androidx.appcompat.view.menu.g item) {
        super(context, menu, item);
    }

    @Override
    public void M(boolean flag) {
        super.M(flag);
        // Forward the same call to the parent menu.
        ((androidx.appcompat.view.menu.e) i0()).M(flag);
    }
}
