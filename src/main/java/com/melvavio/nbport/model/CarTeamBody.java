package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * 开票公司（车队）：商家号与名称
 */
public class CarTeamBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private String SHOPID;//商家号
    private String SHOPNAME;//商家名称

    public String getSHOPID() {
        return SHOPID;
    }

    public void setSHOPID(String SHOPID) {
        this.SHOPID = SHOPID;
    }

    public String getSHOPNAME() {
        return SHOPNAME;
    }

    public void setSHOPNAME(String SHOPNAME) {
        this.SHOPNAME = SHOPNAME;
    }
}
