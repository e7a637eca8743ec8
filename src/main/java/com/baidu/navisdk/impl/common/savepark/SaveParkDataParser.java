package com.baidu.navisdk.impl.common.savepark;

import android.text.TextUtils;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.api.common.data.destrec.SaveParkData;
import com.baidu.navisdk.util.common.LogModule;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveParkDataParser {
    public static final SaveParkDataParser INSTANCE;
    static {
        SaveParkDataParser saveParkDataParser = new SaveParkDataParser();
        INSTANCE = saveParkDataParser;
    }

    private SaveParkDataParser() {
    }

    /**
     * Null or empty input returns defaults without any location. Malformed JSON only prints the
     * error, so the result keeps default fields but still gets the current location. Missing keys
     * fall back to "" or 0.
     */
    public final SaveParkData parse(String str) {
        SaveParkData saveParkData = new SaveParkData();
        if (TextUtils.isEmpty(str)) {
            return saveParkData;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            String str4 = "";
            String optString = jSONObject.optString("indoor_parking_lot_uid", str4);
            saveParkData.setParkingLotUid(optString);
            saveParkData.setParkUid(jSONObject.optString("indoor_park_uid", str4));
            String optString2 = jSONObject.optString("indoor_area", str4);
            saveParkData.setArea(optString2);
            String optString3 = jSONObject.optString("indoor_parking_lot_num", str4);
            saveParkData.setParkingLotNum(optString3);
            String optString4 = jSONObject.optString("indoor_loc_name", str4);
            saveParkData.setLocName(optString4);
            saveParkData.setUserStatus(jSONObject.optInt("indoor_user_status", 0));
            saveParkData.setLocType(jSONObject.optInt("indoor_loc_type", 0));
            String optString5 = jSONObject.optString("floor", str4);
            saveParkData.setFloor(optString5);
            String optString6 = jSONObject.optString("building_id", str4);
            saveParkData.setBuildingId(optString6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reads the location twice: once in BD09LL, and once with no coordinate type requested.
        // Both reads must return non-null data.
        LocationManager.LocData curLocation = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09LL);
        LocationManager.LocData curLocation2 = LocationManager.getInstance().getCurLocation(null);
        saveParkData.setBd09llLatitude(curLocation.latitude);
        saveParkData.setBd09llLongitude(curLocation.longitude);
        saveParkData.setLatitude(curLocation2.latitude);
        saveParkData.setLongitude(curLocation2.longitude);
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info("BNRouteSaveParkDataHelper", "parseSaveParkData: saveParkData = " + saveParkData);
        }
        return saveParkData;
    }
}
