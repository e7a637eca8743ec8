/*
 * Builds the payload for reporting vehicle positions: a wrapper holding a list of SmartVehicleInfo
 * records, each a flat set of location, motion, task and vehicle fields with plain getters and
 * setters. Nothing is computed or validated here, so whatever the caller sets is what goes out.
 * The outer list and each nested historyLocationList are kept as the same references the caller
 * passed in.
 */
package com.map.sdk.map_lib.model.http.base;

import java.util.List;

/**
 * describe：上报定位的参数
 */
public class LocationUpdateInfo {
    /**
     * Null until setSmartVehicleInfoList is called; the getter returns that same reference, so
     * later changes to the caller's list show up here too.
     */
    private List<SmartVehicleInfo> smartVehicleInfoList;

    public List<SmartVehicleInfo> getSmartVehicleInfoList() {
        return smartVehicleInfoList;
    }

    public void setSmartVehicleInfoList(List<SmartVehicleInfo> smartVehicleInfoList) {
        this.smartVehicleInfoList = smartVehicleInfoList;
    }


    /**
     * Static nested, so records can be built on their own with new
     * LocationUpdateInfo.SmartVehicleInfo() and filled before being put into the wrapper's list.
     */
    public static class SmartVehicleInfo {

        /**
         * Primitive float, int, long and double fields such as this one default to 0 when never
         * set, so a zero cannot tell an unset reading from a real zero.
         */
        private float accuracyGd;
        /**
         * Boxed Double, unlike the primitive fields, so it stays null when no altitude is set;
         * speed follows the same rule.
         */
        private Double altitude;
        private float bearingGd;
        private String coorType;
        private String dataFrom;
        private String errorCodeGd;
        /**
         * Kept as a plain string; this class parses no coordinate out of it.
         */
        private String gpsLocation;
        private String guidingStatus;
        /**
         * Stored separately from bearingGd; this class never derives one from the other.
         */
        private double heading;
        /**
         * The setter keeps the caller's list reference as given, with no copy.
         */
        private List<HistoryLocation2> historyLocationList;
        /**
         * latitudeGd and longitudeGd are independent doubles with no range check here, so
         * out-of-range coordinates pass through unchanged.
         */
        private double latitudeGd;
        private String locationID;
        private int locationTypeGd;
        private double longitudeGd;
        private String originalPoint;
        private float radius;
        /**
         * Defaults to 0; nothing here computes it, so the caller must set it.
         */
        private double residueDist;
        /**
         * Nullable like altitude, while speedGd is a primitive float that falls back to 0.
         */
        private Double speed;
        private float speedGd;
        private String targetPosition;
        /**
         * Boxed Long, so a record can be sent with no task id at all.
         */
        private Long taskId;
        /**
         * time and timestampGd are separate long fields, both 0 until set; neither is filled in
         * automatically.
         */
        private long time;
        private long timestampGd;
        /**
         * truckLicense, trucks and vehicleNo are separate strings, each set independently with no
         * cross-check between them.
         */
        private String truckLicense;
        private String trucks;
        private String vehicleDirection;
        private String vehicleNo;
        private String vehiclePosition;

        public float getAccuracyGd() {
            return accuracyGd;
        }

        public Double getAltitude() {
            return altitude;
        }

        public float getBearingGd() {
            return bearingGd;
        }

        public String getCoorType() {
            return coorType;
        }

        public String getDataFrom() {
            return dataFrom;
        }

        public String getErrorCodeGd() {
            return errorCodeGd;
        }

        public String getGpsLocation() {
            return gpsLocation;
        }

        public String getGuidingStatus() {
            return guidingStatus;
        }

        public double getHeading() {
            return heading;
        }

        public List<HistoryLocation2> getHistoryLocationList() {
            return historyLocationList;
        }

        public double getLatitudeGd() {
            return latitudeGd;
        }

        public String getLocationID() {
            return locationID;
        }

        public int getLocationTypeGd() {
            return locationTypeGd;
        }

        public double getLongitudeGd() {
            return longitudeGd;
        }

        public String getOriginalPoint() {
            return originalPoint;
        }

        public float getRadius() {
            return radius;
        }

        public double getResidueDist() {
            return residueDist;
        }

        public Double getSpeed() {
            return speed;
        }

        public float getSpeedGd() {
            return speedGd;
        }

        public String getTargetPosition() {
            return targetPosition;
        }

        public Long getTaskId() {
            return taskId;
        }

        public long getTime() {
            return time;
        }

        public long getTimestampGd() {
            return timestampGd;
        }

        public String getTruckLicense() {
            return truckLicense;
        }

        public String getTrucks() {
            return trucks;
        }

        public String getVehicleDirection() {
            return vehicleDirection;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getVehiclePosition() {
            return vehiclePosition;
        }

        public void setAccuracyGd(float accuracyGd) {
            this.accuracyGd = accuracyGd;
        }

        public void setAltitude(Double altitude) {
            this.altitude = altitude;
        }

        public void setBearingGd(float bearingGd) {
            this.bearingGd = bearingGd;
        }

        public void setCoorType(String coorType) {
            this.coorType = coorType;
        }

        public void setDataFrom(String dataFrom) {
            this.dataFrom = dataFrom;
        }

        public void setErrorCodeGd(String errorCodeGd) {
            this.errorCodeGd = errorCodeGd;
        }

        public void setGpsLocation(String gpsLocation) {
            this.gpsLocation = gpsLocation;
        }

        public void setGuidingStatus(String guidingStatus) {
            this.guidingStatus = guidingStatus;
        }

        public void setHeading(double heading) {
            this.heading = heading;
        }

        public void setHistoryLocationList(List<HistoryLocation2> historyLocationList) {
            this.historyLocationList = historyLocationList;
        }

        public void setLatitudeGd(double latitudeGd) {
            this.latitudeGd = latitudeGd;
        }

        public void setLocationID(String locationID) {
            this.locationID = locationID;
        }

        public void setLocationTypeGd(int locationTypeGd) {
            this.locationTypeGd = locationTypeGd;
        }

        public void setLongitudeGd(double longitudeGd) {
            this.longitudeGd = longitudeGd;
        }

        public void setOriginalPoint(String originalPoint) {
            this.originalPoint = originalPoint;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setResidueDist(double residueDist) {
            this.residueDist = residueDist;
        }

        public void setSpeed(Double speed) {
            this.speed = speed;
        }

        public void setSpeedGd(float speedGd) {
            this.speedGd = speedGd;
        }

        public void setTargetPosition(String targetPosition) {
            this.targetPosition = targetPosition;
        }

        public void setTaskId(Long taskId) {
            this.taskId = taskId;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTimestampGd(long timestampGd) {
            this.timestampGd = timestampGd;
        }

        public void setTruckLicense(String truckLicense) {
            this.truckLicense = truckLicense;
        }

        public void setTrucks(String trucks) {
            this.trucks = trucks;
        }

        public void setVehicleDirection(String vehicleDirection) {
            this.vehicleDirection = vehicleDirection;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setVehiclePosition(String vehiclePosition) {
            this.vehiclePosition = vehiclePosition;
        }
    }
}
