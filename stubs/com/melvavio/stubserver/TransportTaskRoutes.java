/*
 * Part of the stand-in backend server (see StubServer): the map tab's transport tasks (current and history), the
 * navigation start/finish reports and the rating (TransportTaskApi); the ticket an in-port task opens
 * (ticket_info) is in TicketRoutes. Kept per server state: each user starts with three tasks in progress (a manual
 * navigation card, a transport card with coordinates, an in-port card on a driving-guide ticket) and one completed;
 * a navigation is known by the id its start report got, and only a known, unfinished one can finish or be rated.
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.melvavio.stubserver.StubCall.fail;
import static com.melvavio.stubserver.StubCall.obj;
import static com.melvavio.stubserver.StubCall.ok;

public final class TransportTaskRoutes {

    /** The tasks and navigations of one server run. */
    static final class Book {
        final Map<String, List<JSONObject>> tasksByUser = new LinkedHashMap<>();
        final Map<Long, JSONObject> navigations = new LinkedHashMap<>();
        final AtomicLong nextId = new AtomicLong(1000);

        synchronized List<JSONObject> tasks(StubCall call, StubUser user) {
            // The in-port task points at a driving-guide ticket the ticket routes know.
            JSONObject ticket = TicketRoutes.book(call).tickets("浙B12345").get(0);
            return tasksByUser.computeIfAbsent(user.userId, id -> {
                List<JSONObject> list = new ArrayList<>();
                list.add(obj("taskItemId", nextId.incrementAndGet(), "cardType", "NAVIGATION", "taskTitle", "提重运输",
                        "ctnNo", "TGHU1234567", "targetName", "宁波港北仑第三集装箱码头", "targetAddress", "宁波市北仑区港口路",
                        "targetLat", "29.9105", "targetLng", "121.8524", "status", "01", "serialSequence", "8100000000000001",
                        "planStartTime", "2024-01-01 08:00:00", "city", "宁波", "createTime", "2024-01-01 07:30:00",
                        "nodeData", new ArrayList<>()));
                list.add(obj("taskItemId", nextId.incrementAndGet(), "cardType", "TRANSPORT", "taskTitle", "进港送箱",
                        "ctnNo", "MSKU2222222", "targetName", "北仑集卡停车场", "targetAddress", "宁波市北仑区新碶",
                        "targetLat", "29.9088", "targetLng", "121.8490", "status", "01", "serialSequence", "8100000000000003",
                        "planStartTime", "2024-01-01 09:00:00", "city", "宁波", "createTime", "2024-01-01 08:30:00",
                        "nodeData", new ArrayList<>()));
                list.add(obj("taskItemId", nextId.incrementAndGet(), "cardType", "TICKET", "taskTitle", "港内作业",
                        "ctnNo", "TGHU1234567", "targetName", "梅山码头", "ticketId", ticket.getLong("id"), "status", "01",
                        "serialSequence", "8100000000000004", "planStartTime", "2024-01-01 10:00:00", "city", "宁波",
                        "createTime", "2024-01-01 09:30:00", "nodeData", new ArrayList<>()));
                list.add(obj("taskItemId", nextId.incrementAndGet(), "cardType", "NAVIGATION", "taskTitle", "还空运输",
                        "ctnNo", "TGHU7654321", "targetName", "梅山堆场", "targetAddress", "宁波市北仑区梅山",
                        "targetLat", "29.7702", "targetLng", "121.9710", "status", "02", "serialSequence", "9400000000000002",
                        "planStartTime", "2023-12-31 08:00:00", "city", "宁波", "createTime", "2023-12-31 07:30:00",
                        "nodeData", new ArrayList<>()));
                return list;
            });
        }
    }

    static final Map<StubState, Book> BOOKS = new WeakHashMap<>();

    static synchronized Book book(StubCall call) {
        return BOOKS.computeIfAbsent(call.state, s -> new Book());
    }

    /** The navigations reported in this server run (start report, then finish and rating fields), oldest first. */
    public static synchronized List<JSONObject> navigations(StubState state) {
        Book book = BOOKS.computeIfAbsent(state, s -> new Book());
        synchronized (book) {
            return new ArrayList<>(book.navigations.values());
        }
    }

    /** TransportTaskApi counts a reply as a success only with code 0000 and success true. */
    static JSONObject success(Object result) {
        JSONObject reply = ok(result);
        reply.put("success", true);
        return reply;
    }

    static void register(Map<String, StubHandler> routes) {
        routes.put("transport_task_current", call -> {
            StubSession s = call.requireSession();
            List<JSONObject> current = new ArrayList<>();
            for (JSONObject task : book(call).tasks(call, s.user)) {
                if ("01".equals(task.getString("status"))) {
                    current.add(task);
                }
            }
            return success(current);
        });
        routes.put("transport_task_history", call -> {
            StubSession s = call.requireSession();
            List<JSONObject> done = new ArrayList<>();
            for (JSONObject task : book(call).tasks(call, s.user)) {
                if (!"01".equals(task.getString("status"))) {
                    done.add(task);
                }
            }
            return success(done);
        });
        routes.put("transport_task_start_navigation", call -> {
            StubSession s = call.requireSession();
            if (call.param("bizType").isEmpty()) {
                return fail("9999", "导航类型不能为空");
            }
            Book book = book(call);
            long id = book.nextId.incrementAndGet();
            JSONObject navigation = new JSONObject(call.json == null ? new JSONObject() : call.json);
            navigation.put("userId", s.user.userId);
            synchronized (book) {
                book.navigations.put(id, navigation);
            }
            return success(obj("navigationId", id));
        });
        routes.put("transport_task_finish_navigation", call -> {
            StubSession s = call.requireSession();
            JSONObject navigation = navigation(call, s);
            if (navigation == null) {
                return fail("9999", "导航记录不存在");
            }
            if (navigation.containsKey("endTime")) {
                return fail("9999", "导航已结束");
            }
            navigation.put("endTime", call.param("endTime"));
            navigation.put("endLng", call.param("endLng"));
            navigation.put("endLat", call.param("endLat"));
            return success(null);
        });
        routes.put("transport_task_rating", call -> {
            StubSession s = call.requireSession();
            JSONObject navigation = navigation(call, s);
            if (navigation == null) {
                return fail("9999", "导航记录不存在");
            }
            int star;
            try {
                star = Integer.parseInt(call.param("star"));
            } catch (NumberFormatException e) {
                star = 0;
            }
            if (star < 1 || star > 5) {
                return fail("9999", "评分须为1到5星");
            }
            if (navigation.containsKey("star")) {
                return fail("9999", "本次导航已评价");
            }
            navigation.put("star", star);
            navigation.put("remarks", call.param("remarks"));
            return success(null);
        });
    }

    static JSONObject navigation(StubCall call, StubSession s) {
        Book book = book(call);
        long id;
        try {
            id = Long.parseLong(call.param("navigationId"));
        } catch (NumberFormatException e) {
            return null;
        }
        synchronized (book) {
            JSONObject navigation = book.navigations.get(id);
            return navigation != null && s.user.userId.equals(navigation.getString("userId")) ? navigation : null;
        }
    }
}
