/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the laden jobs: in-weight booking
 * (进闸: container query and its slots, truck and escort checks, app limit, apply, list, modify, cancel, confirm
 * without cash), laden pick-up (提重: serial lookup, the driver's orders and their pack info, booking, modify, cancel,
 * cancel of a pay, bill, return-empty yard confirm), temporary drop (暂落: booking and cancel), pre-entry (预录入: vessels, container
 * number check, apply, lookup, cancel; the photo pre-entry orders), the truck transport tasks (list, take,
 * confirm, detail and a station task's station order, the container photo and its recognition, container and seal
 * by serial, hand-over to another driver), the packing-list query and the province/city/address picker. The clp endpoints answer
 * {"errorNo":"000000","errorMsg":...,"data":...}. State is kept per user (the session's phone; requests without a
 * known session share one account), in memory, for the life of the server: what is booked is listed, what is
 * cancelled is cancelled. Paths are the app's literal ones after clpBaseUrl; those ending in '/' take ids after it.
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static com.melvavio.stubserver.EmptyOrdersRoutes.clp;
import static com.melvavio.stubserver.EmptyOrdersRoutes.clpFail;
import static com.melvavio.stubserver.EmptyOrdersRoutes.intParam;
import static com.melvavio.stubserver.EmptyOrdersRoutes.now;
import static com.melvavio.stubserver.EmptyOrdersRoutes.page;
import static com.melvavio.stubserver.StubCall.obj;

public final class OrdersRoutes {

    static void register(Map<String, StubHandler> routes) {
        // in-weight
        routes.put("inWeight/query", OrdersRoutes::inWeightQuery);
        routes.put("inWeight/apply", OrdersRoutes::inWeightApply);
        routes.put("inWeight/select", OrdersRoutes::inWeightList);
        routes.put("inWeight/modify", OrdersRoutes::inWeightModify);
        routes.put("inWeight/getOrderDetail/", OrdersRoutes::inWeightDetail);
        routes.put("inWeight/cancel", call -> inWeightSet(call, "01", "取消成功"));
        routes.put("inWeight/doConfirmCtnByNoCash", call -> inWeightSet(call, "00", "确认成功"));
        routes.put("check/appLimit", OrdersRoutes::appLimit);
        routes.put("inWeight/queryCtnNo", OrdersRoutes::ctnSlots);
        routes.put("inWeight/queryBeginAndEndTime", OrdersRoutes::hazardWindow);
        routes.put("bds/checkForBiz", OrdersRoutes::checkForBiz);
        routes.put("liftweight/querySupercargo", OrdersRoutes::supercargo);
        routes.put("customTruck/selectTruckBargeList", call -> clp(obj("truckBargeOrderList",
                obj("data", new ArrayList<>(), "empty", true, "total", 0))));
        routes.put("inportPass/selectTrunckNoList", OrdersRoutes::truckNoList);
        routes.put("inportPass/insertInportPassInfo", OrdersRoutes::insertPass);
        // laden pick-up
        routes.put("liftweight/queryLiftWeightInfor", OrdersRoutes::liftInfo);
        routes.put("liftweight/selectLiftOrderInfoList", OrdersRoutes::liftOrders);
        routes.put("liftweight/query", OrdersRoutes::liftPackInfo);
        routes.put("liftweight/submitLiftWeightDriverOrder", OrdersRoutes::liftSubmit);
        routes.put("liftweight/updateLiftWeightDriverOrder", OrdersRoutes::liftModify);
        routes.put("liftweight/updateByRecordLiftWeightDriverOrder", OrdersRoutes::liftCancel);
        routes.put("liftweight/cancelPay", OrdersRoutes::cancelPay);
        routes.put("lift/returnEmpty/yardConfirm", OrdersRoutes::yardConfirm);
        routes.put("liftweight/queryPaymentDetails", OrdersRoutes::liftBill);
        // temporary drop
        routes.put("zlCtn/submitZlCtnDriverOrder", OrdersRoutes::zlSubmit);
        routes.put("zlCtn/cancelZlCtnDriverOrder", OrdersRoutes::zlCancel);
        // pre-entry and its orders
        routes.put("preEntry/getVesselList", OrdersRoutes::vessels);
        routes.put("preEntry/checkCtnnoStr", OrdersRoutes::checkCtnNo);
        routes.put("preEntry/getSizeTypes", call -> clp(List.of("20GP", "40GP", "40HC", "45G1", "22GP", "45R1")));
        routes.put("preEntry/getCpCodeInfo", OrdersRoutes::cpCodes);
        routes.put("preEntry/getForwarderInfo", OrdersRoutes::forwarder);
        routes.put("preEntry/packInfoApply", OrdersRoutes::preEntryApply);
        routes.put("preEntry/getPackInfo", OrdersRoutes::preEntryGet);
        routes.put("preEntry/cancelPreEntry", OrdersRoutes::preEntryCancel);
        routes.put("preEntry/getPreEntryList", OrdersRoutes::preEntryList);
        routes.put("preEntry/updatePreEntryImg", OrdersRoutes::preEntryImage);
        routes.put("order/insertOrderInfo", OrdersRoutes::orderInsert);
        routes.put("order/selectOrderInfoList", OrdersRoutes::orderList);
        routes.put("order/cancelOrderInfo", OrdersRoutes::orderCancel);
        routes.put("orderDetail/query", OrdersRoutes::orderDetail);
        // transport tasks
        routes.put("customTruck/selectTruckOrderLift", OrdersRoutes::taskList);
        routes.put("customTruck/taskTake", OrdersRoutes::taskTake);
        routes.put("containerTruck/taskConfirm", OrdersRoutes::taskConfirm);
        routes.put("customTruck/findTruckOrderLift", OrdersRoutes::taskDetail);
        routes.put("customTruck/findStationOrder", OrdersRoutes::stationOrder);
        routes.put("order/verifyOrderInfoList", OrdersRoutes::verifyOrders);
        routes.put("containerTruck/uploadImages/", OrdersRoutes::uploadStepImage);
        routes.put("containerTruck/pictureEcognitionCtnno/", OrdersRoutes::recognizeCtnNo);
        routes.put("customTruck/selectCtnNoAndSealNoBySeqNo", OrdersRoutes::ctnNoAndSealBySeqNo);
        routes.put("containerTruck/confirmCtnInfo", OrdersRoutes::confirmCtnInfo);
        routes.put("containerTruck/changeSendOrder", OrdersRoutes::changeSendOrder);
        routes.put("customTruck/netListInfo", OrdersRoutes::netListInfo);
        // packing list
        routes.put("liftEmptyOrder/findZxdInfo", OrdersRoutes::packingList);
        // province, city and address picker: a bare JSON array of {code, name}
        routes.put("address", OrdersRoutes::addresses);
    }

    // ---- state ----

    /** One user's containers, bookings, pre-entries and tasks. */
    static final class Account {
        /** In-weight: the containers that may be booked, by number. */
        final Map<String, JSONObject> packs = new LinkedHashMap<>();
        final List<JSONObject> inWeightOrders = new ArrayList<>();
        /** Laden pick-up plans by serial number; each names its container's pack info. */
        final Map<String, JSONObject> liftPlans = new LinkedHashMap<>();
        final List<JSONObject> liftOrders = new ArrayList<>();
        final Map<String, JSONObject> zlPlans = new LinkedHashMap<>();
        final List<JSONObject> preEntries = new ArrayList<>();
        final List<JSONObject> orders = new ArrayList<>();
        final List<JSONObject> tasks = new ArrayList<>();
        final List<JSONObject> passes = new ArrayList<>();
        /** The escorts (押运员) the driver may take; the first is the default the booking forms fill in. */
        final List<JSONObject> escorts = new ArrayList<>(List.of(
                obj("id", "SC001", "name", "张押运", "mobile", "13800000001", "idCardNo", "330206198001010011"),
                obj("id", "SC002", "name", "李押运", "mobile", "13800000002", "idCardNo", "330206198202020022")));
        final Map<String, List<JSONObject>> nodes = new LinkedHashMap<>();
        /** The station orders of the station tasks, by the task's entrustOrderId. */
        final Map<String, JSONObject> stationOrders = new LinkedHashMap<>();
        int nextId = 1;

