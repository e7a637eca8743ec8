// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.message.bean.DayModeEvent: day/night switch
// (type 1 = change of the style).
package com.baidu.navisdk.framework.message.bean;

public class DayModeEvent {
    private final int type;
    private final boolean day;

    public DayModeEvent(int type, boolean day) {
        this.type = type;
        this.day = day;
    }

    public int getType() {
        return type;
    }

    public boolean isDay() {
        return day;
    }
}
