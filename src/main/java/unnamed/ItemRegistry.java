/*
 * Holds a Context and an ArrayList of MenuActionItem entries in insertion order; getItems returns
 * that live list, so changes made by callers show in the registry.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ItemRegistry {
    public Context context;
    public int index;
    public List<MenuActionItem> items;

    public ItemRegistry(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    public void addItem(MenuActionItem registryItem) {
        this.items.add(registryItem);
    }

    public Context getContext() {
        return this.context;
    }

    public List<MenuActionItem> getItems() {
        return this.items;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
