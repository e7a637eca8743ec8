/*
 * Tracks one navigation for reporting. The constructor fixes the target, setRoute records the
 * plan, start and finish stamp times and positions, and the two claim methods hand out the start
 * and finish reports once each. The expected order is setRoute and start, then claimStartRequest,
 * then acceptNavigationId, then finish and claimFinishRequest. Calls made out of that order are
 * ignored or return false rather than throwing.
 */
package com.melvavio.nbport.model;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 导航上报会话：按 taskItemId 记录规划路线、起止时间与起止坐标。
 * 开始/结束上报分别通过 {@link #claimStartRequest()} / {@link #claimFinishRequest()} 认领，各只成功一次。
 */
public final class NavigationReportSession {

    /**
     * The largest value setRoute accepts: nine integer digits and three decimals.
     */
    private static final BigDecimal MAX_BIG_DECIMAL_3 = new BigDecimal("999999999.999");

    public final Long taskItemId;
    public final String bizType;
    public final String isManualSearch;
    public final String targetName;
    public final BigDecimal targetLng;
    public final BigDecimal targetLat;

    private long startMillis;
    private BigDecimal planDistance;
    private BigDecimal planTravelTime;
    private String startTime;
    private String endTime;
    private BigDecimal startLng;
    private BigDecimal startLat;
    private BigDecimal endLng;
    private BigDecimal endLat;
    private boolean started;
    private boolean finished;
    private boolean startRequested;
    private boolean finishRequested;
    private Long navigationId;

    public NavigationReportSession(Long taskItemId, String bizType, boolean manualSearch,
                                   String targetName, Double targetLng, Double targetLat) {
        this.taskItemId = taskItemId;
        this.bizType = bizType;
        this.isManualSearch = manualSearch ? "1" : "0";
        // Keeps at most the first 200 characters, so a 250-character name is cut to 200.
        this.targetName = targetName == null ? null : targetName.substring(0, Math.min(200, targetName.length()));
        // If either coordinate is missing or out of range, both target fields stay null, so a
        // target is never half set.
        boolean hasCoordinates = validCoordinates(targetLng, targetLat);
        this.targetLng = hasCoordinates ? toBigDecimal(targetLng) : null;
        this.targetLat = hasCoordinates ? toBigDecimal(targetLat) : null;
    }

    private static String formatTime(long epochMillis) {
        // A new formatter is made on each call with a fixed zone, so the text does not depend on
        // the device's zone and no formatter instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(new Date(epochMillis));
    }

    /**
     * 回填 navigationId，仅在已认领开始上报且尚未设置时生效。
     */
    public void acceptNavigationId(Long id) {
        // Only the first positive id received after the start claim is kept; 0, negative values,
        // null and any later ids are dropped.
        if (!startRequested || navigationId != null || id == null || id <= 0) {
            return;
        }
        navigationId = id;
    }

    /**
     * 认领结束上报：要求已结束、尚未认领，且已持有 navigationId 与终点坐标。
     */
    public boolean claimFinishRequest() {
        // endLng stays null when finish got invalid coordinates, so such a session never passes
        // this claim.
        if (!finished || finishRequested || navigationId == null || endLng == null) {
            return false;
        }
        finishRequested = true;
        return true;
    }

    /**
     * 认领开始上报：要求已开始、尚未认领，且已持有规划距离与起点坐标。
     */
    public boolean claimStartRequest() {
        // Needs a successful setRoute and valid start coordinates. It returns true once, and every
        // later call returns false.
        if (!started || startRequested || planDistance == null || startLng == null) {
            return false;
        }
        startRequested = true;
        return true;
    }

    /**
     * 导航结束时调用，可能重入，用 finished 标志位去重。
     */
    public void finish(long epochMillis, Double longitude, Double latitude) {
        if (!started || finished) {
            return;
        }
        finished = true;
        // Clamps the end time so it is never before the start: with a start at 5000 ms and a
        // finish at 4000 ms, both format as 5000 ms.
        endTime = formatTime(Math.max(startMillis, epochMillis));
        if (validCoordinates(longitude, latitude)) {
            endLng = toBigDecimal(longitude);
            endLat = toBigDecimal(latitude);
        }
    }

    /**
     * 距离（米）换算为公里，时长（秒）换算为分钟，均保留 3 位小数；NaN/Infinite/负值忽略。
     */
    public void setRoute(double distanceMeters, double durationSeconds) {
        // Before start the plan can be replaced. Once the session has started with a plan, or the
        // start has been claimed, the plan is frozen. NaN, infinite or negative inputs change
        // nothing.
        if ((started && planDistance != null) || startRequested
                || !validNumber(distanceMeters) || !validNumber(durationSeconds)
                || distanceMeters < 0 || durationSeconds < 0) {
            return;
        }
        // For example 12345.6 m gives 12.346 km, and 90 s gives 1.500 min.
        BigDecimal distance = BigDecimal.valueOf(distanceMeters).divide(BigDecimal.valueOf(1000), 3, RoundingMode.HALF_UP);
        BigDecimal travelTime = BigDecimal.valueOf(durationSeconds).divide(BigDecimal.valueOf(60), 3, RoundingMode.HALF_UP);
        // Both values are set together or not at all, so planDistance and planTravelTime are never
        // half updated.
        if (distance.compareTo(MAX_BIG_DECIMAL_3) > 0 || travelTime.compareTo(MAX_BIG_DECIMAL_3) > 0) {
            return;
        }
        planDistance = distance;
        planTravelTime = travelTime;
    }


    public void start(long epochMillis, Double longitude, Double latitude) {
        // Only the first call counts. The time is stamped even when the coordinates are invalid,
        // but then startLng stays null and claimStartRequest fails.
        if (started || finished) {
            return;
        }
        started = true;
        startMillis = epochMillis;
        startTime = formatTime(epochMillis);
        if (validCoordinates(longitude, latitude)) {
            startLng = toBigDecimal(longitude);
            startLat = toBigDecimal(latitude);
        }
    }

    private static BigDecimal toBigDecimal(double value) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 121.55 becomes
        // 121.5500000 rather than a long binary expansion.
        return BigDecimal.valueOf(value).setScale(7, RoundingMode.HALF_UP);
    }

    private static boolean validCoordinates(Double longitude, Double latitude) {
        // The bounds are inclusive, so (180, -90) passes and (180.0001, 0) fails.
        return longitude != null && latitude != null
                && validNumber(longitude) && validNumber(latitude)
                && longitude >= -180 && longitude <= 180
                && latitude >= -90 && latitude <= 90;
    }

    private static boolean validNumber(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public BigDecimal getEndLat() {
        return endLat;
    }

    public BigDecimal getEndLng() {
        return endLng;
    }

    public String getEndTime() {
        return endTime;
    }

    public Long getNavigationId() {
        return navigationId;
    }

    public BigDecimal getPlanDistance() {
        return planDistance;
    }

    public BigDecimal getPlanTravelTime() {
        return planTravelTime;
    }

    public BigDecimal getStartLat() {
        return startLat;
    }

    public BigDecimal getStartLng() {
        return startLng;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isStarted() {
        return started;
    }
}
