// Stand-in for the Baidu navigation SDK's favourite place (com.baidu.navisdk.api.favorites.struct.FavPoi):
// one saved place, kept by its key in FavPoiCache.
package com.baidu.navisdk.api.favorites.struct;

public class FavPoi {
    public String name;
    public double longitude;
    public double latitude;
}
