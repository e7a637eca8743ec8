/*
 * Part of the stand-in backend server (see StubServer): the message centre and the home pieces that keep a
 * user's state. Per user (the session's phone; requests without a known session share one
 * account), in memory for the life of the server:
 * - notices (tab "tz"): listed by "notice" (and by the old clp "message/list"), counted unread by
 *   "noticeRedPoint", all marked read by "clearAll" (and by "message/clearAll"), one marked read by the old
 *   "message/read" and by opening its page (visitUrl "noticeDetail?id=");
 * - news, announcements, fund notices ("jj") and system notices: read-only lists, paged;
 * - the home grid saved by "appOrderSave" (IndexMoreActivity) and given back by "appOrderGet";
 * - the push registration id uploaded by "jpush_num";
 * - the agreement signed on WebConfirmActivity ("index/closePopPage", clp shape).
 * It replaces the stateless answers DriverHomeRoutes gives for appOrderGet, jpush_num and message (registered
 * after it).
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import static com.melvavio.stubserver.StubCall.done;
import static com.melvavio.stubserver.StubCall.fail;
import static com.melvavio.stubserver.StubCall.obj;
import static com.melvavio.stubserver.StubCall.ok;

public final class MessageRoutes {

    /** One user's messages and saved settings. */
    public static final class Box {
        public final List<JSONObject> notices = new ArrayList<>();
        public volatile String appOrder = "";
        public volatile String jpushId = "";
        public volatile boolean agreementSigned;
        int nextId = 1;

        synchronized JSONObject addNotice(String title, String context, boolean read) {
            String time = now();
            JSONObject n = obj("id", String.valueOf(nextId++), "title", title, "context", context,
                    "readFlag", read ? "1" : "0", "createTime", time, "updatedTime", time, "visitUrl", null);
            notices.add(0, n);
            return n;
        }

        public synchronized int unread() {
            int count = 0;
            for (JSONObject n : notices) {
                if (!"1".equals(n.getString("readFlag"))) {
                    count++;
                }
            }
            return count;
        }

        public synchronized boolean markRead(String id) {
            for (JSONObject n : notices) {
                if (n.getString("id").equals(id)) {
                    n.put("readFlag", "1");
                    return true;
                }
            }
            return false;
        }

        public synchronized void markAllRead() {
            for (JSONObject n : notices) {
                n.put("readFlag", "1");
            }
        }
    }

    private static final Map<StubState, Map<String, Box>> BOXES = new WeakHashMap<>();

    static void register(Map<String, StubHandler> routes) {
        routes.put("notice", MessageRoutes::notice);
        routes.put("noticeRedPoint", call -> ok(box(call).unread()));
        routes.put("clearAll", call -> {
            box(call).markAllRead();
            JSONObject reply = done("成功");
            reply.put("success", true);
            return reply;
        });
        routes.put("noticeDetail", MessageRoutes::noticeDetail);
        routes.put("news", call -> page(call, NEWS, "pageNo"));
        routes.put("announcement", call -> page(call, ANNOUNCEMENTS, "pageNo"));
        routes.put("jj", call -> page(call, FUND, "pageNo"));
        routes.put("system", call -> page(call, SYSTEM, "pageNum"));
        routes.put("message", call -> {
            box(call);
            JSONObject all = page(call, NEWS, "pageNo").getJSONObject("result");
            return ok(obj("top", ANNOUNCEMENTS[0], "all", obj("pageNo", 1, "total", all.get("totalCount"), "data", all.get("data"))));
        });
        routes.put("appOrderSave", call -> {
            String appOrder = call.param("appOrder");
            try {
                if (JSON.parseArray(appOrder).isEmpty()) {
                    return fail("9999", "至少保留一个应用");
                }
            } catch (RuntimeException e) {
                return fail("9999", "应用列表格式不正确");
            }
            box(call).appOrder = appOrder;
            return done("保存成功");
        });
        routes.put("appOrderGet", call -> ok(box(call).appOrder));
        routes.put("jpush_num", call -> {
            if (call.param("jpushId").isEmpty()) {
                return fail("9999", "jpushId不能为空");
            }
            box(call).jpushId = call.param("jpushId");
            return done("成功");
        });
        // the old (clp) message list of MessageActivity / MessageInforDetailActivity
        routes.put("message/list", MessageRoutes::clpList);
        routes.put("message/read", call -> {
            JSONObject args = PayRoutes.args(call);
            if (!box(call).markRead(PayRoutes.str(args, "msgId"))) {
                return PayRoutes.fail("100001", "消息不存在");
            }
            return PayRoutes.ok("成功", null);
        });
        routes.put("index/closePopPage", call -> {
            box(call).agreementSigned = true;
            return PayRoutes.ok("成功", null);
        });
        routes.put("message/clearAll", call -> {
            box(call).markAllRead();
            return PayRoutes.ok("成功", null);
        });
    }

    /** The box of the user the call's token belongs to (made with its first notices when new). */
    public static Box box(StubCall call) {
        StubSession s = call.session();
        return box(call.state, s == null ? "" : s.user.phone);
    }

    public static Box box(StubState state, String phone) {
        Map<String, Box> boxes;
        synchronized (BOXES) {
            boxes = BOXES.computeIfAbsent(state, k -> new ConcurrentHashMap<>());
        }
        return boxes.computeIfAbsent(phone, k -> {
            Box b = new Box();
            b.addNotice("实名认证通过", "您的实名认证已审核通过，可以预约作业了。", true);
            b.addNotice("提重预约成功", "您的提重预约已受理，请按预约时间进港。", false);
            b.addNotice("缴费提醒", "您有一笔订单尚未支付，请及时支付。", false);
            return b;
        });
    }

    private static Object notice(StubCall call) {
        Box box = box(call);
        List<JSONObject> copy;
        synchronized (box) {
            copy = new ArrayList<>();
            String base = baseUrl(call);
            for (JSONObject n : box.notices) {
                JSONObject item = (JSONObject) n.clone();
                item.put("visitUrl", base + "noticeDetail?id=" + n.getString("id"));
                copy.add(item);
            }
        }
        return pageOf(copy, intParam(call, "pageNo", 1), intParam(call, "pageSize", 10));
    }

    /** The notice's page, as the H5 detail: opening it marks the notice read. */
    private static Object noticeDetail(StubCall call) {
        Box box = box(call);
        synchronized (box) {
            for (JSONObject n : box.notices) {
                if (n.getString("id").equals(call.param("id"))) {
                    n.put("readFlag", "1");
                    return ok(n);
                }
            }
        }
        return fail("9999", "消息不存在");
    }

    private static Object clpList(StubCall call) {
        JSONObject args = PayRoutes.args(call);
        int pageNo = Math.max(1, parse(PayRoutes.str(args, "pageNo"), 1));
        int pageSize = Math.max(1, parse(PayRoutes.str(args, "pageSize"), 10));
        Box box = box(call);
        JSONArray data = new JSONArray();
        synchronized (box) {
            for (int i = (pageNo - 1) * pageSize; i < Math.min(box.notices.size(), pageNo * pageSize); i++) {
                JSONObject n = box.notices.get(i);
                data.add(obj("id", n.get("id"), "title", n.get("title"), "context", n.get("context"),
                        "readFlag", n.get("readFlag"), "msgType", "1", "createTime", n.get("createTime")));
            }
        }
        JSONObject list = obj("pageNo", pageNo, "total", box.notices.size(), "data", data.toJSONString());
        return PayRoutes.ok("成功", obj("messageInfoList", list).toJSONString());
    }

    private static JSONObject page(StubCall call, JSONObject[] items, String pageParam) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : items) {
            list.add(item);
        }
        return pageOf(list, intParam(call, pageParam, 1), intParam(call, "pageSize", 10));
    }

    private static JSONObject pageOf(List<JSONObject> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), (Math.max(1, pageNo) - 1) * Math.max(1, pageSize));
        int to = Math.min(all.size(), from + Math.max(1, pageSize));
        return ok(obj("data", new ArrayList<>(all.subList(from, to)), "totalCount", all.size()));
    }

    private static int intParam(StubCall call, String name, int fallback) {
        return parse(call.param(name), fallback);
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String baseUrl(StubCall call) {
        List<String> host = call.headers.get("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host.get(0)) + "/";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static final JSONObject[] NEWS = {
            obj("title", "宁波舟山港集装箱吞吐量创新高", "picUrl", "", "updatedAt", "2024-05-06 09:00:00",
                    "createdAt", "2024-05-06 09:00:00", "type", "1", "visitUrl", "https://news.example/1?a=1",
                    "context", "<p>集装箱吞吐量创新高</p>"),
            obj("title", "港区道路施工通告", "picUrl", "", "updatedAt", "2024-05-05 10:00:00",
                    "createdAt", "2024-05-05 10:00:00", "type", "1", "visitUrl", "https://news.example/2?a=1",
                    "context", "<p>请绕行</p><img src=\"x.png\"/>"),
    };

    private static final JSONObject[] ANNOUNCEMENTS = {
            obj("title", "五一期间作业安排", "picUrl", "", "updatedAt", "2024-04-28 08:00:00",
                    "createdAt", "2024-04-28 08:00:00", "type", "2", "visitUrl", "https://news.example/3?a=1",
                    "context", "节假日正常作业"),
    };

    private static final JSONObject[] FUND = {
            obj("title", "高警安行：雨天行车注意事项", "updatedAt", "", "createdAt", "2024-05-01 07:00:00",
                    "visitUrl", "https://news.example/4?a=1", "context", "雨天减速慢行", "clickCount", 12),
    };

    private static final JSONObject[] SYSTEM = {
            obj("mainTitle", "系统升级通知", "updateTime", "2024-05-02 22:00:00", "createTime", "2024-05-02 22:00:00",
                    "visitUrl", "https://news.example/5?a=1", "photoJson", ""),
    };
}
