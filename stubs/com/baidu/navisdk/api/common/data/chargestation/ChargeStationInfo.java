// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.chargestation.ChargeStationInfo (not
// served): a charging station on the route (its id, name, status and free/total chargers); Filter is the user's
// choice of which stations to list.
package com.baidu.navisdk.api.common.data.chargestation;

public class ChargeStationInfo {
    private String uid;
    private String name;
    private int status;
    private int freeCount;
    private int totalCount;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getFreeCount() { return freeCount; }
    public void setFreeCount(int freeCount) { this.freeCount = freeCount; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }

    public static class Filter {
        private boolean fastOnly;
        private boolean freeOnly;

        public boolean isFastOnly() { return fastOnly; }
        public void setFastOnly(boolean fastOnly) { this.fastOnly = fastOnly; }
        public boolean isFreeOnly() { return freeOnly; }
        public void setFreeOnly(boolean freeOnly) { this.freeOnly = freeOnly; }
    }
}
