/*
 * Part of the stand-in backend server (see StubServer): the driving-guide tickets (小票) of a truck and the
 * in-port navigation they open: ticket_list, ticket_info, navi_notice_ticket, the task
 * navigation reports ticket_task_update (query task=<id>/navStart|navEnd|navExit), the box-position form
 * dxm_post, the navigation log log_url and the truck-number pass info new_insert_passInfo; and the guest
 * vehicles' navigation permissions truck_nav_permission_list. Kept per server state: the trucks (a seeded few, each
 * a licence plate with its work numbers, company, driver and two containers: number, yard, size type, operator); each truck number (or plate) of a
 * known truck gets one ticket with an in (R1) and an out (D1) task for the truck's containers the first time it is
 * asked for; the reports change the tasks' navigation states, which ticket_info then shows.
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.melvavio.stubserver.StubCall.fail;
import static com.melvavio.stubserver.StubCall.obj;
import static com.melvavio.stubserver.StubCall.ok;

public final class TicketRoutes {

    /** The tickets, reports and logs of one server run. */
    static final class Book {
        final Map<String, List<JSONObject>> ticketsByTruck = new LinkedHashMap<>();
        final Map<Long, JSONObject> ticketsById = new LinkedHashMap<>();
        final Map<Long, JSONObject> tasksById = new LinkedHashMap<>();
        final List<JSONObject> boxPositions = new ArrayList<>();
        final List<String> navLogs = new ArrayList<>();
        final Map<String, JSONObject> passInfoByUser = new LinkedHashMap<>();
        final AtomicLong nextId = new AtomicLong(5000);
        final List<JSONObject> trucks = new ArrayList<>(List.of(
                obj("truckLicense", "浙B12345", "truckNos", List.of("T1001", "B5678"), "truckCompanyName", "宁波港运输有限公司",
                        "driver", "13800000001", "ctns", List.of("TGHU1234567|A1B2C3堆场|22G1|COSCO", "MSKU7654321|B2C1D4堆场|45G1|MSK")),
                obj("truckLicense", "浙B67890", "truckNos", List.of("T1002", "A1234"), "truckCompanyName", "北仑集装箱运输有限公司",
                        "driver", "13800000002", "ctns", List.of("CAIU7001234|B2C1D4堆场|22G1|CMA", "TCNU8800123|A1B2C3堆场|40G1|OOCL"))));

        /** The truck of a work number or licence plate; null when none. */
        synchronized JSONObject truck(String no) {
            for (JSONObject t : trucks) {
                if (t.getString("truckLicense").equals(no) || t.getJSONArray("truckNos").contains(no)) {
                    return t;
                }
            }
            return null;
        }

        /** The tickets of a known truck's number or plate; null for an unknown one. */
        synchronized List<JSONObject> tickets(String truckNo) {
            JSONObject truck = truck(truckNo);
            return truck == null ? null : ticketsByTruck.computeIfAbsent(truckNo, no -> {
                List<JSONObject> list = new ArrayList<>();
                long ticketId = nextId.incrementAndGet();
                JSONArray tasks = new JSONArray();
                String[] in = truck.getJSONArray("ctns").getString(0).split("\\|");
                String[] out = truck.getJSONArray("ctns").getString(1).split("\\|");
                tasks.add(task(ticketId, "R1", in, "N"));
                tasks.add(task(ticketId, "D1", out, "Y"));
                JSONObject ticket = obj("id", ticketId, "sourceCode", "BLCTMS", "truckNo", no, "truckLicense", truck.getString("truckLicense"),
                        "gateNo", "3", "laneNo", "05", "printTime", now(), "createTime", now(), "navVersion", "2",
                        "type", "N", "portTitle", "梅山码头", "welcomeMsg", "欢迎进入梅山码头", "customMsg", "TICKET-" + ticketId,
                        "remark", "<p>请按指示牌行驶</p>", "notices", new JSONArray(List.of(obj("content", "港区内限速30公里，请注意行车安全"))),
                        "taskList", tasks);
                list.add(ticket);
                ticketsById.put(ticketId, ticket);
                return list;
            });
        }

        /** A task for a container record: number, position, size type and operator. */
        JSONObject task(long ticketId, String type, String[] ctn, String status) {
            long taskId = nextId.incrementAndGet();
            JSONObject task = obj("taskId", taskId, "ticketId", ticketId, "taskType", type, "ctnNo", ctn[0],
                    "position", ctn[1], "rawPosition", ctn[1], "ctnSizeType", ctn[2], "ctnStatus", status,
                    "ctnOperator", ctn[3], "bridgeCrane", "Q05", "carryFlag", "N", "directFlag", "N", "doorFlag", "N",
                    "dmgFlag", "N", "tradeNw", "W", "bookingNo", "BK" + taskId, "sourceCode", "BLCTMS", "showType", 0,
                    "status", "0", "wharfJobStatus", "0", "navSystemStatus", "0", "driverNavStatus", "0", "createTime", now());
            tasksById.put(taskId, task);
            return task;
        }
    }

    static final Map<StubState, Book> BOOKS = new WeakHashMap<>();

    static synchronized Book book(StubState state) {
        return BOOKS.computeIfAbsent(state, s -> new Book());
    }

    static Book book(StubCall call) {
        return book(call.state);
    }

    /** The ticket this server run gave the truck (with its tasks' navigation states); null when none. */
    public static JSONObject ticket(StubState state, String truckNo) {
        Book book = book(state);
        synchronized (book) {
            List<JSONObject> list = book.ticketsByTruck.get(truckNo);
            return list == null || list.isEmpty() ? null : JSONObject.parseObject(list.get(0).toJSONString());
        }
    }

    /** An error of the ticket list: its message also as errorMsg, the field the ticket screen reads. */
    static JSONObject failed(String message) {
        JSONObject reply = fail("9999", message);
        reply.put("errorMsg", message);
        return reply;
    }

    /** The truck the user registered last (new_insert_passInfo), else the one the user drives; null when none. */
    static JSONObject truckOf(StubState state, StubUser user) {
        Book book = book(state);
        synchronized (book) {
            JSONObject pass = book.passInfoByUser.get(user.userId);
            if (pass != null) {
                return obj("truckNo", pass.getString("truckNo"), "truck", book.truck(pass.getString("truckNo")));
            }
            for (JSONObject t : book.trucks) {
                if (user.phone.equals(t.getString("driver"))) {
                    return obj("truckNo", t.getJSONArray("truckNos").getString(0), "truck", t);
                }
            }
            return null;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Long id(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static void register(Map<String, StubHandler> routes) {
        routes.put("ticket_list", call -> {
            call.requireSession();
            String truckNo = call.param("truckNo");
            if (truckNo.isEmpty()) {
                return failed("作业号不能为空");
            }
            List<JSONObject> tickets = book(call).tickets(truckNo);
            return tickets == null ? failed("未找到作业号" + truckNo + "的车辆") : ok(tickets);
        });
        routes.put("ticket_info", call -> {
            call.requireSession();
            Book book = book(call);
            Long ticketId = id(call.param("ticketId"));
            synchronized (book) {
                JSONObject ticket = ticketId == null ? null : book.ticketsById.get(ticketId);
                if (ticket == null) {
                    return fail("9999", "小票不存在");
                }
                // The wharf works a box the truck has reached one stage per look (1 queued, 2 working,
                // 3 done); a done box is a done task.
                for (Object o : ticket.getJSONArray("taskList")) {
                    JSONObject task = (JSONObject) o;
                    String stage = task.getString("wharfJobStatus");
                    if ("1".equals(stage) || "2".equals(stage)) {
                        String next = String.valueOf(Integer.parseInt(stage) + 1);
                        task.put("wharfJobStatus", next);
                        if ("3".equals(next)) {
                            task.put("status", "3");
                        }
                    }
                }
                return ok(ticket);
            }
        });
        routes.put("navi_notice_ticket", call -> {
            call.requireSession();
            Book book = book(call);
            Long ticketId = id(call.param("ticketId"));
            synchronized (book) {
                JSONObject ticket = ticketId == null ? null : book.ticketsById.get(ticketId);
                return ticket == null ? fail("9999", "小票不存在") : ok(ticket.getJSONArray("notices"));
            }
        });
        routes.put("ticket_task_update", call -> {
            call.requireSession();
            String[] parts = call.param("task").split("/");
            Long taskId = parts.length == 2 ? id(parts[0]) : null;
            if (taskId == null) {
                return fail("9999", "参数错误");
            }
            Book book = book(call);
            synchronized (book) {
                JSONObject task = book.tasksById.get(taskId);
                JSONObject ticket = book.ticketsById.get(taskId);
                switch (parts[1]) {
                    case "navStart":
                        if (task == null) {
                            return fail("9999", "任务不存在");
                        }
                        task.put("navSystemStatus", "1");
                        return ok(null);
                    case "navEnd":
                        if (task == null) {
                            return fail("9999", "任务不存在");
                        }
                        // Arrival at the yard: the wharf starts working the box.
                        task.put("navSystemStatus", "3");
                        task.put("wharfJobStatus", "1");
                        return ok(null);
                    case "navExit":
                        // The app reports leaving with a task id, or with the ticket id when no task is selected.
                        if (task != null) {
                            task.put("navSystemStatus", "4");
                        } else if (ticket != null) {
                            ticket.put("navExited", true);
                        } else {
                            return fail("9999", "任务不存在");
                        }
                        return ok(null);
                    default:
                        return fail("9999", "未知操作");
                }
            }
        });
        routes.put("dxm_post", call -> {
            call.requireSession();
            String position = call.param("position");
            if (call.param("truckNo").isEmpty() || call.param("truckLic").isEmpty()) {
                return fail("9999", "车辆信息不完整");
            }
            if (!position.equals("1") && !position.equals("2") && !position.equals("4")) {
                return fail("9999", "箱子位置错误");
            }
            Book book = book(call);
            synchronized (book) {
                book.boxPositions.add(obj("truckNo", call.param("truckNo"), "truckLic", call.param("truckLic"),
                        "position", position, "boxSize", call.param("boxSize"), "ctnno", call.param("ctnno")));
            }
            return ok(null);
        });
        routes.put("log_url", call -> {
            String msg = call.param("msgLog");
            if (msg.isEmpty()) {
                return fail("9999", "日志为空");
            }
            Book book = book(call);
            synchronized (book) {
                book.navLogs.add(msg);
            }
            return ok(null);
        });
        routes.put("new_insert_passInfo", call -> {
            StubSession s = call.requireSession();
            String truckNo = call.param("truckNo");
            if (truckNo.isEmpty()) {
                return fail("9999", "作业号不能为空");
            }
            Book book = book(call);
            synchronized (book) {
                JSONObject truck = book.truck(truckNo);
                if (truck == null) {
                    return fail("9999", "未找到作业号" + truckNo + "的车辆");
                }
                JSONObject info = obj("truckNo", truckNo, "truckLicense", truck.getString("truckLicense"), "truckLicense2", "",
                        "truckCompanyName", truck.getString("truckCompanyName"));
                book.passInfoByUser.put(s.user.userId, info);
                return ok(info);
            }
        });
        routes.put("truck_nav_permission_list", call -> {
            StubSession s = call.requireSession();
            List<JSONObject> all = new ArrayList<>();
            all.add(obj("id", 1L, "title", "梅山码头社会车辆导航", "wharfCode", "BLCTMS", "plateNo", "浙B88888",
                    "mobile", s.user.phone, "validStart", "2024-01-01 00:00:00", "validEnd", "2099-12-31 23:59:59"));
            all.add(obj("id", 2L, "title", "北二集司社会车辆导航", "wharfCode", "BLCT2", "plateNo", "浙B88888",
                    "mobile", s.user.phone, "validStart", "2024-01-01 00:00:00", "validEnd", "2024-06-30 23:59:59"));
            String wharf = call.param("wharfCode");
            List<JSONObject> matching = new ArrayList<>();
            for (JSONObject p : all) {
                if (wharf.isEmpty() || wharf.equals(p.getString("wharfCode"))) {
                    matching.add(p);
                }
            }
            int pageSize = Math.max(1, id(call.param("pageSize")) == null ? 10 : id(call.param("pageSize")).intValue());
            int pageNum = Math.max(1, id(call.param("pageNum")) == null ? 1 : id(call.param("pageNum")).intValue());
            int from = Math.min(matching.size(), (pageNum - 1) * pageSize);
            int to = Math.min(matching.size(), from + pageSize);
            int totalPage = (matching.size() + pageSize - 1) / pageSize;
            return ok(obj("data", matching.subList(from, to), "totalPage", totalPage));
        });
    }
}
