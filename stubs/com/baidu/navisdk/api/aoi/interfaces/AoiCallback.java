// Stand-in for the Baidu navigation SDK's AOI data callback (com.baidu.navisdk.api.aoi.interfaces.AoiCallback).
package com.baidu.navisdk.api.aoi.interfaces;

public interface AoiCallback {
    void onRequestDataSuccess(byte[] aoiData);

    void onRequestDataError();
}
