/*
 * Holds one target area as received: its boundary strings, area number, region and the side dir
 * that marks where the destination lies, which getTargetBoxDirectionStr turns into a prompt for
 * the driver.
 */
package com.map.sdk.map_lib.subscribe.routePlan.bean;

import java.util.List;

public class TargetBoxBean {
    private List<String> areaLine;
    private String areaNo;
    /**
     * R：在右侧
     * L：在左侧
     */
    private String dir;
    private String region;

    /**
     * Returns the left or right prompt only for exactly "L" or "R"; any other value, including
     * null or lowercase, gives null.
     */
    public String getTargetBoxDirectionStr(){
        if ("L".equals(dir)){
            return "目的地在您左侧!";
        }else if ("R".equals(dir)){
            return "目的地在您右侧!";
        }
        return null;
    }

    public void setAreaLine(List<String> areaLine) {
        this.areaLine = areaLine;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getDir() {
        return dir;
    }

    public List<String> getAreaLine() {
        return areaLine;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
