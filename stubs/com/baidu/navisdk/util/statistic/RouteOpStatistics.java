// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.statistic.RouteOpStatistics (not served): the route
// operation statistics (v() the instance; c(type) the plan's vehicle kind, b(source) its source), kept in memory.
package com.baidu.navisdk.util.statistic;

public final class RouteOpStatistics {
    private static final RouteOpStatistics INSTANCE = new RouteOpStatistics();
    private int kind;
    private Object source;

    public static RouteOpStatistics v() {
        return INSTANCE;
    }

    public void c(int kind) {
        this.kind = kind;
    }

    public void b(Object source) {
        this.source = source;
    }

    public int getKind() {
        return kind;
    }
}
