package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places matching a keyword in the current city (the truck navigation's address
 * search) and hands the list found to the callback, empty when nothing was found.
 */
public class PoiSearchManager {

    public interface PoiSearchCallback {
        void onResult(List<PoiInfo> poiInfos);
    }

    private static final PoiSearchManager INSTANCE = new PoiSearchManager();

    public static PoiSearchManager getInstance() {
        return INSTANCE;
    }

    public void searchPoi(BDLocation location, String city, String keyword, PoiSearchCallback callback) {
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(result -> {
            List<PoiInfo> pois = result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                    || result.getAllPoi() == null ? new ArrayList<>() : result.getAllPoi();
            poiSearch.destroy();
            if (callback != null) {
                callback.onResult(pois);
            }
        });
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword).pageCapacity(20));
    }
}
