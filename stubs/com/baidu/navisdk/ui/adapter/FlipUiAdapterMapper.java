// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.adapter.FlipUiAdapterMapper (not served): turns the
// cloud's "flip" (foldable outer screen) adapter map into its list of entries.
package com.baidu.navisdk.ui.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlipUiAdapterMapper {
    private FlipUiAdapterMapper() { }

    public static List<Map.Entry<String, Object>> convert(Map<String, Object> adapterMap) {
        return adapterMap == null ? new ArrayList<>() : new ArrayList<>(adapterMap.entrySet());
    }
}
