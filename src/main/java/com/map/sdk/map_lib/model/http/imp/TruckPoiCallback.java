/*
 * Listener hooks: start, success with a TruckPoiBean, or error with a message.
 */
package com.map.sdk.map_lib.model.http.imp;

import com.map.sdk.map_lib.model.http.base.TruckPoiBean;

public interface TruckPoiCallback {
    void start();

    void onSuccess(TruckPoiBean truckPoiBean);

    void onError(String msg);
}
