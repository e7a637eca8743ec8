/*
 * Part of the stand-in backend server (see StubServer): one request as a handler sees it (its parameters from
 * the query, a form body or a JSON body; its session, found from the token the app sends), and the app's reply
 * shapes: {"code":"0000","message":...,"result":...} for success, another code with a message for an error.
 */
package com.melvavio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubCall {

    /** Thrown by requireSession: the server answers HTTP 401, which makes the app log out. */
    public static final class Unauthorized extends RuntimeException {
        Unauthorized() {
            super("no valid token");
        }
    }

    public final String route;
    public final String method;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The JSON body, or null when the body is no JSON object. */
    public final JSONObject json;
    public final Map<String, List<String>> headers;
    /** The request body as sent (e.g. the MDM client's plists). */
    public final String body;
    public final StubState state;

    StubCall(String route, String method, String rawQuery, Map<String, List<String>> headers, String contentType,
             String body, StubState state) {
        this.route = route;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.state = state;
        parseForm(rawQuery);
        JSONObject parsed = null;
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            try {
                parsed = JSON.parseObject(trimmed);
            } catch (RuntimeException ignored) {
                parsed = null;
            }
        } else if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            parseForm(body);
        }
        json = parsed;
        if (json != null) {
            for (Map.Entry<String, Object> e : json.entrySet()) {
                if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof List)) {
                    params.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** The parameter, or "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The session of the token or msid the app sends (in any header, e.g. Cookie: msid=..., or the token/access_token parameter), or null. */
    public StubSession session() {
        for (String name : new String[]{"access_token", "token"}) {
            StubSession s = state.session(param(name));
            if (s != null) {
                return s;
            }
        }
        for (List<String> values : headers.values()) {
            for (String value : values) {
                for (String part : value.split("[\\s;,=]+")) {
                    StubSession s = state.session(part);
                    if (s != null) {
                        return s;
                    }
                }
            }
        }
        return null;
    }

    public StubSession requireSession() {
        StubSession s = session();
        if (s == null) {
            throw new Unauthorized();
        }
        return s;
    }

    public static JSONObject ok(Object result) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", "0000");
        reply.put("message", "成功");
        reply.put("result", result);
        return reply;
    }

    /** Success with only a message. */
    public static JSONObject done(String message) {
        return fail("0000", message);
    }

    public static JSONObject fail(String code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    /** A JSON object from alternating names and values: obj("a", 1, "b", "x"). */
    public static JSONObject obj(Object... namesAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            o.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
        }
        return o;
    }
}
