/*
 * Part of the stand-in backend server (see StubServer): the lift-order receipts of the driving guide
 * in the CLP reply shape {"errorNo":"000000","errorMsg":..,"data":..}: entreace/selectEnterOrderLift (the
 * receipt list, whose "data" is a JSON text holding liftOrderList.data, itself a JSON text), the container check
 * entreace/verificationResultBack, the photo check containerTruck/pictureEcognitionCtnno1, and the EDI navigation
 * address and its traffic report (preEntry/getEdiNavigationInfo, preEntry/ediNavigationFlowInfo). Kept per server
 * state: each user with a truck (TicketRoutes: the one registered last, else the one the user drives) has one
 * receipt of that truck's first container (type, bill, operator and print time from the truck's ticket; its work
 * type from the ticket's task of that container: a pick-up task, D1, is 提空 "TK", an in task, R1, 还空 "HK") waiting
 * for its container check; the check must name that container,
 * and once submitted locks the receipt (status 03); the traffic reports received (flows).
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static com.melvavio.stubserver.StubCall.obj;

public final class ReceiptRoutes {

    static final String OK = "000000";

    /** The receipts and traffic reports of one server run. */
    static final class Book {
        final Map<String, List<JSONObject>> receiptsByUser = new LinkedHashMap<>();
        final List<String> flows = new ArrayList<>();

        synchronized List<JSONObject> receipts(StubState state, StubUser user) {
            JSONObject mine = TicketRoutes.truckOf(state, user);
            if (mine == null) {
                return new ArrayList<>();
            }
            return receiptsByUser.computeIfAbsent(user.userId, id -> {
                List<JSONObject> list = new ArrayList<>();
                JSONObject truck = mine.getJSONObject("truck");
                // the truck's ticket: its in task is the first container's, with the ticket's print time
                JSONObject ticket = TicketRoutes.book(state).tickets(mine.getString("truckNo")).get(0);
                JSONObject task = ticket.getJSONArray("taskList").getJSONObject(0);
                JSONArray ctnInfo = new JSONArray();
                ctnInfo.add(obj("ctnNo", task.getString("ctnNo"), "ctnOperatorCode", task.getString("ctnOperator"),
                        "ctnSizeType", task.getString("ctnSizeType"), "bookingNo", task.getString("bookingNo"),
                        "businessType", task.getString("taskType").startsWith("D") ? "TK" : "HK",
                        "planLocation", task.getString("position").replace("堆场", ""), "remarkMess", ""));
                list.add(obj("id", "R" + id + "1", "truckNo", mine.getString("truckNo"), "truckLicense", truck.getString("truckLicense"),
                        "enterTime", ticket.getString("printTime"), "hintInfo", "请核对箱号与箱况", "ctnInfo", ctnInfo.toJSONString(),
                        "verificationFlag", "Y", "status", "01", "rsv010", "", "wharfCode", "BLCTMS", "wharfName", "梅山码头",
                        "portTitle", "梅山码头", "ticketpicture", ""));
                return list;
            });
        }
    }

    static final Map<StubState, Book> BOOKS = new WeakHashMap<>();

    /** The traffic reports ("50KB", ...) received in this server run, oldest first. */
    public static List<String> flows(StubState state) {
        Book book = book(state);
        synchronized (book) {
            return new ArrayList<>(book.flows);
        }
    }

    static synchronized Book book(StubState state) {
        return BOOKS.computeIfAbsent(state, s -> new Book());
    }

    static Book book(StubCall call) {
        return book(call.state);
    }

    static JSONObject clp(Object data) {
        return obj("errorNo", OK, "errorMsg", "成功", "data", data);
    }

    static JSONObject clpFail(String code, String message) {
        return obj("errorNo", code, "errorMsg", message);
    }

    /** A field of the request: a parameter, or inside its "data" wrapper (once or twice). */
    static String field(StubCall call, String name) {
        if (!call.param(name).isEmpty()) {
            return call.param(name);
        }
        JSONObject data = call.json == null ? null : call.json.getJSONObject("data");
        while (data != null) {
            if (data.getString(name) != null) {
                return data.getString(name);
            }
            data = data.get("data") instanceof JSONObject ? data.getJSONObject("data") : null;
        }
        return "";
    }

    static void register(Map<String, StubHandler> routes) {
        routes.put("entreace/selectEnterOrderLift", call -> {
            StubSession s = call.requireSession();
            List<JSONObject> receipts = book(call).receipts(call.state, s.user);
            String id = field(call, "id");
            List<JSONObject> shown = new ArrayList<>();
            synchronized (book(call)) {
                for (JSONObject r : receipts) {
                    if (id.isEmpty() || id.equals(r.getString("id"))) {
                        shown.add(r);
                    }
                }
            }
            JSONObject page = obj("liftOrderList", obj("data", JSONArray.toJSONString(shown)));
            return clp(page.toJSONString());
        });
        routes.put("entreace/verificationResultBack", call -> {
            StubSession s = call.requireSession();
            String recordId = field(call, "recordId");
            String flag = field(call, "flag");
            if (field(call, "ctnNo").isEmpty()) {
                return clpFail("E00001", "箱号不能为空");
            }
            if (!"Y".equals(flag) && !"N".equals(flag)) {
                return clpFail("E00001", "请确认箱况");
            }
            Book book = book(call);
            synchronized (book) {
                for (JSONObject r : book.receipts(call.state, s.user)) {
                    if (r.getString("id").equals(recordId)) {
                        if ("03".equals(r.getString("status"))) {
                            return clpFail("E00002", "该小票已校验");
                        }
                        if (!JSONArray.parseArray(r.getString("ctnInfo")).getJSONObject(0).getString("ctnNo")
                                .equalsIgnoreCase(field(call, "ctnNo").trim())) {
                            return clpFail("E00005", "箱号与小票不符");
                        }
                        r.put("status", "03");
                        r.put("rsv010", flag);
                        return clp("Y".equals(flag) ? "校验成功，请按路标指示牌出场" : "已登记破损，请到卡口处理并换箱");
                    }
                }
            }
            return clpFail("E00003", "小票不存在");
        });
        routes.put("containerTruck/pictureEcognitionCtnno1", call -> {
            StubSession s = call.requireSession();
            if (call.body.isEmpty()) {
                return clpFail("E00001", "图片为空");
            }
            // No image reading here: the photo is taken to show the box of the receipt being checked.
            Book book = book(call);
            synchronized (book) {
                for (JSONObject r : book.receipts(call.state, s.user)) {
                    if (!"03".equals(r.getString("status"))) {
                        JSONArray ctn = JSONArray.parseArray(r.getString("ctnInfo"));
                        return clp(obj("ctnno", ctn.getJSONObject(0).getString("ctnNo")));
                    }
                }
            }
            return clpFail("E00004", "未识别到箱号");
        });
        routes.put("preEntry/getEdiNavigationInfo", call -> {
            call.requireSession();
            String base = "http://127.0.0.1:" + call.headers.getOrDefault("Host", List.of("127.0.0.1:18931")).get(0)
                    .replaceAll("^.*:", "") + "/";
            return clp(obj("data", obj("url", base + "edi_navigation?source=BLCTMS")).toJSONString());
        });
        routes.put("preEntry/ediNavigationFlowInfo", call -> {
            call.requireSession();
            String flow = field(call, "flow");
            if (flow.isEmpty() && call.json != null && call.json.getJSONObject("navigationReq") != null) {
                flow = call.json.getJSONObject("navigationReq").getString("flow");
            }
            if (flow == null || flow.isEmpty()) {
                return clpFail("E00001", "流量为空");
            }
            Book book = book(call);
            synchronized (book) {
                book.flows.add(flow);
            }
            return clp(null);
        });
    }
}
