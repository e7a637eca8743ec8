// Stand-in for the Baidu navigation SDK's facility dynamic-info parser (com.baidu.navisdk.impl.recommendservice.
// serviceArea.utils.ServiceAreaDynaParser): the engine's dynamic info is JSON text; parse gives it as a JSONObject, or null when
// it is empty or not JSON.
package com.baidu.navisdk.impl.recommendservice.serviceArea.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceAreaDynaParser {
    public static final ServiceAreaDynaParser INSTANCE = new ServiceAreaDynaParser();

    private ServiceAreaDynaParser() { }

    public JSONObject parse(String dynaInfo) {
        if (dynaInfo == null || dynaInfo.isEmpty()) return null;
        try {
            return new JSONObject(dynaInfo);
        } catch (JSONException e) {
            return null;
        }
    }
}
