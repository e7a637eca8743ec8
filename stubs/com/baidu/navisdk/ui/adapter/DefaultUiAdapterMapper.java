// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.adapter.DefaultUiAdapterMapper (not served): turns the
// cloud's "default" screen-adapter map into the form the UI adapter reads; the stand-in map is already in it.
package com.baidu.navisdk.ui.adapter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DefaultUiAdapterMapper {
    private DefaultUiAdapterMapper() { }

    public static Map<String, Object> convert(Map<String, Object> adapterMap) {
        return adapterMap == null ? null : new LinkedHashMap<>(adapterMap);
    }
}
