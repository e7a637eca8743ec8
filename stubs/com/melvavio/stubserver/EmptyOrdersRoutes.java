/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the empty-container and other bookings: empty pick-up
 * (提空: serial lookup, yard lists and rules, box total, pay check, booking, cancel, rating, task list), empty
 * return (还空), barge empty (驳空: plans, sequences, applications, cancel, real yard), in-empty (进空), the Yiwu dry
 * port (义乌港), commercial-vehicle in/out reservations (商品车进出港), container exchange (换箱) and the truck
 * suspension lookup (停牌查询). The clp endpoints answer {"errorNo":"000000","errorMsg":...,"data":...}, the
 * goods-car ones {"success":true,"result":...} or {"success":false,"error":...}, the Yiwu ones
 * {"status":"0","msg":...,"result":...}. State is kept per user (the session's phone; requests without a known
 * session share one account), in memory, for the life of the server: what is booked is listed, what is
 * cancelled is cancelled. Paths are the app's literal ones after clpBaseUrl.
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import static com.melvavio.stubserver.StubCall.obj;

public final class EmptyOrdersRoutes {

    static final String OK = "000000";

    static void register(Map<String, StubHandler> routes) {
        // empty pick-up
        routes.put("app/lift/empty/selectYardLeftSerial", EmptyOrdersRoutes::selectYardLeftSerial);
        routes.put("app/lift/empty/selectYardLeftDriverPlan", EmptyOrdersRoutes::selectYardLeftDriverPlan);
        routes.put("app/lift/empty/queryYardNameList", EmptyOrdersRoutes::queryYardNameList);
        routes.put("yardLiftRule/findYardLiftRuleByCondition", EmptyOrdersRoutes::findYardLiftRule);
        routes.put("app/lift/empty/boxTotal", EmptyOrdersRoutes::boxTotal);
        routes.put("app/lift/empty/needPayMore", EmptyOrdersRoutes::needPayMore);
        routes.put("app/lift/empty/apply", EmptyOrdersRoutes::applyLiftEmpty);
        routes.put("app/lift/empty/cancel", EmptyOrdersRoutes::cancelLiftEmpty);
        routes.put("app/lift/empty/updateAppraise", EmptyOrdersRoutes::updateAppraise);
        routes.put("liftEmptyOrder/getLiftEmptyOrderList", EmptyOrdersRoutes::liftTaskList);
        routes.put("lift/returnEmpty/queryTicketPhByYardId", EmptyOrdersRoutes::ticketPhoto);
        routes.put("lift/returnEmpty/ticketPh/", EmptyOrdersRoutes::ticketPicture);
        // empty return
        routes.put("lift/returnEmpty/query", EmptyOrdersRoutes::queryReturnEmpty);
        routes.put("lift/returnEmpty/apply", EmptyOrdersRoutes::applyReturnEmpty);
        routes.put("lift/returnEmpty/list", EmptyOrdersRoutes::listReturnEmpty);
        routes.put("lift/returnEmpty/cancel", EmptyOrdersRoutes::cancelReturnEmpty);
        // barge empty
        routes.put("app/bargeEmptyCTNBK/queryList", EmptyOrdersRoutes::bargePlans);
        routes.put("app/bargeEmptyCTNBK/sequenceQuery", EmptyOrdersRoutes::bargeSequences);
        routes.put("app/bargeEmptyCTNBK/bargeEmptyRwQuery", EmptyOrdersRoutes::bargePackInfo);
        routes.put("app/bargeEmptyCTNBK/apply", EmptyOrdersRoutes::applyBarge);
        routes.put("app/bargeEmptyCTNBK/applyQueryList", EmptyOrdersRoutes::bargeApplications);
        routes.put("app/bargeEmptyCTNBK/applyQuery", EmptyOrdersRoutes::bargeApplication);
        routes.put("app/bargeEmptyCTNBK/applyCancel", EmptyOrdersRoutes::cancelBarge);
        routes.put("app/bargeEmptyCTNBK/realDesYardQuery", EmptyOrdersRoutes::realDesYard);
        // in-empty
        routes.put("yardWharfInEmpty/list", EmptyOrdersRoutes::inEmptyList);
        routes.put("yardWharfInEmpty/query", EmptyOrdersRoutes::inEmptyQuery);
        routes.put("yardWharfInEmpty/apply", EmptyOrdersRoutes::inEmptyApply);
        // Yiwu dry port
        routes.put("appYwDryPort/queryDriverOrderAndCtn", EmptyOrdersRoutes::yiwuOrders);
        routes.put("appYwDryPort/queryDriverOrder", EmptyOrdersRoutes::yiwuOrderItems);
        routes.put("appYwDryPort/driverAppointment", EmptyOrdersRoutes::yiwuAppointment);
        routes.put("appYwDryPort/queryDriverOrderDetail", EmptyOrdersRoutes::yiwuDetail);
        routes.put("appYwDryPort/driverCancel", EmptyOrdersRoutes::yiwuCancel);
        // commercial vehicles in and out
        routes.put("goods-car/reservation/config", EmptyOrdersRoutes::carConfig);
        routes.put("goods-car/in/reservation/list", call -> carVehicles(call, true));
        routes.put("goods-car/out/reservation/list", call -> carVehicles(call, false));
        routes.put("goods-car/in/reservation", call -> carReserve(call, true));
        routes.put("goods-car/out/reservation", call -> carReserve(call, false));
        routes.put("goods-car/in/reservation/order-list", call -> carOrders(call, true));
        routes.put("goods-car/out/reservation/order-list", call -> carOrders(call, false));
        routes.put("goods-car/in/reservation/order-detail", EmptyOrdersRoutes::carOrderDetail);
        routes.put("goods-car/out/reservation/order-detail", EmptyOrdersRoutes::carOrderDetail);
        routes.put("goods-car/in/reservation/cancel", EmptyOrdersRoutes::carCancel);
        routes.put("goods-car/out/reservation/cancel", EmptyOrdersRoutes::carCancel);
        // container exchange
        routes.put("changeEmpty/queryList", call -> exchangeList(call, false));
        routes.put("changeEmpty/applyList", call -> exchangeList(call, true));
        routes.put("changeEmpty/queryById", EmptyOrdersRoutes::exchangeById);
        routes.put("changeEmpty/queryNewest", EmptyOrdersRoutes::exchangeNewest);
        routes.put("changeEmpty/driverExchangeApply", EmptyOrdersRoutes::exchangeApply);
        routes.put("changeEmpty/driverRefuseChangeEmpty", call -> exchangeSet(call, "02", "已拒绝"));
        routes.put("changeEmpty/driverCancelChangeEmpty", call -> exchangeSet(call, "04", "已取消"));
        // truck suspension
        routes.put("inportPass/selectOperateCar", EmptyOrdersRoutes::selectOperateCar);
    }

