// Stand-in for the Baidu navigation SDK's service-area state, as ServiceAreaStateCallback passes it on: status 0 in
// the area, 1 outside; info the area's name.
package com.baidu.navisdk.api.routeguide.servicearea.interfaces;

public class ServiceAreaState {
    private final int status;
    private final String info;

    public ServiceAreaState(int status, String info) {
        this.status = status;
        this.info = info;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "ServiceAreaState(" + status + ", " + info + ")";
    }
}
