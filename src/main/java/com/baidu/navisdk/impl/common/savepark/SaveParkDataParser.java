/*
 * Parses saved indoor parking details from a JSON string into a SaveParkData. It then adds the
 * device's current position twice: once as BD09LL and once as whatever LocationManager returns
 * when no coordinate type is given. It is a stateless singleton reached through INSTANCE.
 */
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
        INSTANCE = new SaveParkDataParser();
    }

    private SaveParkDataParser() {
    }

    public final SaveParkData parse(String json) {
        SaveParkData saveParkData = new SaveParkData();
        if (TextUtils.isEmpty(json)) {
            // Empty or null input returns at once, so no location is filled in.
            return saveParkData;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys fall back to empty strings or 0 instead of throwing.
            saveParkData.setParkingLotUid(jsonObject.optString("indoor_parking_lot_uid", ""));
            saveParkData.setParkUid(jsonObject.optString("indoor_park_uid", ""));
            saveParkData.setArea(jsonObject.optString("indoor_area", ""));
            saveParkData.setParkingLotNum(jsonObject.optString("indoor_parking_lot_num", ""));
            saveParkData.setLocName(jsonObject.optString("indoor_loc_name", ""));
            saveParkData.setUserStatus(jsonObject.optInt("indoor_user_status", 0));
            saveParkData.setLocType(jsonObject.optInt("indoor_loc_type", 0));
            saveParkData.setFloor(jsonObject.optString("floor", ""));
            saveParkData.setBuildingId(jsonObject.optString("building_id", ""));
        } catch (JSONException e) {
            // On malformed JSON, fields read before the failure keep their values and the rest
            // stay at their defaults. Location is still added below.
            e.printStackTrace();
        }
        // Both readings are taken from LocationManager on each call, so the result reflects the
        // position at parse time.
        LocationManager.LocData bd09llLocation = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09LL);
        LocationManager.LocData location = LocationManager.getInstance().getCurLocation(null);
        saveParkData.setBd09llLatitude(bd09llLocation.latitude);
        saveParkData.setBd09llLongitude(bd09llLocation.longitude);
        saveParkData.setLatitude(location.latitude);
        saveParkData.setLongitude(location.longitude);
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info("BNRouteSaveParkDataHelper", "parseSaveParkData: saveParkData = " + saveParkData);
        }
        return saveParkData;
    }
}
