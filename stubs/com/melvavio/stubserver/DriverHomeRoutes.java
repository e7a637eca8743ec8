/*
 * Part of the stand-in backend server (see StubServer): what the driver's home (DriverHomeActivity) asks when it
 * opens: banners, truck numbers and fleets, scanned codes, score, messages, real-name state, work state and phone (push id, order menu, notices and news:
 * MessageRoutes), and the checks its tiles make before they open (paid in-weight and laden pick-up fees not yet applied
 * for, from PayRoutes' invoice records, asked in the clp form too by the old hub's 提重 and 进重 tabs; photo pre-entries
 * still to be checked, from the orders OrdersRoutes keeps).
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.melvavio.stubserver.EmptyOrdersRoutes.clp;
import static com.melvavio.stubserver.EmptyOrdersRoutes.clpFail;
import static com.melvavio.stubserver.StubCall.done;
import static com.melvavio.stubserver.StubCall.fail;
import static com.melvavio.stubserver.StubCall.obj;
import static com.melvavio.stubserver.StubCall.ok;

public final class DriverHomeRoutes {

    static final int PENDING_PHOTO_ENTRIES = 3;

    static final Map<String, String> SCANNED = Map.of("930000000001", "TK", "960000000001", "CLP");

    static void register(Map<String, StubHandler> routes) {
        routes.put("index_banner", call -> ok(Arrays.asList(obj("title", "宁波舟山港", "picUrl", ""),
                obj("title", "安全行车", "picUrl", ""))));
        // the truck numbers (作业号) the driver may pick on the home screen
        routes.put("new_select_truckNo", call -> {
            StubSession s = call.requireSession();
            List<JSONObject> list = new ArrayList<>();
            for (String truckNo : new String[]{"A1234", "B5678"}) {
                list.add(obj("truckNo", truckNo, "id", truckNo, "userId", s.user.userId, "createTime", "2024-05-01 08:00:00"));
            }
            return ok(obj("inbouneInfoList", JSON.toJSONString(list)));
        });
        // the fleets (车队) a truck number belongs to
        routes.put("new_select_shop", call -> {
            call.requireSession();
            if (call.param("truckNo").isEmpty()) {
                return fail("9999", "请先选择作业号");
            }
            return ok(Arrays.asList(obj("shopId", "S01", "shopName", "宁波港运输车队"), obj("shopId", "S02", "shopName", "北仑集卡车队")));
        });
        // a scanned code: TK (提空 plan) or CLP (预录入), known serial sequences only
        routes.put("new_scan", call -> {
            call.requireSession();
            String type = SCANNED.get(call.param("serialSequence"));
            return type == null ? fail("9999", "未查询到信息") : ok(type);
        });
        routes.put("new_score_info", call -> {
            call.requireSession();
            return ok(obj("totalScore", "100"));
        });
        routes.put("new_msg_list", call -> {
            call.requireSession();
            return ok(new ArrayList<>());
        });
        // the user's real-name state (StubUser.authFlag), as auth/getUserAuth answers it
        routes.put("new_user_auth", call -> {
            StubSession s = call.requireSession();
            return ok(obj("authFlag", s.user.authFlag, "realname", s.user.name));
        });
        // workStatus T: may work
        routes.put("new_check_job", call -> {
            call.requireSession();
            return ok(obj("workStatus", "T"));
        });
        routes.put("new_get_phone", call -> ok(obj("workPhone", call.requireSession().user.phone)));
        routes.put("new_confirm_phone", call -> {
            call.requireSession();
            return done("确认成功");
        });
        routes.put("new_save_GPS", call -> {
            call.requireSession();
            return done("成功");
        });
        // the tiles' checks: "0000" with a message reminds (and lets the driver go on), another code stops
        routes.put("new_check_noInvoice", call -> {
            call.requireSession();
            return noInvoice(PayRoutes.notApplied(call, "进重"), "进重");
        });
        routes.put("new_check_noInvoiceBj", call -> {
            call.requireSession();
            return noInvoice(PayRoutes.notApplied(call, "提重"), "提重");
        });
        routes.put("inWeight/checkNoInvoice", call -> clpNoInvoice(call, "进重"));
        routes.put("inWeight/checkNoInvoiceBj", call -> clpNoInvoice(call, "提重"));
        // a driver has at most PENDING_PHOTO_ENTRIES photo pre-entries submitted ("01") and not yet checked (or cancelled)
        routes.put("new_verify_OrderInfoList", call -> {
            call.requireSession();
            int pending = 0;
            synchronized (OrdersRoutes.class) {
                for (JSONObject o : OrdersRoutes.account(call).orders) {
                    pending += "01".equals(o.getString("status")) ? 1 : 0;
                }
            }
            return pending < PENDING_PHOTO_ENTRIES ? done("")
                    : fail("9999", "您已有" + pending + "笔拍照预录入订单待审核，请审核完成后再提交");
        });
    }

    /** The reminder of the paid orders' fees whose invoice is not yet applied for (PayRoutes' invoice records). */
    static JSONObject noInvoice(int count, String business) {
        return done(count == 0 ? "" : "您有" + count + "笔" + business + "订单的费用尚未开票，请及时申请开票");
    }

    /** The same in the clp form (the old hub's tabs): any such fee stops the booking with the reminder. */
    static JSONObject clpNoInvoice(StubCall call, String business) {
        call.requireSession();
        String message = noInvoice(PayRoutes.notApplied(call, business), business).getString("message");
        return message.isEmpty() ? clp(null) : clpFail("C12010", message);
    }
}
