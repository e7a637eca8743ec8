// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.setting.daynight.interfaces.DayNightChangeListener (not
// served): told when the map switches day (1) / night (2).
package com.baidu.navisdk.api.setting.daynight.interfaces;

public interface DayNightChangeListener {
    void onDayNightChanged(int state);
}
