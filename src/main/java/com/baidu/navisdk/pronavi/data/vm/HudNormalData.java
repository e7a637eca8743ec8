/*
 * Carries the text, icons and visibility flags for three HUD guidance layouts (normal, direct and
 * highway) plus an overall HUD flag. Each field is set and read through plain accessors, and
 * nothing ties the flags together, so callers must set each visibility themselves.
 */
package com.baidu.navisdk.pronavi.data.vm;

public final class HudNormalData {
    /**
     * Distance text for the normal layout, stored already formatted as a String.
     */
    private String normalGoMeters;
    /**
     * Reads -1 until setResId is called.
     */
    private int resId = -1;
    private String roadName;

    private String direction;

    /**
     * Direct layout: remaining distance and road name, both as preformatted text.
     */
    private String directRemainDistance;
    private String directRoadName;

    /**
     * Like resId, reads -1 until set; highway exit code, exit road and remaining distance below
     * are plain text.
     */
    private int highWayTurnIcon = -1;
    private  String highWayExitCode;
    private  String highWayExitRoad;
    private String highWayRemainDistance;


    /**
     * Four independent flags whose getters are named isXxxVisibleGet; several can be true at once,
     * because no setter clears the others.
     */
    private boolean isNormalVisible;
    private boolean isHudVisible;
    private boolean isDirectVisible;
    private boolean isHighWayVisible;

    public int getResId() {
        return this.resId;
    }

    public String getNormalGoMeters() {
        return this.normalGoMeters;
    }

    public String getRoadName() {
        return this.roadName;
    }

    public boolean isHudVisibleGet() {
        return this.isHudVisible;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setNormalGoMeters(String normalGoMeters) {
        this.normalGoMeters = normalGoMeters;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return this.direction;
    }

    public String getDirectRemainDistance() {
        return this.directRemainDistance;
    }

    public void setDirectRemainDistance(String directRemainDistance) {
        this.directRemainDistance = directRemainDistance;
    }

    public void setNormalVisible(boolean isNormalVisible) {
        this.isNormalVisible = isNormalVisible;
    }

    public boolean isDirectVisibleGet() {
        return this.isDirectVisible;
    }

    public boolean isNormalVisibleGet() {
        return this.isNormalVisible;
    }
    public void setHudVisible(boolean isHudVisible) {
        this.isHudVisible = isHudVisible;
    }

    public void setDirectVisible(boolean isDirectVisible) {
        this.isDirectVisible = isDirectVisible;
    }

    public void setHighWayVisible(boolean isHighWayVisible) {
        this.isHighWayVisible = isHighWayVisible;
    }


    public void setHighWayRemainDistance(String highWayRemainDistance) {
        this.highWayRemainDistance = highWayRemainDistance;
    }

    public String getHighWayRemainDistance() {
        return this.highWayRemainDistance;
    }

    public void setHighWayExitRoad(String highWayExitRoad) {
        this.highWayExitRoad = highWayExitRoad;
    }

    public String getHighWayExitRoad() {
        return this.highWayExitRoad;
    }

    public void setHighWayExitCode(String highWayExitCode) {
        this.highWayExitCode = highWayExitCode;
    }

    public String getHighWayExitCode() {
        return this.highWayExitCode;
    }


    public void setHighWayTurnIcon(int highWayTurnIcon) {
        this.highWayTurnIcon = highWayTurnIcon;
    }

    public int getHighWayTurnIcon() {
        return this.highWayTurnIcon;
    }

    public void setDirectRoadName(String directRoadName) {
        this.directRoadName = directRoadName;
    }

    public String getDirectRoadName() {
        return this.directRoadName;
    }


    @Override
    public String toString() {
        // Omits all four visibility flags; the highway fields follow the normal and direct ones.
        return "RGHUDNormalData(resId='" + this.resId + "', normalGoMeters='" + this.normalGoMeters +
                "', roadName=" + this.roadName + ", direction=" + this.direction +
                ", directRemainDistance='" + this.directRemainDistance +
                "', directRoadName=" + this.directRoadName +
                " ,highWayTurnIcon=" + this.highWayTurnIcon +
                ", highWayRemainDistanc=" + this.highWayRemainDistance +
                ", highWayExitCode='" + this.highWayExitCode +
                ", highWayExitRoad=" + this.highWayExitRoad + ")";
    }

    public boolean isHighWayVisibleGet() {
        return this.isHighWayVisible;
    }
}
