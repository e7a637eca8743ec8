// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.behavrules.util.BehaviorRuleManager (not served): the
// behaviour-rule engine; it keeps the events dispatched to it.
package com.baidu.navisdk.behavrules.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BehaviorRuleManager {
    private static final BehaviorRuleManager INSTANCE = new BehaviorRuleManager();
    private final List<Object> events = new CopyOnWriteArrayList<>();

    public static BehaviorRuleManager getInstance() {
        return INSTANCE;
    }

    public void dispatchEvent(Object event) {
        events.add(event);
    }

    public List<Object> getEvents() {
        return events;
    }
}
