// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.asr.AsrSession (not served): the voice session; it holds
// the voice instructions registered by name (with their priority).
package com.baidu.navisdk.asr;

import java.util.LinkedHashMap;
import java.util.Map;

public class AsrSession {
    private static final AsrSession INSTANCE = new AsrSession();
    private final Map<String, Object> instructions = new LinkedHashMap<>();

    public static AsrSession getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, Object instruction) {
        instructions.put(name, instruction);
    }

    public synchronized Object get(String name) {
        return instructions.get(name);
    }
}