        Account() {
            packs.put("TGHU1234567", pack("TGHU1234567", "BLCT3", "22GP", "N"));
            packs.put("MSKU7654321", pack("MSKU7654321", "BLCTMS", "45G1", "N"));
            // Its vessel's in-gate window has not opened yet: booking it is an early in-weight, with a fee.
            packs.put("CMAU3322110", pack("CMAU3322110", "BLCT3", "22GP", "N"));
            packs.get("CMAU3322110").put("earlyFee", "30.00");
            // Its terminal books in-weights by slot: two trucks an hour, 08:00 to 16:00 tomorrow; and it reminds of the reefer plug.
            packs.put("OOLU1122334", pack("OOLU1122334", "BLCT2", "45R1", "N"));
            packs.get("OOLU1122334").putAll(obj("slotQuota", 2, "reminderMsg", "冷藏箱进港前请确认已插电预冷"));
            // A hazardous container (hazardFlag "Y"): its form asks for the escort (押运员), the default filled in.
            packs.put("EITU8899004", pack("EITU8899004", "BLCT3", "22GP", "Y"));
            liftPlans.put("TZ20240601001", obj("serialNo", "TZ20240601001", "cpcodeNo", "CP240601001",
                    "ctnno", "CSLU2233445", "sizetype", "22GP", "blno", "BL240601", "vessel", "COSCO STAR",
                    "voyage", "061E", "ctnOperatorCode", "COS", "wharfCode", "BLCT2", "wharfName", "北仑二期",
                    "wharfFlag", "N", "tradenw", "W", "orderId", "LW240601001", "weightPackRecordId", "8001", "recordId", 8001,
                    "contactsUser", "王先生", "contactsMobile", "13900000000", "addressDetail", "宁波市北仑区新碶街道",
                    "rsv2", "梅山堆场", "remarks", "凭提单放箱"));
            // A domestic-trade plan: its order takes the return yard's confirm (wharfFlag "N").
            liftPlans.put("TZ20240601002", obj("serialNo", "TZ20240601002", "cpcodeNo", "CP240601002",
                    "ctnno", "TBJU5566778", "sizetype", "45G1", "blno", "BL240602", "vessel", "ZHONGGU 18",
                    "voyage", "2406N", "ctnOperatorCode", "ZGX", "wharfCode", "BLCT3", "wharfName", "北仑三期",
                    "wharfFlag", "N", "tradenw", "N", "orderId", "LW240601002", "weightPackRecordId", "8002", "recordId", 8002,
                    "contactsUser", "陈女士", "contactsMobile", "13900000002", "addressDetail", "宁波市鄞州区首南街道",
                    "rsv2", "北仑三期堆场", "remarks", "内贸箱"));
            // A plan whose pick-up carries a fee: its order waits for the payment.
            liftPlans.put("TZ20240601003", obj("serialNo", "TZ20240601003", "cpcodeNo", "CP240601003",
                    "ctnno", "MRKU2718281", "sizetype", "22GP", "blno", "BL240603", "vessel", "COSCO STAR",
                    "voyage", "061E", "ctnOperatorCode", "MSK", "wharfCode", "BLCT2", "wharfName", "北仑二期",
                    "wharfFlag", "N", "tradenw", "W", "orderId", "LW240601003", "weightPackRecordId", "8003", "recordId", 8003,
                    "contactsUser", "刘先生", "contactsMobile", "13900000003", "addressDetail", "宁波市北仑区大碶街道",
                    "rsv2", "梅山堆场", "remarks", "超期堆存", "fee", "85.00"));
            // A hazardous plan (hazardFlag "Y"): its form asks for the escort (押运员), the default filled in.
            liftPlans.put("TZ20240601004", obj("serialNo", "TZ20240601004", "cpcodeNo", "CP240601004",
                    "ctnno", "HLXU4455669", "sizetype", "22GP", "blno", "BL240604", "vessel", "COSCO STAR",
                    "voyage", "061E", "ctnOperatorCode", "HLC", "wharfCode", "BLCT2", "wharfName", "北仑二期",
                    "wharfFlag", "N", "tradenw", "W", "orderId", "LW240601004", "weightPackRecordId", "8004", "recordId", 8004,
                    "contactsUser", "赵先生", "contactsMobile", "13900000004", "addressDetail", "宁波市北仑区小港街道",
                    "rsv2", "梅山堆场", "remarks", "危险品箱", "hazardFlag", "Y"));
            zlPlans.put("ZL20240601001", obj("barcode", "ZL20240601001", "serialSequence", "ZL20240601001",
                    "planNumber", "ZLP240601001", "ctnno", "OOLU9988776", "ctnSizeType", "40HC", "status", "00",
                    "statusDesc", "待预约", "yardName", "梅山堆场", "yardCode", "MSYARD", "vesselName", "EVER GIVEN",
                    "voyage", "0601W"));
            // Each task's serial is in rsv15, its seqNo (the container and seal lookup's) in rsv9, as the task list reads them.
            tasks.add(task("TK240601001", "EO240601001", "00", "01", "提重运输", "CBHU3344556"));
            tasks.get(0).putAll(obj("rsv15", "TZ20240601011", "vessel", "COSCO STAR", "voyage", "061E", "bln", "BL240611"));
            tasks.add(task("TK240601002", "EO240601002", "03", "02", "进闸运输", "TEMU6677889"));
            tasks.get(1).putAll(obj("rsv15", "JZ20240601012", "rsv9", "SQ240601002", "sealNo", "SL6677889",
                    "vessel", "MSC AURORA", "voyage", "FE024W", "bln", "BL240612"));
            // The first task's waybill goes to the national freight platform; its reporting was registered before.
            tasks.get(0).putAll(obj("netFlag", "Y", "netStatus", "A"));
            // Tasks whose first step is a booking (taskFun): the laden plan's serial, the in-weight container, the empty pick-up's serial.
            tasks.add(task("TK240601003", "EO240601003", "00", "01", "提重运输", "TBJU5566778"));
            tasks.get(2).putAll(obj("rsv15", "TZ20240601002", "bookingFun", "ZJYGT_TZYY", "bookingName", "提重预约"));
            tasks.add(task("TK240601004", "EO240601004", "00", "02", "进闸运输", "OOLU1122334"));
            tasks.get(3).putAll(obj("rsv15", "JZ20240601014", "rsv9", "SQ240601004", "sealNo", "SL1122334", "bookingFun", "ZJYGT_JZYY", "bookingName", "进重预约"));
            // the empty pick-up's serial is its plan's in the empty pick-up routes (EmptyOrdersRoutes); its step (ZJYGT_JK_TKYY)
            // opens 提空预约 on the task's seqNo, so rsv9 holds that serial too
            tasks.add(task("TK240601005", "EO240601005", "00", "03", "提空运输", "MSKU5010011"));
            tasks.get(4).putAll(obj("rsv15", "TK20240501001", "rsv9", "TK20240501001", "ctnnoWeight", "2200", "bookingFun", "ZJYGT_JK_TKYY", "bookingName", "提空预约"));
            // A station (Yiwu dry port, typeDESC 义) task: its detail is its station order.
            tasks.add(task("TK240601006", "EO240601006", "00", "04", "义乌站点运输", "TCLU6060606"));
            tasks.get(5).putAll(obj("typeDESC", "义", "rsv15", "YW20240601006", "rsv9", "SQ240601006", "sealNo", "SL6060606"));
            stationOrders.put("EO240601006", obj("arrivalTime", "2024-06-01 14:30:00", "blNo", "BL240616", "ctnMaster", "中远海运",
                    "ctnLocation", "B区03-02", "checkType", "01", "remarks", "到站后联系装箱人", "boxingAddress", "浙江省义乌市",
                    "boxingDetailedAddress", "稠江街道物流园8号", "boxingContacts", "周先生", "boxingContactsMobile", "13900000006"));
        }

        synchronized String id(String prefix) {
            return prefix + now().replaceAll("\\D", "").substring(2, 8) + String.format("%04d", nextId++);
        }
    }

    static JSONObject pack(String ctnNo, String wharf, String sizeType, String hazard) {
        return obj("ctnNo", ctnNo, "actualLocation", wharf, "ctnSizeType", sizeType, "hazardFlag", hazard,
                "outVesselNameE", "COSCO STAR", "outVesselUnCode", "CNCOS", "outboundVoyage", "061E",
                "ctnOperatorCode", "COS", "ctnWeight", "21000", "sealNo", "SL" + ctnNo.substring(4), "blNo", "BL" + ctnNo.substring(4));
    }

