// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.logicframe.FuncContainer: the funcs or services of a
// LogicFrame by name, in the order they were added.
package com.baidu.navisdk.logicframe;

import com.baidu.navisdk.framework.func.Func;

import java.util.LinkedHashMap;
import java.util.Map;

public class FuncContainer<C> {
    private final LinkedHashMap<String, Func<C>> funcs = new LinkedHashMap<>();

    public synchronized void put(String name, Func<C> func) {
        funcs.put(name, func);
    }

    public synchronized Func<C> get(String name) {
        return funcs.get(name);
    }

    /** A copy, so callers may walk it while funcs are added or removed. */
    public synchronized Map<String, Func<C>> getAll() {
        return new LinkedHashMap<>(funcs);
    }

    public synchronized void clear() {
        funcs.clear();
    }
}
