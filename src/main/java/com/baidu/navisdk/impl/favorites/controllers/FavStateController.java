/*
 * Provides one shared instance, which is created when getInstance first loads InstanceHolder, and
 * exposes setSyncEnabled.
 */
package com.baidu.navisdk.impl.favorites.controllers;

import com.baidu.navisdk.impl.favorites.helper.FavoritesHelper;

public class FavStateController {
    static {
        FavoritesHelper.FavoriteType favoriteType = FavoritesHelper.FavoriteType.POI;
    }

    public static class InstanceHolder {
        public static final FavStateController instance = new FavStateController();
    }

    public static FavStateController getInstance() {
        return InstanceHolder.instance;
    }

    public void setSyncEnabled(boolean enabled) {
    }
}
