// Stand-in for the Baidu navigation SDK's offline city entry (com.baidu.navisdk.api.offlinedata.interfaces.data.
// CityData): a city, its province group and its download status.
package com.baidu.navisdk.api.offlinedata.interfaces.data;

public class CityData {
    private int id;
    private String name;
    private int groupId;
    private String groupName;
    private int status;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    @Override
    public boolean equals(Object o) {
        return o instanceof CityData && ((CityData) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
