// Stand-in for the Baidu navigation SDK's favourites business-data provider (com.baidu.navisdk.impl.favorites.
// controllers.FavDataProvider): refresh() asks for the stored favourites again.
package com.baidu.navisdk.impl.favorites.controllers;

public class FavDataProvider {
    private volatile long lastRefresh;

    public void refresh() {
        lastRefresh = System.currentTimeMillis();
    }

    public long getLastRefresh() {
        return lastRefresh;
    }
}
