// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.limit.data.LimitInfo (not served): one planned
// route's restrictions: the rule (restriction ids the route hits and avoids) and, when set, the first car rules.
package com.baidu.navisdk.api.limit.data;

import java.util.ArrayList;
import java.util.List;

public class LimitInfo {
    public RouteLimitRule routeLimitRule;
    public CarRules firstCarRules;

    public RouteLimitRule getRouteLimitRule() { return routeLimitRule; }

    public CarRules getFirstCarRules() { return firstCarRules; }

    public static class RouteLimitRule {
        public List<String> hitList;
        public List<String> avoidList;

        public List<String> getHitList() { return hitList; }

        public List<String> getAvoidList() { return avoidList; }
    }

    public static class CarRules {
        public ArrayList<Object> mLimitation = new ArrayList<>();
    }
}
