/*
 * Base holder of the flat city list, the cities grouped by groupId and the version-check
 * listeners. handleVersionCheck sends a result to every listener with a snapshot of the list, and
 * addCity files one city into its group. The two public static locks let subclasses and callers
 * coordinate on the list and the groups.
 */
package com.baidu.navisdk.impl.offlinedata;

import com.baidu.navisdk.api.common.error.ErrorInfo;
import com.baidu.navisdk.api.offlinedata.interfaces.VersionCheckListener;
import com.baidu.navisdk.api.offlinedata.interfaces.data.CityData;
import com.baidu.navisdk.api.offlinedata.interfaces.data.CityGroup;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class OfflineDataManager {
    // 用来维护cityList数据
    public static final Object cityListLock = new Object();
    // 用来维护cityGroups数据
    public static final Object cityGroupLock = new Object();
    /**
     * Within this class, only handleVersionCheck uses it, so notifications from different threads
     * do not interleave.
     */
    private static final Object versionCheckLock = new Object();

    /**
     * 按分组整理的城市数据
     */
    public CopyOnWriteArrayList<CityGroup> cityGroups =
            new CopyOnWriteArrayList<CityGroup>();

    public CopyOnWriteArrayList<CityData> cityList =
            new CopyOnWriteArrayList<CityData>();

    private CopyOnWriteArrayList<VersionCheckListener> versionCheckListeners = new CopyOnWriteArrayList<>();

    public OfflineDataManager() {
        new CopyOnWriteArrayList<>();
    }

    /**
     * Each listener receives its own copy of cityList, so changes it makes do not reach the shared
     * list.
     */
    public void handleVersionCheck(ErrorInfo errorInfo) {
        LogUtil.d("BaseMapDataManager", "handleVersionCheck " + errorInfo.getDescription() + " cityList size: " + cityList.size());
        synchronized (versionCheckLock) {
            for (VersionCheckListener versionCheckListener : versionCheckListeners) {
                versionCheckListener.onVersionChecked(errorInfo, new ArrayList<>(cityList));
            }
        }
    }
    /**
     * A null city is ignored. The first group with a matching groupId receives the city unless it
     * already holds an equal one. Without a match, a new group is named from the city. This method
     * takes no lock itself.
     */
    public void addCity(CityData cityData) {
        if (cityData == null) {
            return;
        }
        boolean contains = false;
        for (CityGroup cityGroup : cityGroups) {
            if (cityGroup == null) {
                continue;
            }
            if (cityGroup.getGroupId() == cityData.getGroupId()) {
                ArrayList<CityData> cityDatas = cityGroup.getCities();
                if (cityDatas.contains(cityData)) {
                    return;
                } else {
                    cityDatas.add(cityData);
                }
                contains = true;
                break;
            }
        }

        if (!contains) {
            CityGroup cityGroup = new CityGroup();
            cityGroup.setGroupId(cityData.getGroupId());
            cityGroup.setGroupName(cityData.getGroupName());
            cityGroup.getCities().add(cityData);
            cityGroups.add(cityGroup);
        }
    }
}
