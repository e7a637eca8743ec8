/*
 * Holds the HUD's arrival block: formatted distance, arrival time, remaining distance as an int,
 * and a progress value for its scale.
 */
package com.baidu.navisdk.pronavi.data.vm;

public final class HudEtaData {
    private String formatDistance;
    private String arriveTime;
    /**
     * Numeric remaining distance kept alongside the formatted text; no unit is fixed here.
     */
    private int remainDistanceInt;
    // 刻度
    private int progress;

    public String getArriveTime() {
        return this.arriveTime;
    }

    public void setFormatDistance(String formatDistance) {
        this.formatDistance = formatDistance;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setRemainDistanceInt(int remainDistanceInt) {
        this.remainDistanceInt = remainDistanceInt;
    }

    public int getRemainDistanceInt() {
        return this.remainDistanceInt;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    public String toString() {
        // Lists all four fields, including formatDistance, which has no getter.
        return "RGHUDNormalData(progress='" + this.progress + "', formatDistance='" + this.formatDistance + "', arriveTime=" + this.arriveTime + ", remainDistanceInt=" + this.remainDistanceInt + ")";
    }
}
