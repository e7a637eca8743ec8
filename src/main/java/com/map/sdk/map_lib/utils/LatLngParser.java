/*
 * Parses "longitude,latitude", or "longitude latitude" when the comma split does not give two
 * parts, into a LatLng with the order swapped. Any failure, including null or malformed text,
 * returns null.
 */
package com.map.sdk.map_lib.utils;

import com.baidu.mapapi.model.LatLng;

public class LatLngParser {
    public static LatLng parseLatLng(String str) {
        LatLng latLng = null;
        try {
            String[] split = str.split(",");
            if (split.length != 2) {
                split = str.split(" ");
            }
            latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        } catch (Exception e) {
        }
        return latLng;
    }
}
