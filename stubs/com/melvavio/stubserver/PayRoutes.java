/*
 * Part of the stand-in backend server (see StubServer): the payment endpoints: the cashier's
 * pre-pay order (personpay/prePay, personpay/tirePay), the e-CNY sub-wallets, the tyre mall's auth code, bank
 * cards (card-bin lookup, bind, list, set default through userinfo/modify, unbind), the invoice applications
 * for the fees of the driver's paid orders (early/late in-weights, laden pick-ups; orders, companies, apply, give up), the bridge-toll subsidy and the trade log.
 * Their replies have the clp shape {"errorNo":"000000","errorMsg":...,"data":...}. State is kept per user (the
 * session's phone; requests without a known session share one account), in memory, for the life of the server.
 * No money moves: a pre-pay order is only recorded (status 0, unpaid), and the digital-wallet quick pay answers
 * unpaid.
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import static com.melvavio.stubserver.StubCall.obj;

public final class PayRoutes {

    static final String OK = "000000";

    /** In-weight invoice records every account starts with (the fees of its paid early/late in-weights). */
    static final int SEED_INVOICES = 12;

    static void register(Map<String, StubHandler> routes) {
        routes.put("personpay/prePay", PayRoutes::prePay);
        routes.put("personpay/tirePay", PayRoutes::tirePay);
        routes.put("personpay/subwallet/listPushSign", PayRoutes::listPushSign);
        routes.put("zhilun/getAuthCode", PayRoutes::zhilunAuthCode);
        routes.put("cardbin/selectCardBin", PayRoutes::selectCardBin);
        routes.put("bank/cardBinding", PayRoutes::cardBinding);
        routes.put("bank/selectcardList", PayRoutes::selectCardList);
        routes.put("bank/unCardBinding", PayRoutes::unCardBinding);
        routes.put("userinfo/modify", PayRoutes::userinfoModify);
        routes.put("trade/selectTradeLog", PayRoutes::selectTradeLog);
        routes.put("inWeightEarlyLateInvoice/getOrderList", PayRoutes::invoiceOrderList);
        routes.put("inWeightEarlyLateInvoice/noInvoiceCount", PayRoutes::noInvoiceCount);
        routes.put("inWeightEarlyLateInvoice/getCompanyList", PayRoutes::companyList);
        routes.put("inWeightEarlyLateInvoice/checkCompany", PayRoutes::checkCompany);
        routes.put("inWeightEarlyLateInvoice/invoiceApply", PayRoutes::invoiceApply);
        // The record id is at the path's end (a prefix route). inWeight/getOrderDetail/<id> is OrdersRoutes': it
        // answers the orders booked at run time and hands these records to inWeightOrderDetail.
        routes.put("inWeightEarlyLateInvoice/giveUp/", PayRoutes::giveUpInvoice);
        routes.put("bridgeToll/getOrderList", PayRoutes::bridgeTollOrders);
        routes.put("bridgeToll/getApplyList", PayRoutes::bridgeTollApplied);
        routes.put("bridgeToll/applyToll", PayRoutes::applyToll);
    }

    // ---- state ----

    /** One user's payment data. */
    static final class Account {
        final List<JSONObject> cards = new ArrayList<>();
        final List<JSONObject> invoices = new ArrayList<>();
        final Map<String, JSONObject> payments = new LinkedHashMap<>();
        final Map<String, List<JSONObject>> tollOrders = new LinkedHashMap<>();
        final List<JSONObject> tollApplied = new ArrayList<>();
        final List<JSONObject> trades = new ArrayList<>();
        final List<JSONObject> wallets = new ArrayList<>();
        final List<String> authCodes = new ArrayList<>();

        Account() {
            String[] ctns = {"TGHU1234567", "MSKU7654321", "CSLU2233445", "OOLU9988776", "TCNU5566778", "EMCU1122334",
                    "CBHU3344556", "TEMU6677889", "SEGU1029384", "FCIU5647382", "BMOU9182736", "GESU4455667"};
            String[] status = {"1", "1", "1", "1", "1", "1", "1", "1", "1", "2", "3", "4"};
            for (int i = 1; i <= SEED_INVOICES; i++) {
                JSONObject r = obj("recordId", invoiceId(i), "ctnNo", ctns[i - 1],
                        "amount", String.format(Locale.ROOT, "%.2f", 40 + i * 10.5), "outDoorTime", 1714700000000L + i * 3_600_000L,
                        "outDoorTimeChar", String.format(Locale.ROOT, "2024-05-%02d 10:%02d", i, i * 3),
                        "yardName", i % 2 == 0 ? "北仑二期" : "穿山港区", "bussinessType", i % 2 == 0 ? "进重晚到" : "进重早到",
                        "expenseClaimReceiveShopId", "", "expenseClaimReceiveShopName", "");
                setInvoiceStatus(r, status[i - 1]);
                if (!"1".equals(status[i - 1])) {
                    r.put("expenseClaimReceiveShopId", COMPANIES[0][0]);
                    r.put("expenseClaimReceiveShopName", COMPANIES[0][1]);
                }
                invoices.add(r);
            }
            // a laden pick-up whose fee was paid, its invoice not yet applied for
            JSONObject lift = obj("recordId", "TZ2024052001", "ctnNo", "MRKU3141592", "amount", "85.00",
                    "outDoorTime", 1716186600000L, "outDoorTimeChar", "2024-05-20 14:30", "yardName", "北仑二期",
                    "bussinessType", "提重", "expenseClaimReceiveShopId", "", "expenseClaimReceiveShopName", "");
            setInvoiceStatus(lift, "1");
            invoices.add(lift);
            trades.add(trade("T202405030001", "2024-05-03 09:12:00", "120.00", "进重缴费"));
            trades.add(trade("T202405010002", "2024-05-01 15:40:00", "35.50", "提空缴费"));
            trades.add(trade("T202404180003", "2024-04-18 11:05:00", "80.00", "进重缴费"));
            wallets.add(obj("id", 1L, "setupName", "建设银行", "setupCode", "CCB", "setupChannel", "ccb-e-rmb-quick",
                    "walletid", "0021****8812", "status", "1"));
        }
    }

    private static final Map<StubState, Map<String, Account>> ACCOUNTS = new WeakHashMap<>();

    static synchronized Account account(StubCall call) {
        StubSession s = call.session();
        String key = s == null ? "" : s.user.phone;
        return ACCOUNTS.computeIfAbsent(call.state, k -> new LinkedHashMap<>()).computeIfAbsent(key, k -> new Account());
    }

    static final String[][] COMPANIES = {
            {"330200001", "宁波诺安物流有限公司"},
            {"330200002", "宁波新港运输有限公司"},
            {"330200003", "宁波鼎盛集装箱车队"},
    };

    /** Card bins the bank lookup knows: bin, bank code, bank name, card name, card type, type name, logo. */
    static final String[][] CARD_BINS = {
            {"622700", "105", "中国建设银行", "龙卡储蓄卡", "01", "借记卡", "ccb.png"},
            {"621700", "105", "中国建设银行", "龙卡通", "01", "借记卡", "ccb.png"},
            {"436742", "105", "中国建设银行", "龙卡信用卡", "02", "贷记卡", "ccb.png"},
            {"622848", "103", "中国农业银行", "金穗借记卡", "01", "借记卡", "abc.png"},
            {"622202", "102", "中国工商银行", "牡丹灵通卡", "01", "借记卡", "icbc.png"},
            {"621483", "308", "招商银行", "一卡通", "01", "借记卡", "cmb.png"},
    };

    static final Pattern CARD_NO = Pattern.compile("\\d{16,19}");
    static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    static String invoiceId(int i) {
        return String.format(Locale.ROOT, "IW2024050%03d", i);
    }

    static void setInvoiceStatus(JSONObject r, String status) {
        String[] names = {"", "未申请", "已申请", "已完成", "已放弃"};
        r.put("invoiceStatus", status);
        r.put("invoiceStatusName", names[Integer.parseInt(status)]);
    }

    static JSONObject trade(String id, String time, String amount, String type) {
        return obj("logId", id, "orderId", id, "txnTime", time, "orderAmt", amount, "txnType", type,
                "statusDesc", type, "status", "1");
    }

    // ---- request and reply helpers ----

    /** The request's parameters: the JSON body, unwrapped from the "data" object(s) the app puts them in. */
    static JSONObject args(StubCall call) {
        JSONObject o = call.json == null ? new JSONObject() : call.json;
        while (o.get("data") instanceof JSONObject) {
            o = o.getJSONObject("data");
        }
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            o.putIfAbsent(e.getKey(), e.getValue());
        }
        return o;
    }

    static String str(JSONObject args, String name) {
        Object v = args.get(name);
        return v == null ? "" : String.valueOf(v).trim();
    }

    static JSONObject ok(String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("errorNo", OK);
        reply.put("errorMsg", msg);
        reply.put("data", data);
        return reply;
    }

    static JSONObject fail(String code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("errorNo", code);
        reply.put("errorMsg", msg);
        return reply;
    }

    static String lastSegment(StubCall call) {
        return call.route.substring(call.route.lastIndexOf('/') + 1);
    }

    // ---- cashier ----

    static Object prePay(StubCall call) {
        JSONObject a = args(call);
        return payOrder(call, str(a, "payNo"), str(a, "channel"), str(a, "bussinessType"), null);
    }

    static Object tirePay(StubCall call) {
        JSONObject a = args(call);
        String amount = str(a, "payAmount");
        if (!amount.matches("\\d+") || Long.parseLong(amount) <= 0) {
            return fail("P10003", "支付金额不正确");
        }
        return payOrder(call, str(a, "orderId"), str(a, "channel"), str(a, "businessType"), amount);
    }

    /**
     * Records an unpaid order for the channel and answers what the app hands to that channel: the Alipay order
     * string, the CCB (WeChat / union) parameters, the e-CNY wallet's start-up parameters, the e-CNY H5 request
     * body, or, for a sub-wallet quick pay, the outcome ("N": not paid).
     */
    static synchronized Object payOrder(StubCall call, String payNo, String channel, String businessType, String amountFen) {
        if (payNo.isEmpty()) {
            return fail("P10001", "订单号不能为空");
        }
        Account acc = account(call);
        String walletChannel = null;
        for (JSONObject w : acc.wallets) {
            if (w.getString("setupChannel").equals(channel)) {
                walletChannel = channel;
            }
        }
        String data;
        switch (channel) {
            case "alipay":
                data = "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + payNo + "&sign=stub";
                break;
            case "weixin-union-pay":
            case "ccb-union-pay":
                data = "MERCHANTID=105000000000000&POSID=000000000&BRANCHID=330000000&ORDERID=" + payNo
                        + "&PAYMENT=" + (amountFen == null ? "" : amountFen) + "&CURCODE=01&TXCODE=520100";
                break;
            case "e-rmb-subwallet":
                data = "orderNo=" + payNo + "&merchantId=105000000000000";
                break;
            case "ccb-e-rmb-h5":
                data = obj("requestBody", "ORDERID=" + payNo + "&TXCODE=DCEP01").toJSONString();
                break;
            default:
                if (walletChannel == null) {
                    return fail("P10002", "不支持的支付方式");
                }
                data = null;
        }
        acc.payments.put(payNo, obj("payNo", payNo, "channel", channel, "businessType", businessType,
                "amount", amountFen, "status", "0"));
        if (data == null) {
            JSONObject reply = ok("成功", "N");
            reply.put("ERRORMSG", "支付未完成");
            return reply;
        }
        return ok("成功", data);
    }

    /** The user's e-CNY sub-wallets (reply shape {"success":..,"result":[..]}). */
    static Object listPushSign(StubCall call) {
        JSONObject a = args(call);
        JSONObject reply = new JSONObject(true);
        if (str(a, "userPhone").isEmpty()) {
            reply.put("success", false);
            reply.put("error", "手机号不能为空");
            return reply;
        }
        reply.put("success", true);
        reply.put("result", new JSONArray(new ArrayList<>(account(call).wallets)));
        return reply;
    }

    static synchronized Object zhilunAuthCode(StubCall call) {
        String code = UUID.randomUUID().toString().replace("-", "");
        account(call).authCodes.add(code);
        return ok("成功", code);
    }

    // ---- bank cards ----

    static String[] bin(String cardNo) {
        for (String[] b : CARD_BINS) {
            if (cardNo.startsWith(b[0])) {
                return b;
            }
        }
        return null;
    }

    static Object selectCardBin(StubCall call) {
        String cardNo = str(args(call), "cardNum");
        if (!CARD_NO.matcher(cardNo).matches()) {
            return fail("B10001", "银行卡号格式不正确");
        }
        String[] b = bin(cardNo);
        if (b == null) {
            return fail("B10002", "暂不支持该银行卡");
        }
        JSONObject entry = obj("bankNum", b[0], "bankCode", b[1], "bankDesc", b[2], "cardName", b[3],
                "cardType", b[4], "cardTypeDesc", b[5], "cardDesc", b[2] + b[3], "rsv1", b[6]);
        JSONArray list = new JSONArray();
        list.add(entry);
        return ok("成功", obj("CardBinList", list));
    }

    static synchronized Object cardBinding(StubCall call) {
        JSONObject a = args(call);
        String cardNo = str(a, "cardNum");
        String phone = str(a, "phoneNum");
        String[] b = CARD_NO.matcher(cardNo).matches() ? bin(cardNo) : null;
        if (b == null) {
            return fail("B10002", "暂不支持该银行卡");
        }
        if (!PHONE.matcher(phone).matches()) {
            return fail("B10006", "预留手机号不正确");
        }
        Account acc = account(call);
        for (JSONObject c : acc.cards) {
            if (c.getString("cardNum").equals(cardNo)) {
                return fail("B10003", "该银行卡已绑定");
            }
        }
        acc.cards.add(obj("cardNum", cardNo, "bankName", b[2], "cardTypeDesc", b[5], "isDefault", acc.cards.isEmpty() ? "01" : "00",
                "rsv1", b[6], "phoneNum", phone, "realName", str(a, "realName"), "idAddress", str(a, "idAddress"),
                "areaCode", str(a, "areaCode")));
        return ok("绑定成功", null);
    }

    static synchronized Object selectCardList(StubCall call) {
        return ok("成功", obj("bindCardList", new JSONArray(new ArrayList<>(account(call).cards))));
    }

    static synchronized Object unCardBinding(StubCall call) {
        String cardNo = str(args(call), "cardNum");
        Account acc = account(call);
        for (JSONObject c : acc.cards) {
            if (c.getString("cardNum").equals(cardNo)) {
                if ("01".equals(c.getString("isDefault")) && acc.cards.size() > 1) {
                    return fail("B10005", "默认卡不能解绑，请先设置新的默认卡");
                }
                acc.cards.remove(c);
                return ok("解绑成功", null);
            }
        }
        return fail("B10004", "银行卡不存在");
    }

    /** User-info change; the bank-card screen sends only oldCardNum/newCardNum to make newCardNum the default card. */
    static synchronized Object userinfoModify(StubCall call) {
        JSONObject a = args(call);
        String newCard = str(a, "newCardNum");
        if (newCard.isEmpty()) {
            return ok("修改成功", null);
        }
        Account acc = account(call);
        JSONObject target = null;
        for (JSONObject c : acc.cards) {
            if (c.getString("cardNum").equals(newCard)) {
                target = c;
            }
        }
        if (target == null) {
            return fail("B10004", "银行卡不存在");
        }
        for (JSONObject c : acc.cards) {
            c.put("isDefault", c == target ? "01" : "00");
        }
        return ok("设置成功", null);
    }

    // ---- trade log ----

    static synchronized Object selectTradeLog(StubCall call) {
        Account acc = account(call);
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JSONObject t : acc.trades) {
            String month = t.getString("txnTime").substring(0, 7);
            sums.merge(month, Double.parseDouble(t.getString("orderAmt")), Double::sum);
        }
        JSONArray sumList = new JSONArray();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            sumList.add(obj("yearMonth", e.getKey(), "sumamt", String.format(Locale.ROOT, "%.2f", e.getValue())));
        }
        return ok("成功", obj("txnlogList", new JSONArray(new ArrayList<>(acc.trades)), "sumAmtModelList", sumList));
    }

    // ---- invoices ----

    static synchronized Object invoiceOrderList(StubCall call) {
        JSONObject a = args(call);
        String status = str(a, "status");
        String ctn = str(a, "ctnno").toUpperCase(Locale.ROOT);
        int pageNo = a.getIntValue("pageNo");
        int pageSize = a.getIntValue("pageSize") <= 0 ? 10 : a.getIntValue("pageSize");
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject r : account(call).invoices) {
            if ((status.isEmpty() || status.equals(r.getString("invoiceStatus")))
                    && (ctn.isEmpty() || r.getString("ctnNo").contains(ctn))) {
                matching.add(r);
            }
        }
        int from = Math.max(0, pageNo) * pageSize;
        if (pageNo > 0 && from >= matching.size()) {
            return fail("C10009", "没有更多数据了");
        }
        List<JSONObject> page = matching.subList(Math.min(from, matching.size()), Math.min(from + pageSize, matching.size()));
        return ok("成功", obj("data", new JSONArray(new ArrayList<>(page)), "total", matching.size()));
    }

    static synchronized Object noInvoiceCount(StubCall call) {
        int n = 0;
        for (JSONObject r : account(call).invoices) {
            if ("1".equals(r.getString("invoiceStatus"))) {
                n++;
            }
        }
        return ok("成功", obj("noInvoiceOrderSum", n));
    }

    /** The driver's paid orders of a business (进重, 提重) whose invoice is not yet applied for. */
    static synchronized int notApplied(StubCall call, String business) {
        int n = 0;
        for (JSONObject r : account(call).invoices) {
            n += "1".equals(r.getString("invoiceStatus")) && r.getString("bussinessType").startsWith(business) ? 1 : 0;
        }
        return n;
    }

    static Object companyList(StubCall call) {
        String key = str(args(call), "shopId");
        JSONArray list = new JSONArray();
        for (String[] c : COMPANIES) {
            if (!key.isEmpty() && (c[0].contains(key) || c[1].contains(key))) {
                list.add(obj("SHOPID", c[0], "SHOPNAME", c[1]));
            }
        }
        return ok("成功", obj("data", list));
    }

    static boolean companyKnown(String id, String name) {
        for (String[] c : COMPANIES) {
            if (c[0].equals(id) && c[1].equals(name)) {
                return true;
            }
        }
        return false;
    }

    static Object checkCompany(StubCall call) {
        JSONObject a = args(call);
        if (!companyKnown(str(a, "shopId"), str(a, "shopName"))) {
            return fail("W91000", "开票公司不存在");
        }
        return ok("校验通过", null);
    }

    static synchronized Object invoiceApply(StubCall call) {
        JSONObject a = args(call);
        String shopId = str(a, "shopId");
        String shopName = str(a, "shopName");
        if (!companyKnown(shopId, shopName)) {
            return fail("W91000", "开票公司不存在");
        }
        JSONArray ids = a.getJSONArray("recordIdList");
        if (ids == null || ids.isEmpty()) {
            return fail("W91000", "请选择需要开票的订单");
        }
        List<JSONObject> records = new ArrayList<>();
        for (Object id : ids) {
            JSONObject r = invoice(account(call), String.valueOf(id));
            if (r == null || !("1".equals(r.getString("invoiceStatus")) || "2".equals(r.getString("invoiceStatus")))) {
                return fail("W91000", "订单" + id + "不能申请开票");
            }
            records.add(r);
        }
        for (JSONObject r : records) {
            setInvoiceStatus(r, "2");
            r.put("expenseClaimReceiveShopId", shopId);
            r.put("expenseClaimReceiveShopName", shopName);
        }
        return ok("申请开票成功", null);
    }

    static JSONObject invoice(Account acc, String recordId) {
        for (JSONObject r : acc.invoices) {
            if (r.getString("recordId").equals(recordId)) {
                return r;
            }
        }
        return null;
    }

    static synchronized Object giveUpInvoice(StubCall call) {
        JSONObject r = invoice(account(call), lastSegment(call));
        if (r == null || !"1".equals(r.getString("invoiceStatus"))) {
            return fail("W91000", "该订单不能放弃开票");
        }
        setInvoiceStatus(r, "4");
        return ok("已放弃开票", null);
    }

    static synchronized Object inWeightOrderDetail(StubCall call) {
        JSONObject r = invoice(account(call), lastSegment(call));
        if (r == null) {
            return fail("W91000", "订单不存在");
        }
        return ok("成功", obj("orderId", r.getString("recordId"), "recordId", r.getString("recordId"),
                "amount", r.getString("amount"), "orderCtnNo", r.getString("ctnNo"), "orderWharf", r.getString("yardName"),
                "payStatus", "1", "orderStatus", "05", "invoiceStatus", r.getString("invoiceStatus"),
                "outDoorTime", r.getLongValue("outDoorTime"), "companyCname", r.getString("expenseClaimReceiveShopName")));
    }

    // ---- bridge-toll subsidy ----

    static List<String> carNos(JSONObject a) {
        List<String> cars = new ArrayList<>();
        JSONArray arr = a.getJSONArray("carNoList");
        if (arr != null) {
            for (Object o : arr) {
                if (o != null && !String.valueOf(o).trim().isEmpty()) {
                    cars.add(String.valueOf(o).trim());
                }
            }
        }
        return cars;
    }

    /** The orders of a truck that can still be applied for; each truck starts with three crossings. */
    static List<JSONObject> tollOrders(Account acc, String carNo) {
        return acc.tollOrders.computeIfAbsent(carNo, car -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                list.add(obj("orderId", "BT-" + car + "-" + i, "carNo", car, "ctnNo", "TGHU00" + (10000 + i),
                        "passTime", String.format(Locale.ROOT, "2022-0%d-1%d 08:30", i, i), "tollAmount", "25.00"));
            }
            return list;
        });
    }

    static synchronized Object bridgeTollOrders(StubCall call) {
        Account acc = account(call);
        JSONArray list = new JSONArray();
        for (String car : carNos(args(call))) {
            list.addAll(tollOrders(acc, car));
        }
        return ok("成功", obj("list", list));
    }

    static synchronized Object bridgeTollApplied(StubCall call) {
        Account acc = account(call);
        List<String> cars = carNos(args(call));
        JSONArray list = new JSONArray();
        for (JSONObject o : acc.tollApplied) {
            if (cars.contains(o.getString("carNo"))) {
                list.add(o);
            }
        }
        return ok("成功", obj("list", list));
    }

    static synchronized Object applyToll(StubCall call) {
        JSONObject a = args(call);
        String start = str(a, "startTime");
        String end = str(a, "endTime");
        String shop = str(a, "carrShopName");
        JSONArray ids = a.getJSONArray("orderIds");
        if (start.isEmpty() || end.isEmpty() || shop.isEmpty()) {
            return fail("BT1001", "请填写申领月份和车队");
        }
        if (start.compareTo(end) > 0) {
            return fail("BT1002", "开始月份不能晚于结束月份");
        }
        if (ids == null || ids.isEmpty()) {
            return fail("BT1003", "请选择申领的订单");
        }
        Account acc = account(call);
        List<JSONObject> picked = new ArrayList<>();
        for (Object id : ids) {
            JSONObject found = null;
            for (List<JSONObject> orders : acc.tollOrders.values()) {
                for (JSONObject o : orders) {
                    if (o.getString("orderId").equals(String.valueOf(id))) {
                        found = o;
                    }
                }
            }
            if (found == null) {
                return fail("BT1004", "订单" + id + "不可申领");
            }
            picked.add(found);
        }
        String applied = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        for (JSONObject o : picked) {
            acc.tollOrders.get(o.getString("carNo")).remove(o);
            JSONObject copy = new JSONObject(new LinkedHashMap<>(o));
            copy.put("startTime", start);
            copy.put("endTime", end);
            copy.put("carrShopName", shop);
            copy.put("applicantMobile", str(a, "applicantMobile"));
            copy.put("applyTime", applied);
            copy.put("applyStatusName", "审核中");
            acc.tollApplied.add(copy);
        }
        return ok("申领已提交", null);
    }
}
