/*
 * Data item for one area entry or exit event: event kind, fence name, vehicle position and a voice
 * message, all stored as unparsed strings with plain getters and setters.
 */
package com.map.sdk.map_lib.model.http.resp.report;

public class SmartArealnOutinfoListItem {


    private String event;
    private String fenceName;
    /**
     * Unlike SmartViolationRulesInfoListItem, no method here turns this text into coordinates.
     */
    private String vehiclePosition;
    private String voiceMessage;

    public String getEvent() {
        return event;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getVehiclePosition() {
        return vehiclePosition;
    }

    public String getVoiceMessage() {
        return voiceMessage;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setVehiclePosition(String vehiclePosition) {
        this.vehiclePosition = vehiclePosition;
    }

    public void setVoiceMessage(String voiceMessage) {
        this.voiceMessage = voiceMessage;
    }
}
