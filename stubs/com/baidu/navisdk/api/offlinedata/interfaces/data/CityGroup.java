// Stand-in for the Baidu navigation SDK's offline city group (com.baidu.navisdk.api.offlinedata.interfaces.data.
// CityGroup): a province and its cities.
package com.baidu.navisdk.api.offlinedata.interfaces.data;

import java.util.ArrayList;

public class CityGroup {
    private int groupId;
    private String groupName;
    private final ArrayList<CityData> cities = new ArrayList<>();

    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public ArrayList<CityData> getCities() { return cities; }
}
