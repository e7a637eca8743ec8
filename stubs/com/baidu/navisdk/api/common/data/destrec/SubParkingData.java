// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.destrec.SubParkingData: one sub car
// park of a recommended destination (name, spaces in all, spaces left, status).
package com.baidu.navisdk.api.common.data.destrec;

public class SubParkingData {
    private String name;
    private int parkTotal;
    private int parkLeft;
    private int status;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getParkTotal() { return parkTotal; }

    public void setParkTotal(int parkTotal) { this.parkTotal = parkTotal; }

    public int getParkLeft() { return parkLeft; }

    public void setParkLeft(int parkLeft) { this.parkLeft = parkLeft; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    @Override
    public String toString() {
        return "SubParkingData(name=" + name + ", parkTotal=" + parkTotal + ", parkLeft=" + parkLeft + ", status=" + status + ")";
    }
}
