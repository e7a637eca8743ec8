// Stand-in for the Baidu navigation SDK's favourites result listener (com.baidu.navisdk.api.favorites.lisener.
// FavResultListener): told the outcome code of a favourites sync.
package com.baidu.navisdk.api.favorites.lisener;

public interface FavResultListener {
    int RESULT_OK = 0;

    void onResult(int result);
}
