// Stand-in for the Baidu map app's com.baidu.mapframework.mertialcenter.PersonalProfileHelper (not served): saves the
// changed sections of a personal profile. Here the home and company sections go to AddressSaveHelper (an empty
// section clears that address).
package com.baidu.mapframework.mertialcenter;

import com.baidu.baidumaps.ugc.commonplace.AddressSaveHelper;
import com.baidu.mapframework.mertialcenter.model.PersonalProfile;

import org.json.JSONException;
import org.json.JSONObject;

public final class PersonalProfileHelper {
    private PersonalProfileHelper() { }

    public static boolean save(PersonalProfile profile, int source) {
        if (profile == null) return false;
        try {
            JSONObject json = new JSONObject(profile.toJson());
            AddressSaveHelper store = AddressSaveHelper.getInstance();
            if (json.has("home")) store.setHome(toItem(json.getJSONObject("home")));
            if (json.has("company")) {
                AddressSaveHelper.AddressItem c = toItem(json.getJSONObject("company"));
                if (c == null) store.clearCompany(); else store.setCompany(false, c.addr, c.geo, c.uid);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static AddressSaveHelper.AddressItem toItem(JSONObject o) {
        if (o.length() == 0) return null;
        AddressSaveHelper.AddressItem item = new AddressSaveHelper.AddressItem();
        item.addr = o.optString("name", null);
        item.geo = o.optInt("locx") + "," + o.optInt("locy");
        item.uid = o.optString("poi_id", null);
        return item;
    }
}
