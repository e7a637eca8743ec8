// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.datastruct.LocData (not served): one location fix
// as the engine takes it (position, speed m/s, direction, accuracy, altitude, satellites, its source and type, time,
// and the location SDK's extra JSON).
package com.baidu.navisdk.model.datastruct;

public class LocData implements Cloneable {
    public double longitude;
    public double latitude;
    public float speed;
    public float direction;
    public float accuracy;
    public double altitude;
    public int satellitesNum;
    public int locType;
    public int locSource;
    public int gpsType;
    public long locTime;
    private String jsonData;

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String json) {
        jsonData = json;
    }

    @Override
    public LocData clone() {
        try {
            return (LocData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
