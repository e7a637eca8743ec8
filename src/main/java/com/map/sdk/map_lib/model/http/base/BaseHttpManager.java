package com.map.sdk.map_lib.model.http.base;

import io.reactivex.Observable;
import unnamed.ApiService;
import unnamed.RequestCallback;

/**
 * The Retrofit base that NavigationReporter extends: MapHttpManager under the name its subclass uses, with the
 * service under the name apiService and request() for subscribe().
 */
public abstract class BaseHttpManager extends MapHttpManager {
    public ApiService apiService = service;

    public <T extends BaseResp> void request(RequestCallback<T> callback, Observable<T> observable) {
        subscribe(callback, observable);
    }
}
