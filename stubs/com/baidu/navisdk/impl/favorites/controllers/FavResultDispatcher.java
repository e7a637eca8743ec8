// Stand-in for the Baidu navigation SDK's favourites result hub (com.baidu.navisdk.impl.favorites.controllers.
// FavResultDispatcher): holds the one listener told of sync results.
package com.baidu.navisdk.impl.favorites.controllers;

import com.baidu.navisdk.api.favorites.lisener.FavResultListener;

public final class FavResultDispatcher {
    private static final FavResultDispatcher INSTANCE = new FavResultDispatcher();
    private volatile FavResultListener listener;

    private FavResultDispatcher() { }

    public static FavResultDispatcher getInstance() {
        return INSTANCE;
    }

    public FavResultListener getListener() {
        return listener;
    }

    public void setListener(FavResultListener listener) {
        this.listener = listener;
    }
}
