// Stand-in for the Baidu navigation SDK's city converter (com.baidu.navisdk.impl.offlinedata.utils.
// CityDataConverter): turns one engine city bundle (keys id, name, group_id, group_name, status) into CityData.
package com.baidu.navisdk.impl.offlinedata.utils;

import android.os.Bundle;

import com.baidu.navisdk.api.offlinedata.interfaces.data.CityData;

public final class CityDataConverter {
    private CityDataConverter() { }

    public static CityData convert(Bundle b) {
        CityData c = new CityData();
        c.setId(b.getInt("id"));
        c.setName(b.getString("name"));
        c.setGroupId(b.getInt("group_id"));
        c.setGroupName(b.getString("group_name"));
        c.setStatus(b.getInt("status"));
        return c;
    }
}
