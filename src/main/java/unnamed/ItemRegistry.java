package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ItemRegistry {
    public Context context;
    public int index;
    /**
     * getItems returns this list itself, so callers' changes alter the registry.
     */
    public List<RegistryItem> items;

    public ItemRegistry(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    public void addItem(RegistryItem registryItem) {
        this.items.add(registryItem);
    }

    public Context getContext() {
        return this.context;
    }

    public List<RegistryItem> getItems() {
        return this.items;
    }

    public void setIndex(int i) {
        this.index = i;
    }
}
