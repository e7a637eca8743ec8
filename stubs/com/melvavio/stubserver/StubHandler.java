/*
 * Part of the stand-in backend server (see StubServer): one endpoint's handler. It returns the reply body:
 * a Map / fastjson JSONObject (sent as JSON) or a String (sent as it is).
 */
package com.melvavio.stubserver;

public interface StubHandler {
    Object handle(StubCall call);
}