    // ---- replies ----

    static JSONObject clp(Object data) {
        return obj("errorNo", OK, "errorMsg", "成功", "data", data);
    }

    static JSONObject clpFail(String code, String message) {
        return obj("errorNo", code, "errorMsg", message);
    }

    static JSONObject goods(Object result, String message) {
        return obj("success", true, "message", message, "result", result);
    }

    static JSONObject goodsFail(String error) {
        return obj("success", false, "error", error);
    }

    static JSONObject yw(Object result, String msg) {
        return obj("status", "0", "msg", msg, "result", result);
    }

    static JSONObject ywFail(String msg) {
        return obj("status", "1", "msg", msg);
    }

    /** The page pageNo (first page 0 or 1, as the caller counts) of size pageSize, or null past the end. */
    static List<JSONObject> page(List<JSONObject> all, int pageNo, int pageSize, boolean fromZero) {
        int first = (fromZero ? pageNo : pageNo - 1) * pageSize;
        if (pageSize <= 0 || first < 0 || (first >= all.size() && first > 0)) {
            return null;
        }
        return new ArrayList<>(all.subList(Math.min(first, all.size()), Math.min(first + pageSize, all.size())));
    }

    /**
     * The request's fields: the JSON body, or the object under its "data" key (the app's VolleyRequester wraps
     * the parameters so, some requests twice), down to the innermost one.
     */
    static JSONObject body(StubCall call) {
        JSONObject b = call.json == null ? new JSONObject() : call.json;
        while (true) {
            Object d = b.get("data");
            if (d instanceof JSONObject) {
                b = (JSONObject) d;
            } else if (d instanceof String && ((String) d).trim().startsWith("{")) {
                b = JSON.parseObject((String) d);
            } else {
                return b;
            }
        }
    }

    /** A field of the request (query, form or JSON body, wrapped or not), or "". */
    static String p(StubCall call, String name) {
        String v = call.param(name);
        if (!v.isEmpty()) {
            return v;
        }
        Object o = body(call).get(name);
        return o == null ? "" : String.valueOf(o);
    }

