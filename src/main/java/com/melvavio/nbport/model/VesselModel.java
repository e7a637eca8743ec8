package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One vessel/voyage found by the pre-entry vessel search.
 */
public class VesselModel implements Serializable {
    private String vesselName;
    private String voyage;

    public String getVesselName() {
        return vesselName;
    }

    public void setVesselName(String vesselName) {
        this.vesselName = vesselName;
    }

    public String getVoyage() {
        return voyage;
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage;
    }
}