    static JSONObject task(String orderId, String entrustOrderId, String status, String type, String typeName,
                           String ctnno) {
        return obj("orderId", orderId, "entrustOrderId", entrustOrderId, "status", status, "type", type,
                "typeName", typeName, "typeDESC", typeName, "ctnno", ctnno, "sizetype", "22GP",
                "unEnAddress", "浙江省宁波市北仑区", "currentNodeDesc", "待领取", "currentNodeName", "待领取", "appNodeDesc", "待领取",
                "createTime", System.currentTimeMillis(), "updateTime", System.currentTimeMillis(),
                "rsv4", "宁波港北仑第三集装箱码头", "rsv9", "", "rsv15", "");
    }

    private static final Map<StubState, Map<String, Account>> ACCOUNTS = new WeakHashMap<>();

    static synchronized Account account(StubCall call) {
        StubSession s = call.session();
        String key = s == null ? "" : s.user.phone;
        return ACCOUNTS.computeIfAbsent(call.state, k -> new LinkedHashMap<>()).computeIfAbsent(key, k -> new Account());
    }

    /** The request's "data" part (an object, or an object sent as a string), else the whole body. */
    static JSONObject data(StubCall call) {
        JSONObject body = call.json == null ? new JSONObject() : call.json;
        Object data = body.get("data");
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        if (data instanceof String && ((String) data).trim().startsWith("{")) {
            return JSON.parseObject((String) data);
        }
        return body;
    }

