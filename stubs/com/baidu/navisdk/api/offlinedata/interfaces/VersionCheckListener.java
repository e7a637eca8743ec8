// Stand-in for the Baidu navigation SDK's offline-data version listener (com.baidu.navisdk.api.offlinedata.
// interfaces.VersionCheckListener): told the outcome of a version check and the city list.
package com.baidu.navisdk.api.offlinedata.interfaces;

import com.baidu.navisdk.api.common.error.ErrorInfo;
import com.baidu.navisdk.api.offlinedata.interfaces.data.CityData;

import java.util.ArrayList;

public interface VersionCheckListener {
    void onVersionChecked(ErrorInfo errorInfo, ArrayList<CityData> cities);
}
