// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.utils.DebugActionRegistry (not served):
// the debug menu's entries by name, in the order they were added.
package com.baidu.navisdk.ui.routeguide.utils;

import java.util.LinkedHashMap;

public class DebugActionRegistry {

    public static class ActionMap<K, V> extends LinkedHashMap<K, V> {
    }
}
