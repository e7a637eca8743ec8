/*
 * Part of the stand-in backend server (see StubServer): what the splash screen (MainActivity) asks at start:
 * the update check, the ad of a logged-in user, and which home a logged-in user gets (new_choose_index).
 */
package com.melvavio.stubserver;

import java.util.List;
import java.util.Map;

import static com.melvavio.stubserver.StubCall.obj;
import static com.melvavio.stubserver.StubCall.ok;

public final class LaunchRoutes {

    static void register(Map<String, StubHandler> routes) {
        routes.put("new_check_update", LaunchRoutes::checkUpdate);
        routes.put("new_ad", LaunchRoutes::ad);
        routes.put("new_choose_index", LaunchRoutes::chooseIndex);
    }

    /** The update check (appType, versionName, versionCode): 2002 with returnData when the server holds a newer version (2003 when not). */
    static Object checkUpdate(StubCall call) {
        long sent;
        try {
            sent = Long.parseLong(call.param("versionCode"));
        } catch (NumberFormatException e) {
            return obj("returnCode", "9999", "returnMessage", "版本号错误", "returnData", null);
        }
        long latest = call.state.latestVersionCode;
        if (sent >= latest) {
            return obj("returnCode", "2003", "returnMessage", "当前已是最新版本", "returnData", null);
        }
        return obj("returnCode", "2002", "returnMessage", "发现新版本", "returnData", obj("tip", "发现新版本",
                "detail", "最新版本号：" + latest,
                "path", "http://" + call.headers.getOrDefault("Host", List.of("127.0.0.1")).get(0) + "/app/nbport-" + latest + ".apk",
                "compelFlag", "N"));
    }

    /** The splash ad: filler6 its text, filler1 its picture, filler2 what a tap does ("0" mini program, "1" page). */
    static Object ad(StubCall call) {
        call.requireSession();
        return ok(obj("filler1", "", "filler2", "", "filler4", "", "filler5", "", "filler6", "欢迎使用港口司机"));
    }

    /** The home of a logged-in user: the user's own home type (newNative, newH5 or oldNative). */
    static Object chooseIndex(StubCall call) {
        return ok(call.requireSession().user.home);
    }
}
