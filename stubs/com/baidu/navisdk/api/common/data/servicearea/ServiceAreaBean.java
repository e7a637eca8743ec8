// Stand-in for the Baidu navigation SDK's route facility (com.baidu.navisdk.api.common.data.servicearea.
// ServiceAreaBean): a service area, exit, toll gate, parking or charge station on the route, as parsed from the
// engine's facility bundle.
package com.baidu.navisdk.api.common.data.servicearea;

import com.baidu.navisdk.api.common.data.GeoPoint;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceAreaBean {
    private String uniqueId;
    private int type;
    private int subType;
    private List<Integer> subTypes = new ArrayList<>();
    private String uid;
    private String name;
    private String dynaInfo;
    private String serviceDynaInfo;
    private JSONObject dynaData;
    private String exitIdName;
    private String exitDirName;
    private String exitRoadName;
    private int addDist;
    private int remainDist;
    private GeoPoint point;
    private boolean parkingAvailable;
    private String parkUid;
    private GasStationInfo gasStationInfo;
    private int chargeState;
    private int subscribeState;
    private final Map<String, Object> extras = new HashMap<>();

    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String v) { uniqueId = v; }
    public int getType() { return type; }
    public void setType(int v) { type = v; }
    public int getSubType() { return subType; }
    public void setSubType(int v) { subType = v; }
    public List<Integer> getSubTypes() { return subTypes; }
    public void setSubTypes(List<Integer> v) { subTypes = v; }
    public String getUid() { return uid; }
    public void setUid(String v) { uid = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getDynaInfo() { return dynaInfo; }
    public void setDynaInfo(String v) { dynaInfo = v; }
    public String getServiceDynaInfo() { return serviceDynaInfo; }
    public void setServiceDynaInfo(String v) { serviceDynaInfo = v; }
    public JSONObject getDynaData() { return dynaData; }
    public void setDynaData(JSONObject v) { dynaData = v; }
    public String getExitIdName() { return exitIdName; }
    public void setExitIdName(String v) { exitIdName = v; }
    public String getExitDirName() { return exitDirName; }
    public void setExitDirName(String v) { exitDirName = v; }
    public String getExitRoadName() { return exitRoadName; }
    public void setExitRoadName(String v) { exitRoadName = v; }
    public int getAddDist() { return addDist; }
    public void setAddDist(int v) { addDist = v; }
    public int getRemainDist() { return remainDist; }
    public void setRemainDist(int v) { remainDist = v; }
    public GeoPoint getPoint() { return point; }
    public void setPoint(GeoPoint v) { point = v; }
    public boolean isParkingAvailable() { return parkingAvailable; }
    public void setParkingAvailable(boolean v) { parkingAvailable = v; }
    public String getParkUid() { return parkUid; }
    public void setParkUid(String v) { parkUid = v; }
    public GasStationInfo getGasStationInfo() { return gasStationInfo; }
    public void setGasStationInfo(GasStationInfo v) { gasStationInfo = v; }
    public int getChargeState() { return chargeState; }
    public void setChargeState(int v) { chargeState = v; }
    public int getSubscribeState() { return subscribeState; }
    public void setSubscribeState(int v) { subscribeState = v; }
    public void putExtra(String key, Object value) { extras.put(key, value); }
    public Object getExtra(String key) { return extras.get(key); }
}
