/*
 * Holds one FavDataProvider and forwards refresh calls to it. The private constructor creates the
 * provider and refreshes it straight away, so the single instance reached through getInstance
 * starts with a refreshed provider.
 */
package com.baidu.navisdk.impl.favorites.controllers;

public class BusinessInfoController {
    private FavDataProvider provider;

    public static class InstanceHolder {
        private static final BusinessInfoController instance = new BusinessInfoController();

        public static BusinessInfoController getInstance() {
            return instance;
        }
    }

    private void ensureProvider() {
        if (this.provider == null) {
            this.provider = new FavDataProvider();
            refresh();
        }
    }

    public static BusinessInfoController getInstance() {
        return InstanceHolder.getInstance();
    }

    private BusinessInfoController() {
        ensureProvider();
    }

    /**
     * Does nothing while the provider is null; after construction it is always set.
     */
    public void refresh() {
        FavDataProvider dataProvider = this.provider;
        if (dataProvider != null) {
            dataProvider.refresh();
        }
    }
}
