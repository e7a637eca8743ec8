/*
 * Part of the stand-in backend server (see StubServer): what the driver's home (DriverHomeActivity) asks when it
 * opens: banners, score, messages, real-name state, work state and phone (push id, order menu, notices and news:
 * MessageRoutes).
 */
package com.melvavio.stubserver;

import java.util.ArrayList;
import java.util.Map;

import static com.melvavio.stubserver.StubCall.done;
import static com.melvavio.stubserver.StubCall.obj;
import static com.melvavio.stubserver.StubCall.ok;

public final class DriverHomeRoutes {

    static void register(Map<String, StubHandler> routes) {
        routes.put("index_banner", call -> ok(new ArrayList<>()));
        routes.put("new_score_info", call -> {
            call.requireSession();
            return ok(obj("totalScore", "100"));
        });
        routes.put("new_msg_list", call -> {
            call.requireSession();
            return ok(new ArrayList<>());
        });
        // authFlag 5: real-name check passed
        routes.put("new_user_auth", call -> {
            StubSession s = call.requireSession();
            return ok(obj("authFlag", s.user.name.isEmpty() ? "0" : "5", "realname", s.user.name));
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
    }
}
