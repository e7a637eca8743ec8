/*
 * Part of the stand-in backend server (see StubServer): AMap's geocoding web service (restapi.amap.com, string
 * amap_rest_host), as GeoParser asks it: v3/geocode/geo (address -> "lng,lat") and v3/geocode/regeo (point ->
 * addressComponent.adcode), answered from a small gazetteer: a few Ningbo addresses, the transport tasks' address
 * (OrdersRoutes) and the end the app takes when a task has none. An unknown address finds no geocodes; a point gets
 * the adcode of the nearest place.
 */
package com.melvavio.stubserver;

import java.util.Collections;
import java.util.Map;

import static com.melvavio.stubserver.StubCall.obj;

public final class GeoRoutes {

    /** Address, then {lng, lat, adcode}. */
    static final Object[][] PLACES = {
            {"浙江省宁波市招宝山路15号", 121.716380, 29.954820, "330211"},
            {"浙江省宁波市北仑区", 121.844618, 29.899435, "330206"},
            {"宁波市北仑区新碶街道", 121.831820, 29.906630, "330206"},
            {"浙江省宁波市海曙区", 121.550357, 29.874556, "330203"},
            {"新疆省乌鲁木齐市天山区金银路143号自治区文化和旅游厅507室", 87.631676, 43.794238, "650102"},
    };

    static void register(Map<String, StubHandler> routes) {
        routes.put("v3/geocode/geo", GeoRoutes::geo);
        routes.put("v3/geocode/regeo", GeoRoutes::regeo);
    }

    /** address: the place's "lng,lat"; an unknown address gives status "1" with no geocodes. */
    static Object geo(StubCall call) {
        for (Object[] p : PLACES) {
            if (p[0].equals(call.param("address"))) {
                return obj("status", "1", "info", "OK", "count", "1",
                        "geocodes", Collections.singletonList(obj("location", p[1] + "," + p[2], "adcode", p[3])));
            }
        }
        return obj("status", "1", "info", "OK", "count", "0", "geocodes", Collections.emptyList());
    }

    /** location "lng,lat": the adcode of the nearest place. */
    static Object regeo(StubCall call) {
        String[] point = call.param("location").split(",");
        if (point.length != 2) {
            return obj("status", "0", "info", "INVALID_PARAMS", "infocode", "20000");
        }
        double lng = Double.parseDouble(point[0]);
        double lat = Double.parseDouble(point[1]);
        Object[] nearest = PLACES[0];
        for (Object[] p : PLACES) {
            if (distance(p, lng, lat) < distance(nearest, lng, lat)) {
                nearest = p;
            }
        }
        return obj("status", "1", "info", "OK", "regeocode", obj("formatted_address", nearest[0],
                "addressComponent", obj("adcode", nearest[3])));
    }

    private static double distance(Object[] p, double lng, double lat) {
        return Math.hypot((Double) p[1] - lng, (Double) p[2] - lat);
    }
}
