// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.ServiceAreaState (not in the first
// commit): the service-area state shown on the guidance page (type 0 in a service area, 1 outside; its name).
package com.baidu.navisdk.pronavi.data.model;

public class ServiceAreaState {
    private int type;
    private String name;

    public ServiceAreaState(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /** Whether the service-area panel shows (in a service area: type 0). */
    public boolean isShowing() { return type == 0; }

    @Override
    public String toString() {
        return "ServiceAreaState(type=" + type + ", name=" + name + ")";
    }
}
