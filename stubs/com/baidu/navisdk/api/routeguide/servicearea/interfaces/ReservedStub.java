// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.servicearea.interfaces.ReservedStub (not served): a service-area state (status 0 in the area, 1 outside; info the area's name); an obfuscated name.
package com.baidu.navisdk.api.routeguide.servicearea.interfaces;

public class ReservedStub {
    private final int status;
    private final String info;

    public ReservedStub(int status, String info) {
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
