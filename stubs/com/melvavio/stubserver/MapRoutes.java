/*
 * Part of the stand-in backend server (see StubServer): the map server's endpoints that unnamed.ApiService calls
 * (base AppConfig.getBaseUrl()): the OAuth token, truck POIs, navigation event reports, location reports, the
 * path planner, exception records, gate and wharf ranges, the dictionary, voice packs (listed, and each served as a
 * zip by uwb/navApp/downloadVoicePackage), the distance settings,
 * and the log upload. Replies carry resultCode "200" and the beans' resultData. Kept per server state: every
 * location reported (by vehicle), every navigation event and exception record, every log archive received; the
 * gate and wharf ranges, the yards and a truck-banned area are seeded (a location reported inside that area is
 * answered with its fence and a B2 violation, one that enters or leaves it with the area's voice message; one that
 * asks for the fleet (trucks "Y") with the fleet's trucks around, FLEET). Truck POIs are answered by type (seal points SYF,
 * the exit gate CMKK, else a gas station and a parking lot). The path planner answers a straight line from the truck to the end point (or to
 * the yard of the current task), one point about every 50 m; a test may have it hold the next path plans past the
 * app's read timeout (holdPathPlans). It also stands in for Baidu's logistics-park ("private map") data server
 * (R.string.private_map_host): logistics_park/v1/offline_package/latest_info lists the parks' data packages (with
 * their MD5), logistics_park/files/<file> serves them; each server run publishes the 梅山 park's package, and a
 * test may publish a new one (publishParkPackage). For the external map apps (unnamed.MapNavigator), on clpBaseUrl:
 * preEntry/getYardInfoByYardId gives a yard's coordinates (YARD_COORDS), preEntry/ediNavigationFlowCollect keeps
 * which map app the driver picked for which yard (yardNavigations).
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.melvavio.stubserver.StubCall.obj;

public final class MapRoutes {

    /** What the map server has been told during one server run. */
    static final class Book {
        final Map<String, List<JSONObject>> locationsByVehicle = new LinkedHashMap<>();
        final List<JSONObject> navigationEvents = new ArrayList<>();
        final List<JSONObject> exceptionRecords = new ArrayList<>();
        final List<String> logUploads = new ArrayList<>();
        final List<String> tokens = new ArrayList<>();
        int pathPlans;
        int pathPlansToHold;
        final Map<String, String> parkPackages = new LinkedHashMap<>(Map.of("BLCTMS", "BLCTMS 梅山码头私有地图数据 1"));
        final List<JSONObject> yardNavigations = new ArrayList<>();
        final List<JSONObject> geoLocations = new ArrayList<>();
    }

    /** The background location reports (bg-geo-server/locations: clientId, source, truckLicense, longitude, ...). */
    public static List<JSONObject> geoLocations(StubState state) {
        Book book = book(state);
        synchronized (book) {
            return new ArrayList<>(book.geoLocations);
        }
    }

    /** The yards of the lift/return-empty bookings (yardId -> "lng,lat", Baidu coordinates). */
    static final Map<String, String> YARD_COORDS = Map.of("BLCT3", "121.8524,29.9105", "MSCT", "121.9700,29.7700");

    /** The map app choices reported for a yard (yardId, businessType, ctnno, navigationMap), oldest first. */
    public static List<JSONObject> yardNavigations(StubState state) {
        Book book = book(state);
        synchronized (book) {
            return new ArrayList<>(book.yardNavigations);
        }
    }

    static final Map<StubState, Book> BOOKS = new WeakHashMap<>();

    static Book book(StubCall call) {
        return book(call.state);
    }

    static JSONObject result(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("resultCode", "200");
        reply.put("resultMsg", "成功");
        reply.put("resultTimestamp", System.currentTimeMillis());
        reply.put("resultData", data);
        return reply;
    }

    static JSONObject failed(String code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("resultCode", code);
        reply.put("resultMsg", message);
        reply.put("resultTimestamp", System.currentTimeMillis());
        return reply;
    }

    /** "lng,lat" -> {lng, lat}; null when it is not two numbers. */
    static double[] lngLat(String s) {
        if (s == null) return null;
        String[] parts = s.split(",");
        if (parts.length < 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double metres(double[] a, double[] b) {
        double r = 6378137.0;
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1]))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** The truck-banned area (B2) inside the 北仑 wharf: lng/lat bounds. */
    static final double[] BANNED_AREA = {121.8600, 29.9250, 121.8620, 29.9270};

    /** The banned area as the electronic fence drawn for a truck inside it, and the crane working beside it. */
    static final JSONArray BANNED_FENCE = JSONArray.parseArray("[{\"id\":\"F-B2\",\"fenceName\":\"禁行区域\","
            + "\"fenceObjType\":\"2\",\"fenceObjColor\":\"#FF0000\",\"opacity\":\"50\",\"updateTime\":1,\"fenceList\":"
            + "[\"121.8600,29.9250\",\"121.8620,29.9250\",\"121.8620,29.9270\",\"121.8600,29.9270\"]}]");
    static final JSONArray NEARBY_DEVICES = JSONArray.parseArray("[{\"deviceNo\":\"RTG07\",\"deviceType\":\"RTG\","
            + "\"longitude\":121.8615,\"latitude\":29.9262,\"rotate\":90,\"distance\":60}]");
    /** The voice packs (server code -> name), each at version 1, and the notice every pack holds recorded. */
    static final Map<String, String> VOICE_PACKS = new LinkedHashMap<>(Map.of("5116", "标准女声", "5128", "标准男声",
            "5147", "温柔女声", "5135", "方言男声", "5106", "童声"));
    public static final String VOICE_PACK_NOTICE = "已到达目的地";

    /** The fleet's trucks around, answered to a report that asks for them (trucks "Y"). */
    static final JSONArray FLEET = JSONArray.parseArray("[{\"deviceNo\":\"T2002\",\"truckLicense\":\"浙B23456\","
            + "\"longitude\":121.8410,\"latitude\":29.9005,\"heading\":90,\"dangerousFlag\":\"N\"}]");

    /** Whether a reported vehicle stands inside the banned area. */
    static boolean inBannedArea(JSONObject info) {
        double[] p = lngLat(info.getString("vehiclePosition"));
        return p != null && p[0] >= BANNED_AREA[0] && p[1] >= BANNED_AREA[1] && p[0] <= BANNED_AREA[2] && p[1] <= BANNED_AREA[3];
    }

    /** What the driver hears on entering (true) or leaving the banned area. */
    public static String areaVoice(boolean entering) {
        return entering ? "您已进入禁行区域，请尽快驶离" : "您已驶离禁行区域";
    }

    /** A B2 violation for each reported vehicle that stands inside the banned area, at its position. */
    static JSONArray violations(JSONArray infos) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < infos.size(); i++) {
            if (inBannedArea(infos.getJSONObject(i))) {
                list.add(obj("violationRulesCode", "B2", "violationRulesFlag", "Y", "tip", "禁行区域",
                        "vehiclePosition", infos.getJSONObject(i).getString("vehiclePosition")));
            }
        }
        return list;
    }

    /** The yards of the port that in-port tasks name as their position: "lng,lat". */
    static final Map<String, String> YARDS = new LinkedHashMap<>();

    static {
        YARDS.put("A1B2C3堆场", "121.9700,29.7700");
        YARDS.put("B2C1D4堆场", "121.9750,29.7720");
    }

    /** The yard of the plan's current task (curTaskId in the receipt's task list); null when none is known. */
    static double[] taskYard(JSONObject pm) {
        JSONArray receipts = pm.getJSONArray("smartVehicleTaskInfoList");
        for (int i = 0; receipts != null && i < receipts.size(); i++) {
            JSONArray tasks = receipts.getJSONObject(i).getJSONArray("taskList");
            for (int j = 0; tasks != null && j < tasks.size(); j++) {
                JSONObject task = tasks.getJSONObject(j);
                if (String.valueOf(task.get("taskId")).equals(pm.getString("curTaskId"))) {
                    return lngLat(YARDS.get(task.getString("position")));
                }
            }
        }
        return null;
    }

    /** The locations reported in this server run, of every vehicle. */
    public static List<JSONObject> locations(StubState state) {
        Book book = book(state);
        List<JSONObject> all = new ArrayList<>();
        synchronized (book) {
            book.locationsByVehicle.values().forEach(all::addAll);
        }
        return all;
    }

    /** The navigation event reports (opType, reportType, ...) received in this server run. */
    public static List<JSONObject> navigationEvents(StubState state) {
        Book book = book(state);
        synchronized (book) {
            return new ArrayList<>(book.navigationEvents);
        }
    }

    /** The log upload bodies (multipart form data, file part "file") received in this server run, oldest first. */
    public static List<String> logUploads(StubState state) {
        Book book = book(state);
        synchronized (book) {
            return new ArrayList<>(book.logUploads);
        }
    }

    /** How many path plans were asked for in this server run. */
    public static int pathPlans(StubState state) {
        Book book = book(state);
        synchronized (book) {
            return book.pathPlans;
        }
    }

    /** The next count path plans are answered only after the app's read timeout (10 s) has run out. */
    public static void holdPathPlans(StubState state, int count) {
        Book book = book(state);
        synchronized (book) {
            book.pathPlansToHold = count;
        }
    }

    /** Publishes a new data package of a park; the latest_info list names it from now on. */
    public static void publishParkPackage(StubState state, String parkCode, String data) {
        Book book = book(state);
        synchronized (book) {
            book.parkPackages.put(parkCode, data);
        }
    }

    static synchronized Book book(StubState state) {
        return BOOKS.computeIfAbsent(state, s -> new Book());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(Map<String, StubHandler> routes) {
        routes.put("logistics_park/v1/offline_package/latest_info", call -> {
            String auth = call.headers.containsKey("X-map-logistics-authorization")
                    ? call.headers.get("X-map-logistics-authorization").get(0) : "";
            if (!auth.startsWith("bce-auth-v1/")) return obj("status", 401, "message", "AUTHORIZATION_FAILED");
            String files = "http://" + call.headers.get("Host").get(0) + "/logistics_park/files/";
            List<String> wanted = List.of(call.param("parkCode").split(","));
            JSONArray parks = new JSONArray();
            Book book = book(call);
            synchronized (book) {
                for (Map.Entry<String, String> p : book.parkPackages.entrySet()) {
                    if (wanted.contains("") || wanted.contains(p.getKey())) {
                        parks.add(obj("code", p.getKey(), "num", md5(p.getValue()).substring(0, 8), "name", p.getKey(),
                                "hash", md5(p.getValue()), "version", "1", "filenamePrefix", p.getKey(),
                                "downloadUrl", files + p.getKey() + ".dat"));
                    }
                }
            }
            JSONObject info = obj("latestVersion", "1", "cfgDownloadUrl", files + "DVUserdat.cfg", "parks", parks);
            return obj("status", 0, "message", "ok", "data", info.toJSONString());
        });
        routes.put("preEntry/getYardInfoByYardId", call -> {
            double[] p = lngLat(YARD_COORDS.get(call.param("yardId")));
            if (p == null) return obj("errorNo", "E00001", "errorMsg", "未找到堆场信息");
            return obj("errorNo", "000000", "errorMsg", "成功", "data", obj("yardId", call.param("yardId"),
                    "addressFlag", "N", "longitude", String.valueOf(p[0]), "latitude", String.valueOf(p[1])));
        });
        routes.put("preEntry/ediNavigationFlowCollect", call -> {
            if (call.json == null || call.param("yardId").isEmpty()) return obj("errorNo", "E00002", "errorMsg", "参数错误");
            Book book = book(call);
            synchronized (book) {
                book.yardNavigations.add(call.json);
            }
            return obj("errorNo", "000000", "errorMsg", "成功", "data", obj());
        });
        routes.put("logistics_park/files/", call -> {
            String file = call.route.substring(call.route.lastIndexOf('/') + 1);
            Book book = book(call);
            synchronized (book) {
                return file.equals("DVUserdat.cfg") ? "parks=" + String.join(",", book.parkPackages.keySet())
                        : book.parkPackages.getOrDefault(file.replaceFirst("\\.dat$", ""), "");
            }
        });
        routes.put("map_oauth_token", call -> {
            if (call.param("client_id") == null || call.param("client_id").isEmpty()) {
                return obj("error", "invalid_client");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (book(call)) {
                book(call).tokens.add(token);
            }
            return obj("access_token", token, "token_type", "bearer", "expires_in", 7200);
        });
        routes.put("map_query_truck_poi", call -> {
            String truckNo = call.param("truckNo");
            // Distances from the position sent ("lng,lat"), else from the truck's last reported fix.
            double[] from = lngLat(call.param("location"));
            synchronized (book(call)) {
                List<JSONObject> track = book(call).locationsByVehicle.get(truckNo);
                if (from == null && track != null && !track.isEmpty()) {
                    from = lngLat(track.get(track.size() - 1).getString("vehiclePosition"));
                }
            }
            JSONArray pois = new JSONArray();
            if ("SYF".equals(call.param("poiType"))) {
                pois.add(obj("poiName", "北仑三期施封点", "poiDisplay", "SYF-3", "lng", "121.8450", "lat", "29.9050"));
                pois.add(obj("poiName", "北仑一期施封点", "poiDisplay", "SYF-1", "lng", "121.8420", "lat", "29.9020"));
            } else if ("CMKK".equals(call.param("poiType"))) {
                pois.add(obj("poiName", "北仑出门卡口", "poiDisplay", "GATE-OUT", "lng", "121.8530", "lat", "29.9100"));
            } else {
                pois.add(obj("poiName", "北仑三期加油站", "poiDisplay", "GAS", "lng", "121.8561", "lat", "29.9132"));
                pois.add(obj("poiName", "北仑集卡停车场", "poiDisplay", "PARKING", "lng", "121.8490", "lat", "29.9088"));
            }
            for (Object o : pois) {
                JSONObject poi = (JSONObject) o;
                poi.put("distance", from == null ? "" : String.valueOf(Math.round(metres(from,
                        new double[]{poi.getDoubleValue("lng"), poi.getDoubleValue("lat")}))));
            }
            return result(obj("sourceCode", call.param("sourceCode"), "truckNo", truckNo, "poiList", pois));
        });
        routes.put("map_navigation_callback", call -> {
            if (call.json == null) return failed("400", "参数错误");
            synchronized (book(call)) {
                book(call).navigationEvents.add(call.json);
            }
            return result(null);
        });
        routes.put("map_report_location", call -> {
            JSONArray infos = call.json == null ? null : call.json.getJSONArray("smartVehicleInfoList");
            if (infos == null || infos.isEmpty()) return failed("400", "缺少车辆定位");
            String vehicleNo = "";
            JSONArray areaInOut = new JSONArray();
            synchronized (book(call)) {
                for (int i = 0; i < infos.size(); i++) {
                    JSONObject info = infos.getJSONObject(i);
                    vehicleNo = info.getString("vehicleNo");
                    List<JSONObject> track = book(call).locationsByVehicle.computeIfAbsent(String.valueOf(vehicleNo), v -> new ArrayList<>());
                    boolean wasInside = !track.isEmpty() && inBannedArea(track.get(track.size() - 1));
                    track.add(info);
                    if (inBannedArea(info) != wasInside) {
                        areaInOut.add(obj("event", wasInside ? "out" : "in", "fenceName", "禁行区域",
                                "vehiclePosition", info.getString("vehiclePosition"), "voiceMessage", areaVoice(!wasInside)));
                    }
                }
            }
            boolean inside = !violations(infos).isEmpty();
            boolean fleet = "Y".equals(infos.getJSONObject(infos.size() - 1).getString("trucks"));
            return result(obj("vehicleNo", vehicleNo, "nearbyDevices", inside ? NEARBY_DEVICES : new JSONArray(), "ttsText", "",
                    "navVehiclePositionVOArrayList", fleet ? FLEET : new JSONArray(),
                    "smartElectronicFenceInfoList", inside ? BANNED_FENCE : new JSONArray(), "smartAreaInOutInfoList", areaInOut,
                    "smartViolationRulesInfoList", violations(infos)));
        });
        routes.put("map_path_plan", call -> {
            boolean hold;
            Book book = book(call);
            synchronized (book) {
                book.pathPlans++;
                hold = book.pathPlansToHold > 0;
                if (hold) book.pathPlansToHold--;
            }
            if (hold) {
                try {
                    Thread.sleep(12_000);
                } catch (InterruptedException e) {
                    return failed("500", "interrupted");
                }
            }
            JSONObject pm = call.json;
            if (pm == null) return failed("400", "参数错误");
            double[] end = lngLat(pm.getString("endLocation"));
            double[] start = lngLat(pm.getString("startLocation"));
            JSONArray vehicles = pm.getJSONArray("smartVehicleInfoList");
            String vehicleNo = "";
            if (vehicles != null && !vehicles.isEmpty()) {
                JSONObject v = vehicles.getJSONObject(0);
                vehicleNo = v.getString("vehicleNo");
                if (start == null) start = lngLat(v.getString("vehiclePosition"));
            }
            if (end == null) end = taskYard(pm);
            if (start == null || end == null) return failed("500", "起点或终点为空");
            double dist = metres(start, end);
            int steps = Math.max(1, (int) Math.ceil(dist / 50.0));
            JSONArray points = new JSONArray();
            for (int i = 0; i <= steps; i++) {
                double lng = start[0] + (end[0] - start[0]) * i / steps;
                double lat = start[1] + (end[1] - start[1]) * i / steps;
                boolean last = i == steps;
                points.add(obj("keyCoordinate", String.format("%.7f,%.7f", lng, lat), "coordinateType", last ? "6" : "2",
                        "poi", last ? pm.getString("poiDisplay") : "", "poiName", last ? pm.getString("poiDisplay") : "",
                        "turnFlag", 1, "degree", 0, "roadName", ""));
            }
            JSONObject strategy = obj("id", UUID.randomUUID().toString(), "vehicleNo", vehicleNo, "dis", dist,
                    "time", dist / (30 / 3.6), "smartPositionResultList", points);
            JSONArray list = new JSONArray();
            list.add(strategy);
            return result(obj("smartPathStrategyResultInfoList", list));
        });
        routes.put("map_import_exception_record", call -> {
            if (call.json == null) return failed("400", "参数错误");
            synchronized (book(call)) {
                book(call).exceptionRecords.add(call.json);
            }
            return result(null);
        });
        routes.put("map_gate_range", call -> {
            JSONArray list = new JSONArray();
            list.add(obj("scCode", "BLCT3", "scName", "北仑第三集装箱码头",
                    "scValue", "[\"121.8500,29.9080 121.8560,29.9080 121.8560,29.9120 121.8500,29.9120\"]"));
            return result(list);
        });
        routes.put("map_wharf_range", call -> {
            JSONArray list = new JSONArray();
            list.add(obj("scCode", "BLCT3", "scName", "北仑第三集装箱码头",
                    "scValue", "121.8400,29.9000 121.8700,29.9000 121.8700,29.9300 121.8400,29.9300"));
            list.add(obj("scCode", "MSCT", "scName", "梅山集装箱码头",
                    "scValue", "121.9600,29.7600 121.9850,29.7600 121.9850,29.7800 121.9600,29.7800"));
            return result(list);
        });
        routes.put("map_dictionary", call -> {
            JSONArray list = new JSONArray();
            list.add(obj("scCode", "USE_LOCATION_TYPE_VEHICLE_NOS", "scValue", "{\"deviceLocation\":\"\"}"));
            return result(list);
        });
        routes.put("map_voice_packs", call -> {
            JSONArray packs = new JSONArray();
            VOICE_PACKS.forEach((code, name) -> packs.add(obj("scCode", code, "scName", name, "scValue", "1")));
            return result(packs);
        });
        routes.put("uwb/navApp/downloadVoicePackage", call -> {
            String code = call.param("fileName").replaceFirst("_V_1\\.zip$", "");
            if (!VOICE_PACKS.containsKey(code)) return failed("404", "语音包不存在");
            // The pack: one recorded notice, named by its text, that the app then plays offline.
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry(VOICE_PACK_NOTICE));
                out.write((VOICE_PACKS.get(code) + ": " + VOICE_PACK_NOTICE).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            } catch (IOException e) {
                return failed("500", e.getMessage());
            }
            return zip.toByteArray();
        });
        routes.put("map_app_config", call -> {
            JSONArray list = new JSONArray();
            list.add(obj("code", "APPROACH_POINT_DISTANCE", "value", "100"));
            list.add(obj("code", "ARRIVE_DES_DISTANCE", "value", "50"));
            list.add(obj("code", "CROSS_TRACK_DISTANCE", "value", "30"));
            list.add(obj("code", "congestion_distance", "value", "200"));
            list.add(obj("code", "NOTICE_BRIDGE_LANE_NO_DISTANCE", "value", "500"));
            list.add(obj("code", "TERMINATE_ROUTE_ON_PATH_LESS_DISTANCE", "value", "30"));
            list.add(obj("code", "STOP_FOREGROUND_SERVICE_TIME", "value", "30"));
            return result(list);
        });
        routes.put("uploadApplog", call -> {
            if (call.body == null || !call.body.contains("name=\"file\"")) return failed("400", "缺少日志文件");
            synchronized (book(call)) {
                book(call).logUploads.add(call.body);
            }
            return result(null);
        });
        routes.put("bg-geo-server/locations", call -> {
            if (call.json == null || call.json.getDouble("latitude") == null) return failed("400", "缺少位置");
            Book book = book(call);
            synchronized (book) {
                book.geoLocations.add(call.json);
            }
            return result(null);
        });
    }
}