    static int intParam(StubCall call, String name, int fallback) {
        try {
            return Integer.parseInt(p(call, name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- state ----

    /** One user's bookings. */
    static final class Account {
        final Map<String, JSONObject> serials = new LinkedHashMap<>();
        final List<JSONObject> liftBookings = new ArrayList<>();
        final List<JSONObject> liftTasks = new ArrayList<>();
        final List<JSONObject> returnable = new ArrayList<>();
        final List<JSONObject> returnBookings = new ArrayList<>();
        final List<JSONObject> bargePlans = new ArrayList<>();
        final List<JSONObject> bargeApplications = new ArrayList<>();
        final List<JSONObject> inEmptyPlans = new ArrayList<>();
        final List<JSONObject> yiwuOrders = new ArrayList<>();
        final Map<String, List<JSONObject>> carBookings = new LinkedHashMap<>();
        final List<JSONObject> carOrders = new ArrayList<>();
        final List<JSONObject> exchanges = new ArrayList<>();
        int nextId = 1;

        Account() {
            serials.put("TK20240501001", serial("TK20240501001", "PN240501001", "22GP", "MSK", "", "BLCT2", "北仑二期"));
            serials.put("TK20240501002", serial("TK20240501002", "PN240501002", "40HC", "COS", "北仑三期", "BLCT3", "北仑三期"));
            // a pick-up done (04, the box has left the yard), not yet rated
            liftBookings.add(obj("recordId", 0, "id", "TKO0", "orderId", "TKO0", "serialSequence", "TK20240420001",
                    "planNumber", "PN240420001", "blno", "BLPN240420001", "vesselNameE", "MAERSK KOLKATA", "vesselVoyage",
                    "416W", "ctnSizeType", "22GP", "ctnOperatorCode", "MSK", "ctnno", "MSKU4204201", "sealno", "",
                    "truckNo", "A12345", "driverName", "张师傅", "yardId", "BLCT2", "yardName", "北仑二期", "orderStartTime",
                    "2024-04-20 08", "orderEndTime", "2024-04-20 10", "orderTime", "2024-04-20 08", "tkvalidity",
                    "2024-04-30 23:59:59", "status", "04", "createTime", 1713571200000L, "appraise", "", "yardAddress",
                    "宁波市北仑区北仑二期", "rsv6", "TKO0"));
            liftTasks.add(obj("recordId", 1, "serialSequence", "TK20240501001", "yardName", "北仑二期", "sendTimeChar",
                    "2024-05-01 08:30", "motorcadeName", "宁波诺安物流车队", "statusName", "待预约", "ctnSizeType", "22GP"));
            liftTasks.add(obj("recordId", 2, "serialSequence", "TK20240501002", "yardName", "北仑三期", "sendTimeChar",
                    "2024-05-01 09:10", "motorcadeName", "宁波诺安物流车队", "statusName", "待预约", "ctnSizeType", "40HC"));
            // the screens read the size as ctnSize, the inspection as checkStatus
            returnable.add(obj("weightPackRecordId", "WP10001", "serialSequence", "HK20240502001", "ctnno", "TGHU1234567",
                    "ctnSizeType", "22GP", "ctnSize", "22GP", "checkStatus", "验箱合格", "ctnOperatorCode", "MSK",
                    "actualPositionBlock", "BLCT2", "actualPositionName", "北仑二期", "yardName", "北仑二期", "flag", "Y",
                    "status", "01", "createTime", 1714600000000L));
            returnable.add(obj("weightPackRecordId", "WP10002", "serialSequence", "HK20240502002", "ctnno", "CSLU2233445",
                    "ctnSizeType", "40HC", "ctnSize", "40HC", "checkStatus", "未验箱", "ctnOperatorCode", "COS",
                    "actualPositionBlock", "ZHCT", "actualPositionName", "镇海码头", "yardName", "镇海码头", "flag", "N",
                    "status", "01", "createTime", 1714600000000L));
            bargePlans.add(obj("id", "BP1", "bookingNo", "BK20240503001", "ctnOperatorCode", "MSK", "ctnSizeType", "22GP",
                    "unCtnNum", "6", "wharfCode", "BLCT2", "wharfName", "北仑二期", "yardName", "北仑二期", "inYardName",
                    "穿山港区", "planEndTime", "2024-05-10 18:00", "orderStartTime", "08:00", "orderEndTime", "18:00",
                    "remark", "驳空计划", "status", "01", "seqNo", ""));
            inEmptyPlans.add(obj("serialSequence", "JK20240504001", "planNumber", "IE240504001", "inOrder", "MSK 1234E",
                    "deliveryDate", "2024-05-06 12:00", "deliveryPlace", "北仑二期", "inWharf", "BLCT2", "status", "00",
                    "createTime", "2024-05-04 10:00", "ctnNo", "", "sealNo", ""));
            inEmptyPlans.add(obj("serialSequence", "JK20240504002", "planNumber", "IE240504002", "inOrder", "COS 0088W",
                    "deliveryDate", "2024-05-07 12:00", "deliveryPlace", "穿山港区", "inWharf", "CSCT", "status", "00",
                    "createTime", "2024-05-04 11:00", "ctnNo", "", "sealNo", ""));
            List<JSONObject> vehicles = new ArrayList<>();
            vehicles.add(obj("id", "V1", "vinNo", "LSVAM4187C2184001", "brand", "大众", "model", "帕萨特", "bookedFlag", false,
                    "location", "A区01", "licenseNo", "浙B12345", "driverTel", "13800000001", "suitcaseDate", "1767139200000"));
            vehicles.add(obj("id", "V2", "vinNo", "LSVAM4187C2184002", "brand", "大众", "model", "途观", "bookedFlag", false,
                    "location", "A区02", "licenseNo", "浙B67890", "driverTel", "13800000002", "suitcaseDate", "1767225600000"));
            carBookings.put("SP20240505001", vehicles);
            exchanges.add(exchange(9001L, "HX20240506001", "TGHU7654321", "00", "待确认"));
            exchanges.add(exchange(9002L, "HX20240506002", "MSKU1112223", "03", "已确认"));
        }

        String id(String prefix) {
            return prefix + (nextId++);
        }
    }

    static JSONObject serial(String serial, String plan, String size, String owner, String tkaddress, String yardId,
                             String yardName) {
        return obj("recordId", serial.hashCode() & 0xffff, "serialSequence", serial, "planNumber", plan,
                "masterPlanNumber", plan, "ctnSizeType", size, "ctnOperatorCode", owner, "vesselNameE", "MAERSK KOLKATA",
                "vesselVoyage", "418W", "tkaddress", tkaddress, "yardId", yardId, "yardName", yardName, "ctnno", "",
                "status", "01", "purposePort", "LAX", "tkvalidity", "2030-12-31 23:59:59", "blno", "BL" + plan,
                "eirNo", "EIR" + plan, "rsv4", "", "shipRsv5", "", "shipRsv10", "", "yTFlag", "N",
                "recentApplyStatus", "", "recentApplyYardId", "", "recentApplyYardChangeType", "");
    }

    static JSONObject exchange(long recordId, String serial, String ctnNo, String status, String statusDesc) {
        return obj("recordId", recordId, "serialSequence", serial, "ctnNo", ctnNo, "hxCtnNo", "", "ctnSizeType", "22GP",
                "ctnOperatorCode", "MSK", "wharfName", "北仑二期", "yardName", "北仑二期", "outDoorTime", "2024-05-06 10:00",
                "status", status, "statusDesc", statusDesc, "detailDesc", statusDesc, "rsv2", "2030-12-31 18:00",
                "rsv7", "2030-12-31 12:00", "yards", new JSONArray(List.of(obj("orderYardId", "BLCT2", "orderYardName",
                        "北仑二期"), obj("orderYardId", "CSCT", "orderYardName", "穿山港区"))));
    }

    private static final Map<StubState, Map<String, Account>> ACCOUNTS = new WeakHashMap<>();

    static synchronized Account account(StubCall call) {
        StubSession s = call.session();
        String key = s == null ? "" : s.user.phone;
        return ACCOUNTS.computeIfAbsent(call.state, k -> new LinkedHashMap<>()).computeIfAbsent(key, k -> new Account());
    }

    static JSONObject find(List<JSONObject> list, String field, String value) {
        for (JSONObject o : list) {
            if (value != null && value.equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    // ---- empty pick-up ----

    /** The serial's plan (YZFlag 01 = pick up at 甬舟码头); data.result. */
    static synchronized Object selectYardLeftSerial(StubCall call) {
        String serial = p(call, "serialSequence").replace(" ", "");
        if (serial.isEmpty()) {
            return clpFail("C10001", "请输入序列号");
        }
        JSONObject model = account(call).serials.get(serial);
        if (model == null) {
            return clpFail("C10002", "未查询到该序列号的提空计划");
        }
        return clp(obj("result", model));
    }

    /** The driver's empty pick-up bookings, newest first, pages from 0; flag filters by status. */
    static synchronized Object selectYardLeftDriverPlan(StubCall call) {
        List<JSONObject> all = new ArrayList<>();
        String flag = p(call, "flag");
        for (JSONObject b : account(call).liftBookings) {
            if (flag.isEmpty() || flag.equals(b.getString("status"))) {
                all.add(0, b);
            }
        }
        List<JSONObject> rows = page(all, intParam(call, "pageNo", 0), intParam(call, "pageSize", 10), true);
        if (rows == null) {
            return clpFail("C10009", "没有更多数据");
        }
        return clp(obj("result", rows));
    }

    static Object queryYardNameList(StubCall call) {
        return clp(obj("result", new JSONArray(List.of(
                obj("yardId", "BLCT2", "yardName", "北仑二期", "yardLevel1", false, "yardLevel12", false, "yardFlag", false),
                obj("yardId", "BLCT3", "yardName", "北仑三期", "yardLevel1", false, "yardLevel12", false, "yardFlag", false),
                obj("yardId", "CSCT", "yardName", "穿山港区", "yardLevel1", false, "yardLevel12", false, "yardFlag", false)))));
    }

    /**
     * The yards a box owner's empties may be picked up from instead of the plan's own yard (YARD_RULES: owner,
     * size type or "" for any, level, yard id, yard name, extra fee in yuan): level 1 first, level 2 when level 1
     * is full.
     */
    static final String[][] YARD_RULES = {
            {"MSK", "", "1", "BLCT2", "北仑二期", "0"},
            {"MSK", "", "2", "CSCT", "穿山港区", "80"},
            {"COS", "", "1", "BLCT3", "北仑三期", "0"},
            {"COS", "40HC", "1", "BLCT2", "北仑二期", "0"},
            {"COS", "", "2", "CSCT", "穿山港区", "80"},
    };

    static Object findYardLiftRule(StubCall call) {
        JSONArray level1 = new JSONArray();
        JSONArray level2 = new JSONArray();
        for (String[] r : YARD_RULES) {
            if (r[0].equals(p(call, "ownerId")) && (r[1].isEmpty() || r[1].equals(p(call, "ctnSizeType")))) {
                ("1".equals(r[2]) ? level1 : level2).add(obj("yardId", r[3], "yardName", r[4], "yardLevel1",
                        "1".equals(r[2]), "yardLevel12", "2".equals(r[2]), "yardFlag", false));
            }
        }
        return clp(obj("yardLevel1", level1, "yardLevel2", level2));
    }

    /** How many live bookings the chosen yard already has in the chosen day and slot ("yyyy-MM-dd HH"). */
    static synchronized Object boxTotal(StubCall call) {
        int n = 0;
        for (JSONObject b : account(call).liftBookings) {
            if ("01".equals(b.getString("status")) && p(call, "yardId").equals(b.getString("yardId"))
                    && p(call, "orderStartTime").equals(b.getString("orderStartTime"))) {
                n++;
            }
        }
        return clp(String.valueOf(n));
    }

    /**
     * The extra fee of picking the plan's empties up at the chosen yard (its rule's fee in YARD_RULES): "000000"
     * with the fee to accept, or W91000 when nothing is due.
     */
    static synchronized Object needPayMore(StubCall call) {
        if (p(call, "serialSequence").isEmpty() || p(call, "truckNo").isEmpty()) {
            return clpFail("C10001", "请填写集卡作业号");
        }
        JSONObject model = account(call).serials.get(p(call, "serialSequence"));
        for (String[] r : YARD_RULES) {
            if (model != null && r[0].equals(model.getString("ctnOperatorCode")) && r[3].equals(p(call, "yardId"))
                    && (r[1].isEmpty() || r[1].equals(model.getString("ctnSizeType"))) && !"0".equals(r[5])) {
                return clpFail(OK, "在" + r[4] + "提空需额外缴纳调箱费" + r[5] + "元，是否继续预约？");
            }
        }
        return clpFail("W91000", "本次提空无需额外缴费");
    }

    static synchronized Object applyLiftEmpty(StubCall call) {
        Account a = account(call);
        String serial = p(call, "serialSequence");
        JSONObject model = a.serials.get(serial);
        if (model == null) {
            return clpFail("C10002", "未查询到该序列号的提空计划");
        }
        if (p(call, "truckNo").isEmpty()) {
            return clpFail("C10001", "请填写集卡作业号");
        }
        for (JSONObject b : a.liftBookings) {
            if (serial.equals(b.getString("serialSequence")) && "01".equals(b.getString("status"))) {
                return clpFail("C10003", "该序列号已预约，请勿重复预约");
            }
        }
        String orderId = a.id("TKO");
        JSONObject booking = obj("recordId", a.nextId, "id", orderId, "orderId", orderId, "serialSequence", serial,
                "planNumber", model.getString("planNumber"), "blno", model.getString("blno"), "vesselNameE",
                model.getString("vesselNameE"), "vesselVoyage", model.getString("vesselVoyage"), "ctnSizeType",
                model.getString("ctnSizeType"), "ctnOperatorCode", model.getString("ctnOperatorCode"), "ctnno", "",
                "sealno", p(call, "sealno"), "truckNo", p(call, "truckNo"), "driverName", p(call, "driverName"),
                "yardId", p(call, "yardId"), "yardName", p(call, "yardName"), "orderStartTime",
                p(call, "orderStartTime"), "orderEndTime", hourOf(p(call, "orderEndTime")), "orderTime",
                p(call, "orderStartTime"), "tkvalidity", model.getString("tkvalidity"), "status", "01",
                "createTime", System.currentTimeMillis(), "appraise", "", "yardAddress", "宁波市北仑区" + p(call, "yardName"),
                "rsv6", orderId);
        a.liftBookings.add(booking);
        model.put("recentApplyStatus", "01");
        OrdersRoutes.booked(OrdersRoutes.account(call), "rsv15", serial);
        return clp(obj("rsv6", orderId, "yardMsgInfo", "", "msgDESC", ""));
    }

    /** The app sends the slot's end as epoch milliseconds (DateUtils2.toTimestamp): back to "yyyy-MM-dd HH". */
    static String hourOf(String time) {
        return time.matches("\\d{10,}")
                ? new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA).format(new Date(Long.parseLong(time))) : time;
    }

    static synchronized Object cancelLiftEmpty(StubCall call) {
        for (JSONObject b : account(call).liftBookings) {
            if (p(call, "serialSequence").equals(b.getString("serialSequence")) && "01".equals(b.getString("status"))) {
                b.put("status", "02");
                return clpFail(OK, "取消成功");
            }
        }
        return clpFail("C10004", "没有可取消的预约");
    }

    static synchronized Object updateAppraise(StubCall call) {
        String appraise = p(call, "appraise");
        if (appraise.isEmpty()) {
            return clpFail("C10001", "请选择一条评价");
        }
        for (JSONObject b : account(call).liftBookings) {
            if (p(call, "planNumber").equals(b.getString("planNumber"))) {
                b.put("appraise", appraise);
                return clpFail(OK, "评价成功");
            }
        }
        return clpFail("C10004", "未找到该订单");
    }

    /** The empty pick-up tasks sent to the driver; data.data, pages from 0. */
    static synchronized Object liftTaskList(StubCall call) {
        List<JSONObject> rows = page(account(call).liftTasks, intParam(call, "pageNo", 0), intParam(call, "pageSize", 50), true);
        if (rows == null) {
            return clpFail("C10009", "没有更多数据");
        }
        return clp(obj("data", rows));
    }

    /** The yards that have a ticket photo (yard id -> the ticket's text). */
    static final Map<String, String> TICKETS = Map.of("BLCT2", "BLCT2-T", "BLCT3", "BLCT3-T");

    /**
     * The yard's ticket photo, as the address of its picture on this server, and nothing more: the reply also reaches
     * the handler of the list screen that sent it, which finds no rows in it and keeps its own (after a load-more too).
     */
    static Object ticketPhoto(StubCall call) {
        String yardId = p(call, "yardId");
        if (!TICKETS.containsKey(yardId)) {
            return clpFail("C10004", "该堆场暂无小票图片");
        }
        return clp(obj("ticketPh", "http://" + call.headers.get("Host").get(0) + "/lift/returnEmpty/ticketPh/" + yardId));
    }

    /** The ticket picture of the yard the path ends with (lift/returnEmpty/ticketPh/<yardId>), a PNG. */
    static Object ticketPicture(StubCall call) {
        String ticket = TICKETS.get(call.route.substring(call.route.lastIndexOf('/') + 1));
        return ticket == null ? clpFail("C10004", "该堆场暂无小票图片")
                : Base64.getDecoder().decode(AccountRoutes.pictureOf(ticket));
    }

    // ---- empty return ----

    /** The containers the driver may return under this serial or container number; data is the list. */
    static synchronized Object queryReturnEmpty(StubCall call) {
        String key = p(call, "ctnNo").replace(" ", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : account(call).returnable) {
            if (!key.isEmpty() && (key.equalsIgnoreCase(r.getString("ctnno")) || key.equals(r.getString("serialSequence")))) {
                rows.add(r);
            }
        }
        if (rows.isEmpty()) {
            return clpFail("C10002", "未查询到可还空的箱子");
        }
        return clp(rows);
    }

    static synchronized Object applyReturnEmpty(StubCall call) {
        Account a = account(call);
        JSONObject box = find(a.returnable, "weightPackRecordId", p(call, "weightPackRecordId"));
        if (box == null) {
            return clpFail("C10002", "未查询到可还空的箱子");
        }
        if (p(call, "truckNo").isEmpty()) {
            return clpFail("C10001", "请选择集卡作业号");
        }
        for (JSONObject b : a.returnBookings) {
            if (box.getString("ctnno").equals(b.getString("ctnno")) && "00".equals(b.getString("status"))) {
                return clpFail("C10003", "该箱已预约还空，请勿重复预约");
            }
        }
        JSONObject booking = new JSONObject(true);
        booking.putAll(box);
        booking.put("orderId", a.id("HKO"));
        booking.put("recordId", a.nextId++);
        booking.put("truckNo", p(call, "truckNo"));
        booking.put("orderTime", p(call, "orderTime"));
        booking.put("orderStartTime", p(call, "orderTimePartStart"));
        booking.put("orderEndTime", p(call, "orderTimePartEnd"));
        booking.put("insertTime", now());
        booking.put("status", "00");
        booking.put("createTime", System.currentTimeMillis());
        a.returnBookings.add(0, booking);
        return clp(obj("msgId", "0000", "msgDESC", "", "yardmsginfo", "预约成功"));
    }

    /** The driver's empty-return bookings (00 booked, 01 cancelled); data.data, pages from 1. */
    static synchronized Object listReturnEmpty(StubCall call) {
        List<JSONObject> rows = page(account(call).returnBookings, intParam(call, "pageNo", 1), intParam(call, "pageSize", 10), false);
        if (rows == null) {
            return clpFail("C10009", "没有更多数据");
        }
        return clp(obj("data", rows));
    }

    static synchronized Object cancelReturnEmpty(StubCall call) {
        JSONObject b = find(account(call).returnBookings, "recordId", p(call, "recordId"));
        if (b == null || !"00".equals(b.getString("status"))) {
            return clpFail("C10004", "没有可取消的预约");
        }
        b.put("status", "01");
        return clpFail(OK, "取消成功");
    }

    // ---- barge empty ----

    static synchronized Object bargePlans(StubCall call) {
        List<JSONObject> rows = page(account(call).bargePlans, intParam(call, "pageNo", 0), intParam(call, "pageSize", 10), true);
        if (rows == null) {
            return clpFail("C10009", "没有更多数据");
        }
        return clp(obj("data", rows));
    }

    /** The sequence numbers of the truck's live barge applications. */
    static synchronized Object bargeSequences(StubCall call) {
        JSONArray seqs = new JSONArray();
        for (JSONObject app : account(call).bargeApplications) {
            if ("01".equals(app.getString("status"))) {
                seqs.add(app.getString("seqNo"));
            }
        }
        return clp(obj("sequences", seqs));
    }

    static synchronized Object bargePackInfo(StubCall call) {
        JSONObject plan = find(account(call).bargePlans, "bookingNo", p(call, "bookingNo"));
        if (plan == null) {
            return clpFail("C10002", "未查询到该订舱号");
        }
        return clp(obj("packInfoModels", bargePacks(plan)));
    }

    /** The containers of a barge plan. */
    static JSONArray bargePacks(JSONObject plan) {
        return new JSONArray(List.of(
                obj("rn", "1", "ctnno", "MSKU0000011", "inYardName", plan.getString("inYardName")),
                obj("rn", "2", "ctnno", "MSKU0000022", "inYardName", plan.getString("inYardName"))));
    }

    static synchronized Object applyBarge(StubCall call) {
        Account a = account(call);
        JSONObject body = body(call);
        String bookingNo = body.getString("bookingNo");
        JSONObject plan = bookingNo == null ? (a.bargePlans.isEmpty() ? null : a.bargePlans.get(0))
                : find(a.bargePlans, "bookingNo", bookingNo);
        if (plan == null) {
            return clpFail("C10002", "未查询到驳空计划");
        }
        JSONArray open = new JSONArray();
        List<String> held = new ArrayList<>();
        for (JSONObject app : a.bargeApplications) {
            if ("01".equals(app.getString("status"))) {
                open.add(app);
                held.add(app.getString("ctnno"));
            }
        }
        if (open.size() >= 2) {
            return obj("errorNo", "BK0003", "errorMsg", "存在未完成的驳空预约，请先取消", "data",
                    obj("uncompletedRecords", open));
        }
        String seq = a.id("BS");
        JSONObject app = new JSONObject(true);
        app.putAll(plan);
        app.putAll(body);
        app.put("id", a.id("BA"));
        app.put("seqNo", seq);
        // the lists read the sequence as serialSequence; the container is the plan's first not in a live application
        app.put("serialSequence", seq);
        for (Object pack : bargePacks(plan)) {
            if (!app.containsKey("ctnno") && !held.contains(((JSONObject) pack).getString("ctnno"))) {
                app.put("ctnno", ((JSONObject) pack).getString("ctnno"));
            }
        }
        // the booked slot (bkSDTime/bkEDTime, "yyyy-MM-dd HH:00"); without one, the plan's day window today
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        app.put("orderStartTime", body.getString("bkSDTime") != null ? body.getString("bkSDTime")
                : day + " " + plan.getString("orderStartTime"));
        app.put("orderEndTime", body.getString("bkEDTime") != null ? body.getString("bkEDTime")
                : day + " " + plan.getString("orderEndTime"));
        app.put("status", "01");
        app.put("createTime", now());
        a.bargeApplications.add(0, app);
        return obj("errorNo", OK, "errorMsg", "预约成功", "data", obj("seq", seq, "id", app.getString("id")));
    }

    static synchronized Object bargeApplications(StubCall call) {
        List<JSONObject> rows = page(account(call).bargeApplications, intParam(call, "pageNo", 0), intParam(call, "pageSize", 10), true);
        if (rows == null) {
            return clpFail("C10009", "没有更多数据");
        }
        return clp(obj("data", rows));
    }

    static synchronized Object bargeApplication(StubCall call) {
        JSONObject app = find(account(call).bargeApplications, "id", p(call, "id"));
        return app == null ? clpFail("C10002", "未查询到该驳空预约") : clp(app);
    }

    static synchronized Object cancelBarge(StubCall call) {
        JSONObject app = find(account(call).bargeApplications, "id", p(call, "id"));
        if (app == null || !"01".equals(app.getString("status"))) {
            return clpFail("C10004", "没有可取消的预约");
        }
        app.put("status", "02");
        return clpFail(OK, "取消成功");
    }

    static synchronized Object realDesYard(StubCall call) {
        String ctnno = p(call, "ctnno");
        if (ctnno.length() < 7) {
            return clpFail("C10001", "箱号至少输入7位数字");
        }
        JSONObject plan = find(account(call).bargePlans, "bookingNo", p(call, "bookingNo"));
        return clp(obj("yardName", plan == null ? "穿山港区" : plan.getString("inYardName")));
    }

    // ---- in-empty ----

    static synchronized Object inEmptyList(StubCall call) {
        List<JSONObject> rows = page(account(call).inEmptyPlans, intParam(call, "pageNo", 1), intParam(call, "pageSize", 10), false);
        if (rows == null) {
            return clpFail("C10009", "没有更多数据");
        }
        return clp(obj("data", rows));
    }

    static synchronized Object inEmptyQuery(StubCall call) {
        JSONObject plan = find(account(call).inEmptyPlans, "serialSequence", p(call, "serialSequence").trim());
        if (plan == null) {
            return clpFail("C10002", "未查询到该序列号的进空计划");
        }
        return clp(plan);
    }

    static synchronized Object inEmptyApply(StubCall call) {
        JSONObject plan = find(account(call).inEmptyPlans, "serialSequence", p(call, "serialSequence"));
        if (plan == null) {
            return clpFail("C10002", "未查询到该序列号的进空计划");
        }
        if (p(call, "ctnNo").trim().isEmpty()) {
            return clpFail("C10001", "请输入箱号");
        }
        if ("01".equals(plan.getString("status"))) {
            return clpFail("C10003", "该计划已预约");
        }
        plan.put("ctnNo", p(call, "ctnNo").trim());
        plan.put("sealNo", p(call, "sealNo").trim());
        plan.put("status", "01");
        return clpFail(OK, "预约成功");
    }

    // ---- Yiwu dry port ----

    static synchronized Object yiwuOrders(StubCall call) {
        List<JSONObject> rows = page(account(call).yiwuOrders, intParam(call, "pageNo", 1), intParam(call, "pageSize", 10), false);
        return yw(obj("data", rows == null ? new ArrayList<>() : rows), "成功");
    }

    static synchronized Object yiwuOrderItems(StubCall call) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : account(call).yiwuOrders) {
            JSONArray nodes = o.getJSONArray("nodeDetail");
            items.add(obj("planNumber", o.getString("planNumber"), "purpose", o.getString("purpose"),
                    "node", nodes.isEmpty() ? null : nodes.get(0)));
        }
        List<JSONObject> rows = page(items, intParam(call, "pageNo", 1), intParam(call, "pageSize", 10), false);
        return yw(obj("data", rows == null ? new ArrayList<>() : rows), "成功");
    }

    static synchronized Object yiwuAppointment(StubCall call) {
        if (p(call, "appointSRTime").isEmpty() && p(call, "appointTRTime").isEmpty()
                && p(call, "licence").isEmpty() && p(call, "purpose").isEmpty()) {
            return ywFail("预约信息不完整");
        }
        Account a = account(call);
        JSONObject order = new JSONObject(true);
        order.putAll(body(call));
        String plan = p(call, "planNumber").isEmpty() ? a.id("YW") : p(call, "planNumber");
        order.put("planNumber", plan);
        order.put("createTime", now());
        order.put("node", "预约成功");
        order.put("nodeDetail", new JSONArray(new ArrayList<>(List.of(obj("nodeDescribe", "预约成功", "nodeTime", now())))));
        JSONObject old = find(a.yiwuOrders, "planNumber", plan);
        if (old != null) {
            a.yiwuOrders.remove(old);
        }
        a.yiwuOrders.add(0, order);
        return yw(obj("planNumber", plan), "预约成功");
    }

    static synchronized Object yiwuDetail(StubCall call) {
        JSONObject order = find(account(call).yiwuOrders, "planNumber", p(call, "planNumber"));
        return order == null ? ywFail("未查询到该预约") : yw(order, "成功");
    }

    static synchronized Object yiwuCancel(StubCall call) {
        JSONObject order = find(account(call).yiwuOrders, "planNumber", p(call, "planNumber"));
        if (order == null || !"预约成功".equals(order.getString("node"))) {
            return ywFail("没有可取消的预约");
        }
        order.put("node", "已取消");
        order.getJSONArray("nodeDetail").add(0, obj("nodeDescribe", "已取消", "nodeTime", now()));
        return yw(null, "取消成功");
    }

    // ---- commercial vehicles ----

    static Object carConfig(StubCall call) {
        JSONArray slots = new JSONArray(List.of(obj("id", "T1", "startTime", "08:00", "endTime", "12:00"),
                obj("id", "T2", "startTime", "13:00", "endTime", "17:00")));
        return goods(obj("inSuitcaseTimeList", slots.toJSONString(), "outSuitcaseTimeList", slots.toJSONString(),
                "warehouse", "梅山商品车库", "wharf", "梅山码头"), "成功");
    }

    /** The vehicles of a booking, with the booking's own fields on each row. */
    static synchronized Object carVehicles(StubCall call, boolean in) {
        String no = p(call, "bookingSeqNumber").trim();
        List<JSONObject> vehicles = account(call).carBookings.get(no);
        if (vehicles == null) {
            return goodsFail("未查询到该预约号");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : vehicles) {
            JSONObject row = new JSONObject(true);
            row.putAll(v);
            row.putAll(obj("bookingSeqNumber", no, "warehouse", "梅山商品车库", "wharf", "梅山码头", "shopCompanyName",
                    "宁波汽车贸易有限公司", "shopUser", "nbqc01", "applyType", "A"));
            rows.add(row);
        }
        return goods(obj("list", rows), "成功");
    }

    static synchronized Object carReserve(StubCall call, boolean in) {
        Account a = account(call);
        String no = p(call, "bookingSeqNumber").trim();
        List<JSONObject> vehicles = a.carBookings.get(no);
        if (vehicles == null) {
            return goodsFail("未查询到该预约号");
        }
        if (p(call, "suitcaseTime").isEmpty()) {
            return goodsFail("请选择提箱时段");
        }
        List<JSONObject> chosen = new ArrayList<>();
        List<String> ids = idList(body(call).get("ids"));
        for (JSONObject v : vehicles) {
            if (!in || ids.contains(v.getString("id"))) {
                chosen.add(v);
            }
        }
        if (chosen.isEmpty()) {
            return goodsFail("请选择车辆");
        }
        for (JSONObject v : chosen) {
            if (v.getBooleanValue("bookedFlag")) {
                return goodsFail("车辆" + v.getString("vinNo") + "已预约，请先取消其预约");
            }
        }
        for (JSONObject v : chosen) {
            v.put("bookedFlag", true);
        }
        a.carOrders.add(0, obj("id", a.id("CR"), "in", in, "bookingNo", no, "bookingSeqNumber", no, "applyType",
                in ? p(call, "applyType") : "A", "status", "200", "statusName", "已预约", "warehouse", "梅山商品车库",
                "suitcaseDate", String.valueOf(System.currentTimeMillis()), "suitcaseTime", p(call, "suitcaseTime"),
                "suitcaseTimeValue", "T1".equals(p(call, "suitcaseTime")) ? "08:00-12:00" : "13:00-17:00",
                "vehicles", new JSONArray(new ArrayList<Object>(chosen))));
        return goods(null, "预约成功");
    }

    /**
     * The chosen vehicle ids: a JSON array, or the text the app's org.json writes for a list it was given
     * as a java.util.List ("[V1, V2]").
     */
    static List<String> idList(Object ids) {
        List<String> out = new ArrayList<>();
        if (ids instanceof List) {
            for (Object o : (List<?>) ids) {
                out.add(String.valueOf(o));
            }
        } else if (ids != null) {
            for (String part : String.valueOf(ids).replaceAll("^\\[|\\]$", "").split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim().replaceAll("^\"|\"$", ""));
                }
            }
        }
        return out;
    }

    static synchronized Object carOrders(StubCall call, boolean in) {
        List<JSONObject> rows = new ArrayList<>();
        String type = p(call, "applyType");
        for (JSONObject o : account(call).carOrders) {
            if (o.getBooleanValue("in") == in && (type.isEmpty() || type.equals(o.getString("applyType")))) {
                rows.add(o);
            }
        }
        List<JSONObject> p = page(rows, intParam(call, "page", 1), intParam(call, "pageSize", 10), false);
        return goods(obj("list", p == null ? new ArrayList<>() : p, "total", rows.size()), "成功");
    }

    static synchronized Object carOrderDetail(StubCall call) {
        JSONObject o = find(account(call).carOrders, "id", p(call, "id"));
        return o == null ? goodsFail("未查询到该预约") : goods(obj("list", o.getJSONArray("vehicles")), "成功");
    }

    static synchronized Object carCancel(StubCall call) {
        JSONObject o = find(account(call).carOrders, "id", p(call, "id"));
        if (o == null || !"200".equals(o.getString("status"))) {
            return goodsFail("该预约不可取消");
        }
        o.put("status", "300");
        o.put("statusName", "已取消");
        for (Object v : o.getJSONArray("vehicles")) {
            ((JSONObject) v).put("bookedFlag", false);
        }
        return goods(null, "取消成功");
    }

    // ---- container exchange ----

    static synchronized Object exchangeList(StubCall call, boolean pendingOnly) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : account(call).exchanges) {
            if (!pendingOnly || "00".equals(e.getString("status"))) {
                rows.add(e);
            }
        }
        List<JSONObject> p = page(rows, intParam(call, "pageNo", 1), intParam(call, "pageSize", 10), false);
        return clp(obj("empty", p == null || p.isEmpty(), "data", p == null ? new ArrayList<>() : p));
    }

