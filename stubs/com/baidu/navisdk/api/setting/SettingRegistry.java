// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.setting.SettingRegistry (not served): the guidance
// settings that services read and follow: day/night (1 day, 2 night; day here), the lane-level guidance kind, and
// whether safety escort is on for a scene (off: the app has no escort service).
package com.baidu.navisdk.api.setting;

import com.baidu.navisdk.api.setting.daynight.interfaces.DayNightChangeListener;
import com.baidu.navisdk.api.setting.navihdmode.interfaces.NaviHdModeChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SettingRegistry {
    public static final SettingRegistry api = new SettingRegistry();

    private final List<DayNightChangeListener> dayNightListeners = new CopyOnWriteArrayList<>();
    private final List<NaviHdModeChangeListener> hdModeListeners = new CopyOnWriteArrayList<>();
    private volatile int dayNightState = 1;
    private volatile boolean escortEnabled;

    public int getDayNightState() {
        return dayNightState;
    }

    public void setDayNightState(int state) {
        dayNightState = state;
        for (DayNightChangeListener l : dayNightListeners) l.onDayNightChanged(state);
    }

    /** The lane-guidance kind of a map mode (the same number here: 1 2D, 2 3D, 3 split). */
    public int convertLaneNaviType(int mapMode) {
        return mapMode;
    }

    public void notifyLaneNaviType(int type) {
        for (NaviHdModeChangeListener l : hdModeListeners) l.onLaneNaviTypeChanged(type);
    }

    public void addDayNightListener(DayNightChangeListener l) { if (!dayNightListeners.contains(l)) dayNightListeners.add(l); }
    public void removeDayNightListener(DayNightChangeListener l) { dayNightListeners.remove(l); }
    public void addNaviHdModeListener(NaviHdModeChangeListener l) { if (!hdModeListeners.contains(l)) hdModeListeners.add(l); }
    public void removeNaviHdModeListener(NaviHdModeChangeListener l) { hdModeListeners.remove(l); }

    public boolean isEscortEnabled(int scene) {
        return escortEnabled;
    }

    public void setEscortEnabled(boolean enabled) {
        escortEnabled = enabled;
    }
}
