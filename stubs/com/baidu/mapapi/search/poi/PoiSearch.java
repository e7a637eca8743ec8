// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiSearch (not served): hands a city keyword search on
// to android.location.Geocoder's asynchronous name search (city and keyword joined as one query, up to pageCapacity
// places) and answers the listener on the main looper, as the Baidu search does.
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null || listener == null) return false;
        String query = (option.city == null ? "" : option.city) + option.keyword;
        Handler main = new Handler(Looper.getMainLooper());
        new Geocoder(Utils.getApp(), Locale.CHINA).getFromLocationName(query, option.pageCapacity, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                PoiResult result = new PoiResult();
                result.pois = new ArrayList<>();
                for (Address a : found) {
                    PoiInfo poi = new PoiInfo();
                    poi.name = a.getFeatureName() != null ? a.getFeatureName() : option.keyword;
                    poi.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    poi.city = a.getLocality() != null ? a.getLocality() : option.city;
                    poi.province = a.getAdminArea();
                    poi.location = new LatLng(a.getLatitude(), a.getLongitude());
                    result.pois.add(poi);
                }
                if (result.pois.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                answer(main, result);
            }

            @Override
            public void onError(String message) {
                PoiResult result = new PoiResult();
                result.pois = new ArrayList<>();
                result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                answer(main, result);
            }
        });
        return true;
    }

    private void answer(Handler main, PoiResult result) {
        main.post(() -> {
            if (!destroyed && listener != null) listener.onGetPoiResult(result);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
