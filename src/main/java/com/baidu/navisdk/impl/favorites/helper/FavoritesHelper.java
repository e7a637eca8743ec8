/*
 * Lazily created singleton for favorites helpers, where stopping sync only clears the sync flag in
 * the shared FavStateController.
 */
package com.baidu.navisdk.impl.favorites.helper;

import com.baidu.navisdk.impl.favorites.controllers.FavStateController;

public class FavoritesHelper {

    public enum FavoriteType {
        POI,
        ROUTE,
    }

    public static FavoritesHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class delays building the instance until getInstance first touches it, and JVM
     * class initialisation builds it exactly once.
     */
    public static class InstanceHolder {
        public static final FavoritesHelper INSTANCE = new FavoritesHelper();
    }

    /**
     * 停止收藏夹同步
     */
    public void stopSync(boolean stopService) {
        //停止sync同步
        FavStateController.getInstance().setSyncEnabled(false);
    }

}