    static synchronized Object exchangeById(StubCall call) {
        JSONObject e = find(account(call).exchanges, "recordId", p(call, "recordId"));
        return e == null ? clpFail("C10002", "未查询到该换箱记录") : clp(e);
    }

    static synchronized Object exchangeNewest(StubCall call) {
        List<JSONObject> all = account(call).exchanges;
        return all.isEmpty() ? clpFail("C10002", "暂无换箱记录") : clp(all.get(0));
    }

    static synchronized Object exchangeApply(StubCall call) {
        JSONObject e = find(account(call).exchanges, "recordId", p(call, "recordId"));
        if (e == null || !"00".equals(e.getString("status"))) {
            return clpFail("C10004", "该换箱记录不可确认");
        }
        JSONObject yard = null;
        for (Object y : e.getJSONArray("yards")) {
            if (p(call, "yardId").equals(((JSONObject) y).getString("orderYardId"))) {
                yard = (JSONObject) y;
            }
        }
        if (yard == null) {
            return clpFail("C10001", "请选择堆场");
        }
        e.put("status", "03");
        e.put("statusDesc", "已确认");
        e.put("detailDesc", "已确认");
        e.put("yardName", yard.getString("orderYardName"));
        return clpFail(OK, "确认成功");
    }

    static synchronized Object exchangeSet(StubCall call, String status, String desc) {
        JSONObject e = find(account(call).exchanges, "recordId", p(call, "recordId"));
        String from = "02".equals(status) ? "00" : "03";
        if (e == null || !from.equals(e.getString("status"))) {
            return clpFail("C10004", "该换箱记录当前不可" + ("02".equals(status) ? "拒绝" : "取消"));
        }
        e.put("status", status);
        e.put("statusDesc", desc);
        e.put("detailDesc", desc);
        return clpFail(OK, "操作成功");
    }

    // ---- truck suspension ----

    /** The suspended trucks: job number, licence, from, until, by whom, where, why. */
    static final String[][] SUSPENDED = {
            {"A12345", "浙B12345", "2024-05-01", "2030-12-31", "宁波港集团", "北仑二期", "违规停车"},
            {"A67890", "浙B67890", "2024-06-10", "2030-06-30", "穿山港区", "穿山港区", "超速行驶"},
    };

    static Object selectOperateCar(StubCall call) {
        String truckNo = p(call, "truckNo").trim();
        String licence = p(call, "truckLicense").trim();
        if (truckNo.isEmpty() && licence.isEmpty()) {
            return clpFail("C10001", "请输入集卡作业号或车牌号");
        }
        for (String[] t : SUSPENDED) {
            if (t[0].equalsIgnoreCase(truckNo) || t[1].equals(licence)) {
                return clp(obj("passModel", obj("truckNo", t[0], "truckLicense", t[1], "tpFlag", "Y", "applyDate", t[2],
                        "applyEndDate", t[3], "applyCompany", t[4], "rsv1", t[5], "rsv2", t[6])));
            }
        }
        return clpFail("C10002", "未查询到停牌信息");
    }
}
