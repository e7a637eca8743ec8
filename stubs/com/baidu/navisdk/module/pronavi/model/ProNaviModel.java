// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.pronavi.model.ProNaviModel (not in the first
// commit): the guidance page's configuration that the page hands to its UI context. No member of it is read yet.
package com.baidu.navisdk.module.pronavi.model;

public class ProNaviModel {

    private boolean newEnergy;
    /** 1 car, 2 motorbike, 3 truck. */
    private int vehicleType = 1;

    public boolean isNewEnergy() { return newEnergy; }
    public void setNewEnergy(boolean newEnergy) { this.newEnergy = newEnergy; }
    public int getVehicleType() { return vehicleType; }
    public void setVehicleType(int vehicleType) { this.vehicleType = vehicleType; }
}
