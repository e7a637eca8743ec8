// Stand-in for the Baidu navigation SDK's ui-frame context (com.baidu.navisdk.uiframe.state): what a frame and its
// modules share, its API registry. A frame or module registers an ApiHandler under its name; a request sent to that
// name is answered by it.
package com.baidu.navisdk.uiframe.state;

import com.baidu.navisdk.apicenter.ApiHandler;
import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UiFrameContext {
    private final Map<String, ApiHandler> apis = new ConcurrentHashMap<>();

    public void registerApi(String name, ApiHandler handler) {
        apis.put(name, handler);
    }

    public void unregisterApi(String name) {
        apis.remove(name);
    }

    public ApiHandler getApi(String name) {
        return apis.get(name);
    }

    /** Sends the request to the handler registered under name; null when there is none. */
    public ApiResult callApi(String name, ApiRequest request) {
        ApiHandler handler = apis.get(name);
        return handler == null ? null : handler.handleApi(request);
    }
}
