// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (not served): hands on to
// android.location.Geocoder (city and address joined as one query) on a worker thread and answers the listener on
// the main looper, as the Baidu search does.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.blankj.utilcode.util.Utils;

import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (option == null || option.address == null || listener == null) return false;
        String query = (option.city == null ? "" : option.city) + option.address;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            GeoCodeResult result = new GeoCodeResult();
            result.address = option.address;
            try {
                List<Address> found = new Geocoder(Utils.getApp(), Locale.CHINA).getFromLocationName(query, 1);
                if (found != null && !found.isEmpty()) {
                    result.location = new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
                } else {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                }
            } catch (Exception e) {
                result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            }
            main.post(() -> {
                if (!destroyed && listener != null) listener.onGetGeoCodeResult(result);
            });
        }).start();
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
