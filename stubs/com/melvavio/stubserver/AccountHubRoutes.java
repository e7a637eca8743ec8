/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the old account hub (MyAccountActivity)
 * and the personal information pages (PersonInfor, EnterNameOrIDActivity, PartyMemberActivity, PermanentActivity,
 * CarTeamActivity, AuthDetailActivity) on clpBaseUrl, and the Mine tab's bank-card count (new_bankCard_list).
 * The user's edits go to the same profile ProfileRoutes keeps, so the old and new screens show one state.
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.melvavio.stubserver.PayRoutes.args;
import static com.melvavio.stubserver.PayRoutes.fail;
import static com.melvavio.stubserver.PayRoutes.ok;
import static com.melvavio.stubserver.PayRoutes.str;
import static com.melvavio.stubserver.StubCall.obj;

public final class AccountHubRoutes {

    /** The profile fields userinfo/modify stores under the names userinfo/query answers with. */
    private static final String[][] EDITS = {
            {"identityCard", "idAddress"}, {"address", "address"}, {"isCommunist", "isCommunist"},
            {"nickname", "nickname"},
    };

    /** Registered after PayRoutes: its bank-card edit stays on userinfo/modify, the other edits come here. */
    static void register(Map<String, StubHandler> routes) {
        routes.put("userinfo/query", AccountHubRoutes::query);
        StubHandler cardEdit = routes.get("userinfo/modify");
        routes.put("userinfo/modify", call -> cardEdit != null && !str(args(call), "newCardNum").isEmpty()
                ? cardEdit.handle(call) : modify(call));
        routes.put("driverHealthCodeInfo/queryBlacklist", AccountHubRoutes::blacklist);
        routes.put("driver/dangerousGoodsQuery", call -> ok("成功", obj("isDangerousGoodsDriver", "N", "url", "")));
        routes.put("job/checkJob", call -> ok("成功", obj("workStatus", "W")));
        routes.put("auth/getUserAuth", AccountHubRoutes::userAuth);
        routes.put("inportPass/selectInportPassInfo", AccountHubRoutes::passes);
        // the Mine tab's bank-card count (new_api shape): the cards bound through PayRoutes
        routes.put("new_bankCard_list", call -> {
            user(call);
            List<JSONObject> cards;
            synchronized (PayRoutes.class) {
                cards = new ArrayList<>(PayRoutes.account(call).cards);
            }
            return StubCall.ok(obj("totalCount", cards.size(), "list", cards));
        });
        // the unread notices of the hub's message cell (the notices MessageRoutes keeps)
        routes.put("message/point", call -> ok("成功", MessageRoutes.box(call.state, user(call).phone).unread()));
    }

    private static StubUser user(StubCall call) {
        return call.requireSession().user;
    }

    /** The logged-in user's information with the fields edited so far. */
    static Object query(StubCall call) {
        StubUser user = user(call);
        JSONObject data = AccountRoutes.userInfo(user, "driver");
        for (String name : new String[]{"idAddress", "address", "isCommunist", "nickname", "facadeIdCard",
                "obverseIdCard", "driverLicenseImage", "qualificationCertImage"}) {
            data.put(name, "");
        }
        data.putAll(ProfileRoutes.profile(user));
        return ok("成功", data);
    }

    /** Name, ID number, home region or party membership: the non-empty fields are stored. */
    static Object modify(StubCall call) {
        StubUser user = user(call);
        JSONObject a = args(call);
        String name = str(a, "driverName");
        String id = str(a, "identityCard");
        if (!id.isEmpty() && !id.matches("\\d{17}[\\dXx]")) {
            return fail("U10002", "身份证号码格式不正确");
        }
        JSONObject profile = ProfileRoutes.profile(user);
        int changed = 0;
        if (!name.isEmpty()) {
            user.name = name;
            changed++;
        }
        synchronized (profile) {
            for (String[] edit : EDITS) {
                String value = str(a, edit[0]);
                if (!value.isEmpty()) {
                    profile.put(edit[1], value);
                    changed++;
                }
            }
        }
        if (changed == 0) {
            return fail("U10001", "没有要修改的信息");
        }
        return ok("信息修改成功", null);
    }

    /** The epidemic blacklist check of the tab bar: no driver here is on it. */
    static Object blacklist(StubCall call) {
        user(call);
        return ok("成功", obj("flag", "true", "msg", ""));
    }

    /**
     * Real-name status: the user's real-name state (StubUser.authFlag, "" when nothing is submitted), as
     * new_user_auth answers it; authTime is the time of the last upload or step (0 when none).
     */
    static Object userAuth(StubCall call) {
        StubUser user = user(call);
        JSONObject profile = ProfileRoutes.profile(user);
        String id = profile.getString("idAddress");
        String flag = user.authFlag;
        Long time = profile.getLong("authTime");
        JSONObject auth = obj("authFlag", flag, "authTime", time == null ? 0L : time, "personName", user.name,
                "idCard", id == null ? "" : id, "mobile", user.phone);
        return ok(AUTH_NOTES.getOrDefault(flag, "成功"), auth.toJSONString());
    }

    /** The note PersonInfor shows for a real-name status. */
    private static final Map<String, String> AUTH_NOTES = Map.of("0", "请上传驾驶证和身份证完成实名认证",
            "1", "驾驶证已上传，请上传身份证", "2", "身份证已上传，请完成人脸认证", "3", "实名认证审核中", "4", "请发起实名认证，上传驾驶证和身份证");

    /** The vehicles the user registered for port entry (inportPass/insertInportPassInfo). */
    static Object passes(StubCall call) {
        user(call);
        return ok("成功", obj("inportPassInfoList", OrdersRoutes.account(call).passes));
    }
}