    /** Tomorrow's date (yyyy-MM-dd). */
    static String tomorrow() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86_400_000L));
    }

    static String field(StubCall call, String name) {
        String v = call.param(name);
        return v.isEmpty() ? String.valueOf(data(call).getOrDefault(name, "")) : v;
    }

    static JSONObject find(List<JSONObject> list, String field, String value) {
        for (JSONObject o : list) {
            if (!value.isEmpty() && value.equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    static Object paged(StubCall call, List<JSONObject> all, boolean fromZero, String key) {
        List<JSONObject> rows = page(all, intParam(call, "pageNo", fromZero ? 0 : 1), intParam(call, "pageSize", 10),
                fromZero);
        if (rows == null) {
            return clpFail("C10009", "没有更多数据了");
        }
        return clp(obj(key, rows));
    }

    // ---- in-weight ----

    static synchronized Object inWeightQuery(StubCall call) {
        String ctn = field(call, "ctnInfo").trim().toUpperCase();
        Account a = account(call);
        JSONObject pack = a.packs.get(ctn);
        if (ctn.isEmpty() || pack == null) {
            return clp(obj("msgId", "0001", "msgDESC", "未查询到该箱的预录入信息", "yardmsginfo", ""));
        }
        List<JSONObject> result = new ArrayList<>();
        result.add(pack);
        return clp(obj("msgId", "0000", "msgDESC", "", "result", JSON.toJSONString(result)));
    }

    static synchronized Object inWeightApply(StubCall call) {
        JSONObject pack;
        try {
            pack = JSON.parseObject(field(call, "result"));
        } catch (RuntimeException e) {
            pack = null;
        }
        String ctn = pack == null ? "" : pack.getString("ctnNo");
        Account a = account(call);
        if (ctn == null || !a.packs.containsKey(ctn)) {
            return clp(obj("msgId", "0003", "msgDESC", "箱信息有误，请重新查询"));
        }
        if (field(call, "jobNumber").isEmpty() || field(call, "suitcase").isEmpty()) {
            return clp(obj("msgId", "0004", "msgDESC", "请填写作业号和进箱时段"));
        }
        for (JSONObject o : remaining(a.inWeightOrders, "orderCreateTime")) {
            if (ctn.equals(o.getString("orderCtnNo")) && !"01".equals(o.getString("orderStatus"))) {
                return clp(obj("msgId", "0002", "msgDESC", "该箱已有进闸预约"));
            }
        }
        String orderId = a.id("IW");
        String fee = a.packs.get(ctn).getString("earlyFee");
        String[] slot = field(call, "suitcaseSE").split("-");
        JSONObject order = obj("orderId", orderId, "recordId", orderId, "orderCtnNo", ctn,
                "orderCtnSize", pack.getString("ctnSizeType"), "orderCtnWeight", pack.getString("ctnWeight"),
                "orderWharf", pack.getString("actualLocation"), "orderVoyage", pack.getString("outboundVoyage"),
                "orderUnCode", pack.getString("outVesselUnCode"), "orderJobNumber", field(call, "jobNumber"),
                "orderSuitcaseDate", field(call, "suitcase"), "orderSuitcaseStartTime", field(call, "suitcase") + " " + slot[0],
                "orderSuitcaseEndTime", field(call, "suitcase") + " " + (slot.length > 1 ? slot[1] : ""), "orderUser", field(call, "userMobile"),
                "orderStatus", fee == null ? "00" : "04", "msgDESC", fee == null ? "预约成功" : "待付款",
                "payStatus", fee == null ? "7" : "0", "remainTime", fee == null ? 0 : 900, "amount", fee == null ? "0" : fee, "payNo", fee == null ? "" : "PAY" + orderId,
                "jzFlag", fee == null ? "Y" : "B", "orderCreateTime", System.currentTimeMillis(),
                "vehicleNo", truckPlate(a, field(call, "trailerNo"), field(call, "jobNumber")), "bkSerialSequence", "",
                "rsv1", a.packs.get(ctn).getString("blNo"), "rsv2", pack.getString("outVesselNameE"),
                "rsv3", "Y".equals(a.packs.get(ctn).getString("hazardFlag")) ? "Y" : "");
        a.inWeightOrders.add(0, order);
        booked(a, "entrustOrderId", field(call, "entrustOrderId"));
        if (fee != null) {
            return clp(obj("msgId", "0000", "feeFlag", true, "result", obj("orderId", orderId, "payno", "PAY" + orderId,
                    "amount", fee), "yardmsginfo", "该箱为提前进重，需支付提前进重费" + fee + "元"));
        }
        return clp(obj("msgId", "0000", "orderId", orderId, "yardmsginfo", "预约成功，请按时进箱！"));
    }

    /** The trailer the app sends ("挂" alone when none was keyed in), else the truck the driver saved last, else the job number's truck. */
    static String truckPlate(Account a, String trailer, String jobNumber) {
        if (trailer.length() > 1) {
            return trailer;
        }
        return a.passes.isEmpty() ? jobNumber : a.passes.get(a.passes.size() - 1).getString("truckNo");
    }

    /**
     * The container's booking facts (the screen and the modify form ask by ctnNo): msgId, its reminder, and where
     * its terminal books by slot, tomorrow's slots as "yyyy-MM-dd HH:00-HH:00 余量：n", n the quota less live bookings.
     */
    static synchronized Object ctnSlots(StubCall call) {
        Account a = account(call);
        JSONObject pack = a.packs.get(field(call, "ctnNo").trim().toUpperCase());
        if (pack == null) {
            return clp(obj("msgId", "0001", "msgDESC", "未查询到该箱的预录入信息", "reminder", false));
        }
        // The reply also reaches JZSubmitActivity's box query handler (its last request), which offers result's
        // containers to pick: the one picked already, none more.
        JSONObject reply = obj("msgId", "0000", "msgDESC", "", "reminder", pack.containsKey("reminderMsg"),
                "reminderMsg", pack.getString("reminderMsg"), "newEnergyVehicleFlag", "N", "result", "[]");
        if (pack.containsKey("slotQuota")) {
            String day = tomorrow();
            List<String> slots = new ArrayList<>();
            for (int h = 8; h < 16; h++) {
                int left = pack.getIntValue("slotQuota");
                for (JSONObject o : a.inWeightOrders) {
                    if (!"01".equals(o.getString("orderStatus")) && pack.getString("actualLocation").equals(o.getString("orderWharf"))
                            && (day + " " + String.format("%02d", h)).equals(o.getString("orderSuitcaseStartTime"))) {
                        left--;
                    }
                }
                slots.add(String.format("%s %02d:00-%02d:00 余量：%d", day, h, h + 1, left));
            }
            reply.put("availableBoxNum", JSON.toJSONString(slots));
        }
        return clp(reply);
    }

    /**
     * A hazardous container's in-gate window, in full (yyyy-MM-dd HH:mm:ss): the start of today to the end of tomorrow;
     * a container the account does not hold as hazardous (hazardFlag "Y") is refused.
     */
    static synchronized Object hazardWindow(StubCall call) {
        JSONObject pack = account(call).packs.get(field(call, "ctnNo").trim().toUpperCase());
        if (pack == null || !"Y".equals(pack.getString("hazardFlag"))) {
            return clpFail("C20002", "未查询到该危险品箱的进箱时间");
        }
        return clp(obj("beginTime", now().substring(0, 10) + " 00:00:00", "endTime", tomorrow() + " 23:59:59"));
    }

    /** A notice (data) when the driver already holds a live booking of the kind (outType JZ or TZ; TK is EmptyOrdersRoutes' area) at 西岭 (BLCTMS). */
    static synchronized Object appLimit(StubCall call) {
        Account a = account(call);
        String type = field(call, "outType");
        int held = 0;
        for (JSONObject o : "JZ".equals(type) ? a.inWeightOrders : "TZ".equals(type) ? a.liftOrders : new ArrayList<JSONObject>()) {
            boolean live = "JZ".equals(type) ? !"01".equals(o.getString("orderStatus")) : "0".equals(o.getString("status"));
            if (live && "BLCTMS".equals(o.getString("JZ".equals(type) ? "orderWharf" : "wharfCode"))) {
                held++;
            }
        }
        return clp(held == 0 ? null : obj("msgDESC", "您在西岭码头已有" + held + "笔未完成的预约，请按时作业"));
    }

    /** Photo pre-entries and photo tasks may go on while the driver has fewer than three photo orders waiting. */
    static synchronized Object verifyOrders(StubCall call) {
        int waiting = 0;
        for (JSONObject o : account(call).orders) {
            waiting += "01".equals(o.getString("status")) ? 1 : 0;
        }
        return waiting >= 3 ? clpFail("C12009", "您有" + waiting + "笔拍照订单待处理，请处理后再拍照") : clp(null);
    }

    static synchronized Object inWeightList(StubCall call) {
        List<JSONObject> rows = page(remaining(account(call).inWeightOrders, "orderCreateTime"), intParam(call, "pageNo", 1),
                intParam(call, "pageSize", 10), false);
        return clp(obj("result", rows == null ? new ArrayList<>() : rows));
    }

    /**
     * Orders booked with a fee (remainTime 900) answer what is left of their 900 s to pay, counted from their creation (created);
     * one still unpaid when they run out is cancelled as its cancel does (a laden one dropping its pay number).
     */
    static List<JSONObject> remaining(List<JSONObject> orders, String created) {
        for (JSONObject o : orders) {
            if (o.getIntValue("remainTime") > 0) {
                o.put("remainTime", Math.max(0, 900 - (System.currentTimeMillis() - o.getDate(created).getTime()) / 1000));
                if (o.getIntValue("remainTime") == 0 && "04".equals(o.getString("orderStatus"))) {
                    o.putAll(obj("orderStatus", "01", "msgDESC", "取消预约", "orderUpdateTime", System.currentTimeMillis()));
                } else if (o.getIntValue("remainTime") == 0 && "4".equals(o.getString("status"))) {
                    o.putAll(obj("status", "1", "msgDesc", "已取消"));
                    o.remove("payno");
                }
            }
        }
        return orders;
    }

    /** An order booked here, by the id at the path's end; the paid ones of the invoice records are PayRoutes'. */
    static synchronized Object inWeightDetail(StubCall call) {
        JSONObject order = find(remaining(account(call).inWeightOrders, "orderCreateTime"), "orderId", PayRoutes.lastSegment(call));
        return order == null ? PayRoutes.inWeightOrderDetail(call) : obj("errorNo", "000000", "errorMsg", "成功", "data", order);
    }

    static synchronized Object inWeightModify(StubCall call) {
        JSONObject order = find(account(call).inWeightOrders, "orderId", field(call, "orderId"));
        if (order == null || "01".equals(order.getString("orderStatus"))) {
            return clpFail("C20001", "订单不存在或已取消");
        }
        String[] slot = field(call, "suitcaseSE").split("-");
        order.put("orderSuitcaseDate", field(call, "suitcase"));
        order.put("orderSuitcaseStartTime", field(call, "suitcase") + " " + slot[0]);
        order.put("orderSuitcaseEndTime", field(call, "suitcase") + " " + (slot.length > 1 ? slot[1] : ""));
        order.put("orderJobNumber", field(call, "jobNumber"));
        order.put("orderUser", field(call, "userMobile"));
        order.put("orderUpdateTime", System.currentTimeMillis());
        return clp(obj("msgId", "0000", "feeFlag", false, "msgDESC", "修改成功"));
    }

    static synchronized Object inWeightSet(StubCall call, String status, String message) {
        JSONObject order = find(account(call).inWeightOrders, "orderId", field(call, "orderId"));
        if (order == null || "01".equals(order.getString("orderStatus"))) {
            return clpFail("C20001", "订单不存在或已取消");
        }
        order.put("orderStatus", status);
        order.put("msgDESC", "01".equals(status) ? "取消预约" : "预约成功");
        if ("01".equals(status)) {
            order.put("remainTime", 0); // a cancel ends the payment window: the row reads 已取消, as one run out does
        }
        order.put("orderUpdateTime", System.currentTimeMillis());
        return obj("errorNo", "000000", "errorMsg", message, "data", obj("msgId", "0000", "msgDESC", message));
    }

    static Object checkForBiz(StubCall call) {
        String truckNo = field(call, "truckNo").trim();
        if (truckNo.isEmpty()) {
            return clp(obj("status", "02", "msg", "请填写作业号"));
        }
        // Trucks the port has notes on: B00001's inspection runs out soon (the driver may go on), B00002 is barred.
        if ("B00001".equals(truckNo)) {
            return clp(obj("status", "01", "msg", "该车辆年审即将到期"));
        }
        if ("B00002".equals(truckNo)) {
            return clp(obj("status", "02", "msg", "该车辆已被限制进港"));
        }
        return clp(obj("status", "00", "msg", "车辆可办理业务"));
    }

    /** The escorts whose name or ID number holds the typed text (the forms send it, 4 characters or more, as name). */
    static synchronized Object supercargo(StubCall call) {
        String name = field(call, "name").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : account(call).escorts) {
            if (!name.isEmpty() && (o.getString("name").contains(name) || o.getString("idCardNo").contains(name))) {
                found.add(o);
            }
        }
        return clp(obj("data", JSON.toJSONString(found)));
    }

    static synchronized Object truckNoList(StubCall call) {
        Account a = account(call);
        // defaultSupercargo: the default escort as a JSON string (the forms parse it), "" when the driver has none
        return clp(obj("inbouneInfoList", a.passes, "defaultSupercargo", a.escorts.isEmpty() ? "" : JSON.toJSONString(a.escorts.get(0))));
    }

    static synchronized Object insertPass(StubCall call) {
        String truckNo = field(call, "truckNo").trim();
        if (truckNo.isEmpty()) {
            return clpFail("C30001", "请输入车牌号");
        }
        Account a = account(call);
        // the last pass is the truck last confirmed (a reused one moves there)
        JSONObject pass = find(a.passes, "truckNo", truckNo);
        a.passes.remove(pass);
        a.passes.add(pass != null ? pass : obj("id", a.id("PS"), "truckNo", truckNo, "createTime", now()));
        return obj("errorNo", "000000", "errorMsg", "保存成功", "data", obj("truckNo", truckNo, "truckLicense", "浙B" + truckNo));
    }

    // ---- laden pick-up ----

    static synchronized Object liftInfo(StubCall call) {
        String serial = field(call, "cpcodeNo").isEmpty() ? field(call, "serialSequence") : field(call, "cpcodeNo");
        Account a = account(call);
        serial = serial.trim();
        JSONObject plan = a.liftPlans.get(serial);
        if (plan != null) {
            return clp(obj("codeValue", "2", "businessType", "tz",
                    "liftWeightOrder", obj("orderId", plan.getString("orderId"), "status", "01", "statusDesc", "可预约",
                            "wharfCode", plan.getString("wharfCode"), "wharfName", plan.getString("wharfName"),
                            "voyage", plan.getString("voyage"), "boxSum", "1"),
                    "liftWeightPackInfo", plan));
        }
        JSONObject zl = a.zlPlans.get(serial);
        if (zl != null) {
            // codeValue: the hours of one booking slot
            return clp(obj("codeValue", "2", "businessType", "zl", "zlCtnInfo", zl));
        }
        return clpFail("C10002", "未查询到该提单/序列号的提重计划");
    }

    static synchronized Object liftOrders(StubCall call) {
        return paged(call, remaining(account(call).liftOrders, "createTime"), false, "liftOrderList");
    }

    static synchronized Object liftPackInfo(StubCall call) {
        String cpcode = field(call, "cpcodeNo").trim();
        for (JSONObject plan : account(call).liftPlans.values()) {
            if (cpcode.equals(plan.getString("cpcodeNo"))) {
                return clp(obj("packInfo", plan, "unboxInfo", obj("contactsUser", plan.getString("contactsUser"),
                        "contactsMobile", plan.getString("contactsMobile"), "addressDetail", plan.getString("addressDetail"))));
            }
        }
        return obj("errorNo", "C10003", "errorMsg", "未查询到该箱信息", "data", obj());
    }

    static synchronized Object liftSubmit(StubCall call) {
        Account a = account(call);
        String cpcode = field(call, "cpcodeNo");
        JSONObject plan = null;
        for (JSONObject p : a.liftPlans.values()) {
            if (cpcode.equals(p.getString("cpcodeNo"))) {
                plan = p;
            }
        }
        if (plan == null) {
            return clpFail("C10003", "未查询到该箱信息");
        }
        if (field(call, "truckNo").trim().isEmpty() || field(call, "orderTime").trim().isEmpty()) {
            return clpFail("C10004", "请填写作业号和预约时间");
        }
        for (JSONObject o : remaining(a.liftOrders, "createTime")) {
            if (cpcode.equals(o.getString("cpcodeNo")) && ("0".equals(o.getString("status")) || "4".equals(o.getString("status")))) {
                return clpFail("C10005", "该箱已有提重预约");
            }
        }
        // a plan with a fee is booked unpaid ("4"), its payment to be made at the cashier
        String fee = plan.getString("fee");
        String payno = fee == null ? "" : "PAY" + plan.getString("orderId") + a.nextId;
        JSONObject order = obj("recordId", a.nextId++, "orderId", plan.getString("orderId"), "cpcodeNo", cpcode,
                "serialNo", plan.getString("serialNo"), "ctnno", plan.getString("ctnno"),
                "sizetype", plan.getString("sizetype"), "blNo", plan.getString("blno"),
                "vesselName", plan.getString("vessel"), "voyage", plan.getString("voyage"),
                "wharf", plan.getString("wharfName"), "wharfCode", plan.getString("wharfCode"),
                "wharfFlag", plan.getString("wharfFlag"), "weightPackRecordId", plan.getString("weightPackRecordId"),
                "truckNo", field(call, "truckNo"), "orderTime", field(call, "orderTime"),
                "orderEndTime", field(call, "orderEndTime"), "orderTimePartStart", field(call, "orderTimePartStart"),
                "orderTimePartEnd", field(call, "orderTimePartEnd"), "businessType", "tz", "status", fee == null ? "0" : "4", "rsv4", plan.getString("ctnno"),
                "remainTime", fee == null ? 0 : 900, "amount", fee == null ? "0" : fee, "payno", payno, "createTime", now(), "msgDesc", fee == null ? "预约成功" : "待支付", "tradeNw", plan.getString("tradenw"), "rsv10", plan.getString("tradenw"),
                "contactsuser", plan.getString("contactsUser"), "contactsMobile", plan.getString("contactsMobile"),
                "addressDetail", plan.getString("addressDetail"), "addressDesc", plan.getString("rsv2"),
                "remarks", plan.getString("remarks"));
        a.liftOrders.add(0, order);
        booked(a, "rsv15", plan.getString("serialNo"));
        if (fee != null) {
            return obj("errorNo", "000001", "errorMsg", "待支付", "data", obj("orderId", order.getString("orderId"),
                    "payno", payno, "amount", fee, "msgInfo", "该箱提重需支付费用" + fee + "元，是否确定并支付？"));
        }
        return obj("errorNo", "000000", "errorMsg", "预约成功", "data", obj("orderId", order.getString("orderId")));
    }

    /** The app sends the order's cpcodeNo (no orderId): its live order is the one changed. */
    static synchronized Object liftModify(StubCall call) {
        JSONObject order = find(account(call).liftOrders, "orderId", field(call, "orderId"));
        for (JSONObject o : account(call).liftOrders) {
            if (order == null && field(call, "cpcodeNo").equals(o.getString("cpcodeNo")) && "0".equals(o.getString("status"))) {
                order = o;
            }
        }
        if (order == null || !"0".equals(order.getString("status"))) {
            return clpFail("C10006", "订单不存在或已取消");
        }
        for (String name : new String[]{"truckNo", "orderTime", "orderEndTime", "orderTimePartStart", "orderTimePartEnd"}) {
            if (!field(call, name).isEmpty()) {
                order.put(name, field(call, name));
            }
        }
        return obj("errorNo", "000000", "errorMsg", "修改成功");
    }

    /** An order cancelled unpaid ("4") loses its pay number, so its row reads 无需支付, not 已退款; a paid one keeps it. */
    static synchronized Object liftCancel(StubCall call) {
        for (JSONObject o : account(call).liftOrders) {
            if (field(call, "recordId").equals(o.getString("recordId")) && ("0".equals(o.getString("status")) || "4".equals(o.getString("status")))) {
                if ("4".equals(o.getString("status"))) {
                    o.remove("payno");
                }
                o.put("status", "1");
                o.put("msgDesc", "已取消");
                return obj("errorNo", "000000", "errorMsg", "取消成功");
            }
        }
        return clpFail("C10006", "订单不存在或已取消");
    }

    static synchronized Object cancelPay(StubCall call) {
        String payno = field(call, "payno");
        Account a = account(call);
        List<JSONObject> all = new ArrayList<>(a.liftOrders);
        all.addAll(a.orders);
        for (JSONObject o : all) {
            if (!payno.isEmpty() && payno.equals(o.getString("payno"))) {
                o.put("status", a.liftOrders.contains(o) ? "1" : "04");
                o.put("msgDesc", "已取消");
                o.remove("payno"); // never paid: nothing to refund
                return obj("errorNo", "000000", "errorMsg", "已取消支付");
            }
        }
        return clpFail("C10007", "未找到该支付单");
    }

    static synchronized Object yardConfirm(StubCall call) {
        JSONObject order = find(account(call).liftOrders, "weightPackRecordId", field(call, "weightPackRecordId"));
        if (order == null) {
            return clpFail("C10008", "未找到该还箱记录");
        }
        order.put("rsv5", "Y");
        return obj("errorNo", "000000", "errorMsg", "还箱堆场已确认");
    }

    /** A laden order's bill (by its recordId): what it cost and when it was applied for, booked and paid. */
    static synchronized Object liftBill(StubCall call) {
        JSONObject order = find(account(call).liftOrders, "recordId", field(call, "recordId"));
        if (order == null) {
            return clpFail("C10010", "未查询到该订单的账单");
        }
        boolean paid = order.getString("payTime") != null;
        return clp(obj("applyTime", order.getString("createTime"), "orderTime", order.getString("orderTime"),
                "payTime", paid ? order.getString("payTime") : "", "payChannel", paid ? order.getString("payChannel") : "",
                "payAmount", order.getString("amount"), "refundMsg", "", "refundStatus", "无退款", "refundTime", "",
                "refundChannel", "", "refundAmount", "0"));
    }

    // ---- temporary drop ----

    static synchronized Object zlSubmit(StubCall call) {
        Account a = account(call);
        JSONObject plan = a.zlPlans.get(field(call, "barcode"));
        if (plan == null) {
            return clpFail("C11001", "未查询到该暂落计划");
        }
        if (!"00".equals(plan.getString("status"))) {
            return clpFail("C11002", "该箱已预约");
        }
        plan.put("status", "01");
        plan.put("statusDesc", "已预约");
        plan.put("placeOrderTime", now());
        a.liftOrders.add(0, obj("recordId", a.nextId++, "orderId", plan.getString("planNumber"), "businessType", "zl",
                "ctnno", plan.getString("ctnno"), "sizetype", plan.getString("ctnSizeType"),
                "serialNo", plan.getString("serialSequence"), "cpcodeNo", plan.getString("yardName"), "wharf", plan.getString("yardName"),
                "rsv2", plan.getString("ctnno"), "truckNo", a.passes.isEmpty() ? "" : a.passes.get(a.passes.size() - 1).getString("truckNo"),
                "orderTime", field(call, "orderStartTime"), "orderEndTime", field(call, "orderEndTime"),
                "orderTimePartStart", field(call, "orderStartTime"), "orderTimePartEnd", field(call, "orderEndTime"),
                "status", "01", "msgDesc", "已预约", "createTime", now()));
        return obj("errorNo", "000000", "errorMsg", "预约成功");
    }

    static synchronized Object zlCancel(StubCall call) {
        Account a = account(call);
        JSONObject order = find(a.liftOrders, "orderId", field(call, "planNumber"));
        if (order == null || !"01".equals(order.getString("status"))) {
            return clpFail("C11003", "订单不存在或已取消");
        }
        order.put("status", "03");
        order.put("msgDesc", "已取消");
        for (JSONObject plan : a.zlPlans.values()) {
            if (plan.getString("planNumber").equals(order.getString("orderId"))) {
                plan.put("status", "00");
                plan.put("statusDesc", "待预约");
            }
        }
        return obj("errorNo", "000000", "errorMsg", "取消成功");
    }

    // ---- pre-entry ----

    /** The vessels calling: name, UN code, voyage. */
    static final String[][] VESSELS = {{"COSCO STAR", "CNCOS", "061E"}, {"EVER GIVEN", "TWEVG", "0601W"},
            {"MSC ANNA", "PAMSC", "FE123"}};

    static Object vessels(StubCall call) {
        String name = field(call, "vesselName").trim().toUpperCase();
        List<JSONObject> found = new ArrayList<>();
        for (String[] v : VESSELS) {
            if (v[0].contains(name)) {
                found.add(obj("vesselName", v[0], "vesselUnCode", v[1], "voyage", v[2]));
            }
        }
        return clp(obj("data", found, "total", found.size()));
    }

    /** The terminals (cp codes) that take a vessel's voyage. */
    static Object cpCodes(StubCall call) {
        JSONObject q = data(call);
        String vessel = String.valueOf(q.getOrDefault("vesseleName", "")).trim();
        if (vessel.isEmpty()) {
            return clpFail("C12005", "请选择船名航次");
        }
        String code = "";
        for (String[] v : VESSELS) {
            code = v[0].equalsIgnoreCase(vessel) ? v[1] : code;
        }
        // ports: the transport ports, ':' between them; only terminals where the driver keys in the forwarder and
        // cargo and the trade flag comes from the bill, the only ones the paperless form takes a trade flag for
        // (the older form, asking the same, has its own trade picker)
        return clp(List.of(obj("cpCode", "CNWNZ", "cpName", "温州港", "vesseleName", vessel, "vesselCode", code,
                        "voyage", q.getString("voyage"), "ctnops", "COS", "ports", "CNSHA:USLAX"),
                obj("cpCode", "CNDMY", "cpName", "大麦屿港", "vesseleName", vessel, "vesselCode", code,
                        "voyage", q.getString("voyage"), "ctnops", "COS", "ports", "CNSHA:CNTAO")));
    }

    /** The forwarder of a bill at a terminal, with the box operators and trade flags it allows. */
    static synchronized Object forwarder(StubCall call) {
        JSONObject q = data(call);
        String blno = String.valueOf(q.getOrDefault("blno", "")).trim();
        if (blno.isEmpty()) {
            return clpFail("C12006", "请输入提单号");
        }
        // the bill's trade: that of the port's plan with this bill (N domestic), else foreign
        String trade = "W";
        for (JSONObject plan : account(call).liftPlans.values()) {
            trade = blno.equalsIgnoreCase(plan.getString("blno")) ? plan.getString("tradenw") : trade;
        }
        // ctnop: the box operators the bill allows (the older pre-entry form reads it with ctnopDesc as one)
        return clp(obj("forwarder", "NBFWD", "forwarderDesc", "宁波示例货代", "ctnop", JSON.toJSONString(List.of("COS", "MSK")),
                "ctnopDesc", "中远海运",
                "tradeFlag", JSON.toJSONString(List.of(trade))));
    }

    /** ISO 6346: four letters, six digits and a check digit. */
    static boolean validCtnNo(String ctn) {
        if (!ctn.matches("[A-Z]{4}\\d{7}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            char c = ctn.charAt(i);
            int value = c - '0';
            if (Character.isLetter(c)) {
                value = 10;
                for (char l = 'A'; l < c; l++) {
                    value += (value + 1) % 11 == 0 ? 2 : 1;
                }
            }
            sum += value << i;
        }
        return sum % 11 % 10 == ctn.charAt(10) - '0';
    }

    static Object checkCtnNo(StubCall call) {
        String ctn = field(call, "data").trim().toUpperCase();
        return obj("errorNo", "000000", "errorMsg", "", "data", validCtnNo(ctn));
    }

    /** The app sends {packInfoModel, billInfoList, preEntryFlag}; a new entry gets its serial here, an edited one keeps it. */
    static synchronized Object preEntryApply(StubCall call) {
        JSONObject info = data(call);
        JSONObject pack = info.getJSONObject("packInfoModel");
        String ctn = pack == null ? null : pack.getString("ctnno");
        if (ctn == null || ctn.trim().isEmpty()) {
            return clpFail("C12001", "请输入箱号");
        }
        Account a = account(call);
        String serial = pack.getString("serialSequence");
        a.preEntries.remove(find(a.preEntries, "serialSequence", serial == null ? "" : serial));
        serial = serial == null || serial.isEmpty() ? a.id("YL") : serial;
        pack.put("serialSequence", serial);
        JSONObject entry = new JSONObject(true);
        entry.putAll(info);
        entry.put("serialSequence", serial);
        entry.put("status", "01");
        entry.put("createTime", now());
        a.preEntries.add(0, entry);
        return obj("errorNo", "000000", "errorMsg", "提交成功，序列号：" + serial, "data", obj("serialSequence", serial));
    }

    static synchronized Object preEntryGet(StubCall call) {
        JSONObject entry = find(account(call).preEntries, "serialSequence", field(call, "data").trim());
        if (entry == null) {
            return clpFail("C12002", "未查询到该预录入");
        }
        return obj("errorNo", "000000", "errorMsg", "查询成功", "data", entry);
    }

    static synchronized Object preEntryCancel(StubCall call) {
        String id = field(call, "data").trim();
        Account a = account(call);
        JSONObject entry = find(a.preEntries, "serialSequence", id);
        if (entry == null) {
            entry = find(a.orders, "orderId", id);
        }
        if (entry == null || "04".equals(entry.getString("status"))) {
            return clpFail("C12003", "预录入不存在或已取消");
        }
        entry.put("status", "04");
        entry.put("statusDesc", "已取消");
        return obj("errorNo", "000000", "errorMsg", "取消成功");
    }

    /** The history list: the live entries, newest first, by page (from 1); 11 awaits its packing-list photo, 12 has it. */
    static synchronized Object preEntryList(StubCall call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject entry : account(call).preEntries) {
            JSONObject pack = entry.getJSONObject("packInfoModel");
            if (!"04".equals(entry.getString("status"))) {
                rows.add(obj("orderId", entry.getString("serialSequence"), "serialSequence", entry.getString("serialSequence"),
                        "status", entry.containsKey("imageAddress") ? "12" : "11", "outDoorTime", "", "statusDesc", "",
                        "blno", pack.getString("blno"), "ctnno", pack.getString("ctnno"), "sealno", pack.getString("sealno"),
                        "imageAddress", entry.getString("imageAddress"), "ctnnoImg", entry.getString("ctnnoImg"),
                        "sealnoImg", entry.getString("sealnoImg"), "createTime", entry.getString("createTime")));
            }
        }
        return paged(call, rows, false, "data");
    }

    /** A text part of a multipart form (the request body), or "". */
    static String formPart(StubCall call, String name) {
        String head = "name=\"" + name + "\"\r\n\r\n";
        int start = call.body.indexOf(head);
        int end = start < 0 ? -1 : call.body.indexOf("\r\n", start + head.length());
        return end < 0 ? "" : call.body.substring(start + head.length(), end);
    }

    /** A photo (multipart file part uploadFile) for the image imgType of the entry whose serial is orderId. */
    static synchronized Object preEntryImage(StubCall call) {
        JSONObject entry = find(account(call).preEntries, "serialSequence", formPart(call, "orderId"));
        String type = formPart(call, "imgType");
        int file = call.body.indexOf("name=\"uploadFile\"");
        if (entry == null || "04".equals(entry.getString("status"))) {
            return clpFail("C12002", "未查询到该预录入");
        }
        if (file < 0 || !List.of("imageAddress", "ctnnoImg", "sealnoImg").contains(type)) {
            return clpFail("C12008", "请上传照片");
        }
        entry.put(type, "photo-" + (call.body.length() - file));
        return obj("errorNo", "000000", "errorMsg", "上传成功");
    }

    /** The photo of a photo pre-entry (the request body); the truck is the one last confirmed by insertInportPassInfo. */
    static synchronized Object orderInsert(StubCall call) {
        Account a = account(call);
        if (call.body.isEmpty()) {
            return clpFail("C12008", "请上传照片");
        }
        String truckNo = field(call, "truckNo").isEmpty() && !a.passes.isEmpty()
                ? a.passes.get(a.passes.size() - 1).getString("truckNo") : field(call, "truckNo");
        // createTime as the order query's row shows it; the detail reads updateTime as milliseconds
        JSONObject order = obj("orderId", a.id("PE"), "ctnno", field(call, "ctnno"), "costcono", field(call, "costcono"),
                "truckNo", truckNo, "imageAddress", "photo-" + call.body.length(), "status", "01",
                "statusDesc", "已提交", "cpcode", "BLCT3", "cpName", "北仑三期", "vesselName", "COSCO STAR",
                "voyage", "061E", "createTime", now(), "updateTime", System.currentTimeMillis());
        a.orders.add(0, order);
        return obj("errorNo", "000000", "errorMsg", "提交成功", "data", obj("orderId", order.getString("orderId")));
    }

    static synchronized Object orderList(StubCall call) {
        return paged(call, account(call).orders, false, "orderInfoList");
    }

    static synchronized Object orderCancel(StubCall call) {
        JSONObject order = find(account(call).orders, "orderId", field(call, "orderId"));
        if (order == null || "04".equals(order.getString("status"))) {
            return clpFail("C12004", "订单不存在或已取消");
        }
        order.put("status", "04");
        order.put("statusDesc", "已取消");
        return obj("errorNo", "000000", "errorMsg", "订单已取消");
    }

    /** A photo pre-entry order with its pack info. */
    static synchronized Object orderDetail(StubCall call) {
        JSONObject order = find(account(call).orders, "orderId", field(call, "orderId"));
        if (order == null) {
            return clpFail("C12007", "未查询到该订单");
        }
        return clp(obj("orderInfo", order, "packInfo", obj("sealno", "SL" + order.getString("orderId"),
                "sizetype", "22GP", "operator", "中远海运", "operatorcode", "COS", "forwarder", "宁波示例货代",
                "dischargeport", "LOS ANGELES", "tradeflag", "外贸", "voyage", order.getString("voyage"))));
    }

    // ---- transport tasks ----

    static synchronized Object taskList(StubCall call) {
        List<JSONObject> waiting = new ArrayList<>();
        List<JSONObject> done = new ArrayList<>();
        for (JSONObject t : account(call).tasks) {
            ("05".equals(t.getString("status")) ? done : waiting).add(t);
        }
        List<JSONObject> rows = page(waiting, intParam(call, "pageNo", 1), intParam(call, "pageSize", 10), false);
        return clp(obj("liftOrderList", obj("data", rows == null ? new ArrayList<>() : rows),
                "liftOrderList1", obj("data", done)));
    }

    /**
     * A task's nodes: each node has one step; "01" is the current one, "00" done (the detail shows it green with its
     * updateTime, set when done), "02" not yet (shown plain); a step carries its node's status. A step without a
     * function code (taskFun "") is confirmed with a tap, the app asking taskDesc first; an in-gate transport
     * (type "02") starts with the container photo (ZJYGT_JK_XM), done by uploadImages; a task with a bookingFun starts
     * with that booking (the step opens its booking screen), done when the booking is made.
     */
    static List<JSONObject> nodes(Account a, JSONObject task) {
        return a.nodes.computeIfAbsent(task.getString("orderId"), id -> {
            List<JSONObject> list = new ArrayList<>();
            String booking = task.getString("bookingFun");
            boolean photo = "02".equals(task.getString("type")) && booking == null;
            String[] names = {booking != null ? task.getString("bookingName") : photo ? "提箱拍照" : "到达提箱点", "到达送货点"};
            for (int n = 0; n < names.length; n++) {
                String status = n == 0 ? "01" : "02";
                list.add(obj("nodeId", "N" + (n + 1), "nodeName", names[n], "orderId", id, "status", status,
                        "updateTime", task.getLongValue("updateTime"),
                        "nodeTaskList", new ArrayList<>(List.of(obj("id", n + 1, "nodeId", "N" + (n + 1), "orderId", id,
                                "taskId", String.valueOf(n + 1), "taskName", names[n] + "确认", "taskType", "00",
                                "taskFun", n > 0 ? "" : booking != null ? booking : photo ? "ZJYGT_JK_XM" : "", "taskDesc", "请确认已" + names[n],
                                "status", status)))));
            }
            return list;
        });
    }

    static synchronized Object taskTake(StubCall call) {
        Account a = account(call);
        JSONObject task = find(a.tasks, "orderId", field(call, "orderId"));
        if (task == null) {
            return clpFail("C13001", "任务不存在");
        }
        if ("00".equals(task.getString("status"))) {
            task.put("status", "01");
            task.put("currentNodeDesc", "已领取");
            task.put("currentNodeName", "已领取");
            task.put("appNodeDesc", "已领取");
        }
        return clp(obj("nodeInatanceList", nodes(a, task)));
    }

    static synchronized Object taskConfirm(StubCall call) {
        Account a = account(call);
        JSONObject task = find(a.tasks, "orderId", field(call, "orderId"));
        if (task == null || "00".equals(task.getString("status"))) {
            return clpFail("C13002", "请先领取任务");
        }
        return confirmStep(a, task, field(call, "nodeId"), field(call, "taskId"), null, "确认成功");
    }

    /** A booking made for a taken task (its field equals value) does the task's booking step. */
    static void booked(Account a, String field, String value) {
        JSONObject task = find(a.tasks, field, value);
        if (task != null && task.containsKey("bookingFun") && !"00".equals(task.getString("status"))) {
            confirmStep(a, task, "N1", "1", null, "预约成功");
        }
    }

    /** Marks the current step done (with its photo, if one came) and makes the next node current. */
    static Object confirmStep(Account a, JSONObject task, String nodeId, String taskId, String fileUrl, String message) {
        List<JSONObject> nodes = nodes(a, task);
        for (int n = 0; n < nodes.size(); n++) {
            JSONObject node = nodes.get(n);
            JSONObject step = node.getJSONArray("nodeTaskList").getJSONObject(0);
            if (node.getString("nodeId").equals(nodeId) && step.getString("taskId").equals(taskId)) {
                if (!"01".equals(step.getString("status"))) {
                    return clpFail("C13003", "该节点不可确认");
                }
                step.put("status", "00");
                step.put("fileUrl", fileUrl);
                node.put("status", "00");
                node.put("updateTime", System.currentTimeMillis());
                if (n + 1 < nodes.size()) {
                    nodes.get(n + 1).put("status", "01");
                    nodes.get(n + 1).getJSONArray("nodeTaskList").getJSONObject(0).put("status", "01");
                } else {
                    task.put("status", "05");
                }
                task.put("currentNodeId", node.getString("nodeId"));
                task.put("currentNodeDesc", node.getString("nodeName"));
                task.put("currentNodeName", node.getString("nodeName"));
                task.put("updateTime", System.currentTimeMillis());
                return obj("errorNo", "000000", "errorMsg", message);
            }
        }
        return clpFail("C13004", "节点不存在");
    }

    /** The order's id, its task's, then the photo's node and step, and either ctnno/1 or seal/2: the photo step is done. */
    static synchronized Object uploadStepImage(StubCall call) {
        String[] p = call.route.substring("containerTruck/uploadImages/".length()).split("/");
        Account a = account(call);
        JSONObject task = find(a.tasks, "orderId", p[0]);
        if (task == null || p.length < 4) {
            return clpFail("C13001", "任务不存在");
        }
        if (call.body.isEmpty()) {
            return clpFail("C13006", "请先拍照");
        }
        if (p.length >= 6) {
            task.put("1".equals(p[5]) ? "ctnno" : "sealNo", p[4]);
        }
        return confirmStep(a, task, p[2], p[3], "photo-" + call.body.length(), "上传成功");
    }

    /** The container number read from the photo (path: the order's id, its task's): the task's own. */
    static synchronized Object recognizeCtnNo(StubCall call) {
        String[] p = call.route.split("/");
        JSONObject task = p.length > 2 ? find(account(call).tasks, "orderId", p[2]) : null;
        if (task == null || call.body.isEmpty()) {
            return clpFail("C13007", "未识别到箱号");
        }
        return clp(obj("ctnno", task.getString("ctnno")));
    }

    /** The container and seal of the task that has the seqNo (rsv9); the keys are upper case as the app reads them. */
    static synchronized Object ctnNoAndSealBySeqNo(StubCall call) {
        JSONObject task = find(account(call).tasks, "rsv9", field(call, "seqNo"));
        if (task == null) {
            return clpFail("C13008", "未查询到该序列号");
        }
        return clp(obj("CTNNO", task.getString("ctnno"), "SEALNO", task.getString("sealNo")));
    }

    static synchronized Object confirmCtnInfo(StubCall call) {
        JSONObject task = find(account(call).tasks, "entrustOrderId", field(call, "orderId"));
        if (task == null) {
            return clpFail("C13001", "任务不存在");
        }
        task.put("ctnConfirmed", "Y");
        return obj("errorNo", "000000", "errorMsg", "箱号铅封已确认");
    }

    /** Hands the task to the driver with that mobile (a known user); it leaves this driver's list. */
    static synchronized Object changeSendOrder(StubCall call) {
        Account a = account(call);
        JSONObject task = find(a.tasks, "orderId", field(call, "freightOrderId"));
        String mobile = field(call, "driverMobile").trim();
        if (task == null) {
            return clpFail("C13001", "任务不存在");
        }
        if (call.state.user(mobile) == null) {
            return clpFail("C13005", "该手机号不是注册司机");
        }
        a.tasks.remove(task);
        ACCOUNTS.get(call.state).computeIfAbsent(mobile, k -> new Account()).tasks.add(0, task);
        return obj("errorNo", "000000", "errorMsg", "转单成功", "data", "任务已转交给" + mobile);
    }

    /**
     * The waybills reported to the freight platform (a task's entrustOrderId): insert registers one (data: true the
     * first time), update sets its status (C: closed), query answers it: A running, C closed (also once the task is
     * done), "null" when never registered.
     */
    static synchronized Object netListInfo(StubCall call) {
        JSONObject task = find(account(call).tasks, "entrustOrderId", field(call, "orderId"));
        if (task == null) {
            return clpFail("C13001", "任务不存在");
        }
        String operation = field(call, "operationInfo");
        if ("insert".equals(operation) || "update".equals(operation)) {
            boolean first = !task.containsKey("netStatus");
            task.put("netStatus", field(call, "status"));
            return obj("errorNo", "000000", "errorMsg", "成功", "data", "insert".equals(operation) && first);
        }
        String status = "05".equals(task.getString("status")) ? "C" : task.getString("netStatus");
        return obj("errorNo", "000000", "errorMsg", "成功", "data", status == null ? "null" : status);
    }

    static synchronized Object taskDetail(StubCall call) {
        JSONObject task = find(account(call).tasks, "entrustOrderId", field(call, "entrustOrderId"));
        if (task == null) {
            return clpFail("C13001", "任务不存在");
        }
        JSONObject detail = new JSONObject(true);
        detail.putAll(task);
        // the serial the task's steps go on with (ShowTaskDetailActivity's seqNo; a pick-up's opens 提空预约 on it)
        detail.put("serialSequence", task.getString("rsv15"));
        detail.put("bookingNo", "");
        detail.putAll(obj("cttno", task.getString("ctnno"), "inYardName", task.getString("rsv4"),
                "unEnAddressDel", task.getString("unEnAddress")));
        // the rest as the detail reads it, from the booking the task belongs to: its laden plan, its in-weight
        // container or its empty pick-up plan (whose 预约码 is the pick-up booked on it, 托单类型 the task's type)
        Account a = account(call);
        JSONObject plan = a.liftPlans.get(task.getString("rsv15"));
        JSONObject pack = a.packs.get(task.getString("ctnno"));
        JSONObject empty = EmptyOrdersRoutes.account(call).serials.get(task.getString("rsv15"));
        if (plan != null) {
            detail.putAll(obj("vessel", plan.getString("vessel"), "voyage", plan.getString("voyage"), "bln", plan.getString("blno"),
                    "outYardName", plan.getString("wharfName"), "unEnAddressDel", plan.getString("addressDetail"),
                    "boxingContacts", plan.getString("contactsUser"), "boxingContactsMobile", plan.getString("contactsMobile"),
                    "remarks", plan.getString("remarks")));
        } else if (pack != null) {
            detail.putAll(obj("vessel", pack.getString("outVesselNameE"), "voyage", pack.getString("outboundVoyage"),
                    "bln", pack.getString("blNo")));
        } else if (empty != null) {
            String code = "";
            for (JSONObject b : EmptyOrdersRoutes.account(call).liftBookings) {
                if (empty.getString("serialSequence").equals(b.getString("serialSequence")) && !"02".equals(b.getString("status"))) {
                    code = b.getString("orderId");
                }
            }
            detail.putAll(obj("rsv3", task.getString("typeName"), "rsv2", code, "bln", empty.getString("blno"),
                    "deadLineTime", empty.getString("tkvalidity"), "outYardName", empty.getString("yardName"),
                    "rsv1", task.getString("ctnnoWeight")));
        }
        return clp(obj("liftOrderList", new ArrayList<>(List.of(detail))));
    }

    /** A station task's station order (by the task's entrustOrderId), with the task's container and seal. */
    static synchronized Object stationOrder(StubCall call) {
        Account a = account(call);
        JSONObject task = find(a.tasks, "entrustOrderId", field(call, "entrustOrderId"));
        JSONObject order = a.stationOrders.get(field(call, "entrustOrderId"));
        if (task == null || order == null) {
            return clpFail("C13009", "未查询到该站点订单");
        }
        JSONObject reply = new JSONObject(true);
        reply.putAll(order);
        reply.putAll(obj("ctnNo", task.getString("ctnno"), "ctnTypeSize", task.getString("sizetype"), "sealNo", task.getString("sealNo")));
        return clp(reply);
    }

    // ---- packing list ----

    static Object packingList(StubCall call) {
        String serial = field(call, "serialSequence").trim();
        if (serial.isEmpty()) {
            return clpFail("C14001", "请输入序列号");
        }
        return obj("errorNo", "000000", "errorMsg", "查询成功", "data", obj(
                "shipinput", obj("eirNo", "EIR" + serial, "ctnOperatorCode", "COS", "ctnSizeType", "22GP",
                        "tkaddress", "宁波市北仑区梅山堆场", "tkvalidity", "7天"),
                "preArrivaL", obj("ctnno", "CSLU2233445", "sealNo", "SL2233445", "vesselNameE", "COSCO STAR",
                        "vesselVoyage", "061E", "dischargePort", "LOS ANGELES", "carryNo", serial,
                        "packingAddress", "宁波市北仑区新碶街道", "contactsName", "王先生", "contactsMobile", "13900000000",
                        "loadingPort", "NINGBO", "shipmentPort", "NINGBO", "ctnStartTime", now(), "ctnEndTime", now(),
                        "boxPeople", "宁波示例货代", "deliveryPlace", "宁波市北仑区"),
                "preBillInfoList", new ArrayList<>(List.of(obj("blno", "BL240601", "cargoName", "机械配件",
                        "packageNum", "20", "grossWeight", "12000", "measurement", "28")))));
    }

    // ---- address picker ----

    static final String[][] ADDRESSES = {
            {"0", "330000", "浙江省"}, {"0", "310000", "上海市"},
            {"330000", "330200", "宁波市"}, {"330000", "330700", "金华市"}, {"310000", "310100", "上海市"},
            {"330200", "330206", "北仑区"}, {"330200", "330212", "鄞州区"}, {"330700", "330782", "义乌市"},
            {"310100", "310115", "浦东新区"}};

    /** type 0: the provinces; 1: the cities of province code; 2: the districts of city code. */
    static Object addresses(StubCall call) {
        String parent = "0".equals(field(call, "type")) ? "0" : field(call, "code");
        List<JSONObject> list = new ArrayList<>();
        for (String[] a : ADDRESSES) {
            if (a[0].equals(parent)) {
                list.add(obj("code", a[1], "name", a[2]));
            }
        }
        return JSON.toJSONString(list);
    }
}
