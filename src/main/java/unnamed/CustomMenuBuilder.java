/*
 * A menu builder whose addSubMenu creates the item, attaches a SubMenuWrapper to it and returns
 * that wrapper, so callers get this wrapper type rather than a stock submenu.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public class CustomMenuBuilder extends MenuBuilder {
    @Override // androidx.appcompat.view.menu.MenuBuilder, android.view.Menu
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence charSequence) {
        MenuItemImpl item = (MenuItemImpl) a(group, id, categoryOrder, charSequence);
        // The wrapper is built around this parent menu and the new item, and then set on the item
        // so that the item and the returned submenu refer to the same object.
        SubMenuWrapper subMenuWrapper = new SubMenuWrapper(getContext(), this, item);
        item.setSubMenu(subMenuWrapper);
        return subMenuWrapper;
    }

    public CustomMenuBuilder(Context context) {
        super(context);
    }
}
