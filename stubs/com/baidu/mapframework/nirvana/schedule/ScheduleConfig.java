// Stand-in for the Baidu map framework's scheduling hint (com.baidu.mapframework.nirvana.schedule.ScheduleConfig).
package com.baidu.mapframework.nirvana.schedule;

public final class ScheduleConfig {
    private static final ScheduleConfig DATA = new ScheduleConfig("data");
    private final String kind;

    private ScheduleConfig(String kind) {
        this.kind = kind;
    }

    public static ScheduleConfig forData() {
        return DATA;
    }

    public String getKind() {
        return kind;
    }
}
