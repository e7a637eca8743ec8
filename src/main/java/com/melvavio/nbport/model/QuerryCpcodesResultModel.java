/*
 * Holds one result row as a mutable bean made mostly of String fields, plus two fields typed
 * Object. getCpName is the only getter with logic: it turns a missing, empty or literal "null"
 * name into the empty string, so callers can show it without a null check. Every other getter
 * returns its field raw.
 */
package com.melvavio.nbport.model;

import android.text.TextUtils;

public class QuerryCpcodesResultModel {
    private String cpCode;
    private String cpName;
    private String ctnend;
    private String ctnops;
    private String ctnstart;
    private String ediports;
    private String ioflag;
    private String ports;
    /**
     * remark and voyclose are typed Object, so the stored value keeps whatever runtime type it was
     * set with, and callers must cast it or call toString themselves.
     */
    private Object remark;
    private String revtime;
    private String shipOwner;
    private String tradeflag;
    private String vesselCode;
    private String vesseleName;
    private String voyage;
    private Object voyclose;




    /**
     * Example: null gives "", "" gives "", "null" gives "", and "ABC" gives "ABC"; the comparison
     * is case-sensitive, so "NULL" comes back unchanged. TextUtils.isEmpty is the Android check
     * for null or zero length.
     */
    public String getCpName() {
        return TextUtils.isEmpty(cpName)||"null".equals(cpName)?"":cpName;
    }

    /**
     * Explicit no-argument constructor that only calls super, leaving every field null.
     */
    public QuerryCpcodesResultModel(){
        super();
    }

    public String getCpCode() {
        return cpCode;
    }

    public String getCtnend() {
        return ctnend;
    }

    public String getCtnops() {
        return ctnops;
    }

    public String getCtnstart() {
        return ctnstart;
    }

    public String getEdiports() {
        return ediports;
    }

    public String getIoflag() {
        return ioflag;
    }

    public String getPorts() {
        return ports;
    }

    public Object getRemark() {
        return remark;
    }

    public String getRevtime() {
        return revtime;
    }

    public String getShipOwner() {
        return shipOwner;
    }

    public String getTradeflag() {
        return tradeflag;
    }

    public String getVesselCode() {
        return vesselCode;
    }

    public String getVesseleName() {
        return vesseleName;
    }

    public String getVoyage() {
        return voyage;
    }

    public Object getVoyclose() {
        return voyclose;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    /**
     * Stores the raw value, including null or "null"; the substitution happens only when the name
     * is read through getCpName.
     */
    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setCtnend(String ctnend) {
        this.ctnend = ctnend;
    }

    public void setCtnops(String ctnops) {
        this.ctnops = ctnops;
    }

    public void setCtnstart(String ctnstart) {
        this.ctnstart = ctnstart;
    }

    public void setEdiports(String ediports) {
        this.ediports = ediports;
    }

    public void setIoflag(String ioflag) {
        this.ioflag = ioflag;
    }

    public void setPorts(String ports) {
        this.ports = ports;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setRevtime(String revtime) {
        this.revtime = revtime;
    }

    public void setShipOwner(String shipOwner) {
        this.shipOwner = shipOwner;
    }

    public void setTradeflag(String tradeflag) {
        this.tradeflag = tradeflag;
    }

    public void setVesselCode(String vesselCode) {
        this.vesselCode = vesselCode;
    }

    public void setVesseleName(String vesseleName) {
        this.vesseleName = vesseleName;
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage;
    }

    public void setVoyclose(Object voyclose) {
        this.voyclose = voyclose;
    }
}
