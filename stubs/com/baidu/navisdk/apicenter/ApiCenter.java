// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.apicenter.ApiCenter (not served): the page's message
// bus; components register under their name and requests are sent to a name.
package com.baidu.navisdk.apicenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiCenter {

    public interface Handler {
        ApiResult handle(ApiRequest request);
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public void register(String name, Handler handler) {
        handlers.put(name, handler);
    }

    public void unregister(String name) {
        handlers.remove(name);
    }

    public ApiRequest newRequest(String target) {
        return new ApiRequest(this, target);
    }

    public ApiRequest request(String target) {
        return newRequest(target);
    }

    ApiResult dispatch(ApiRequest request) {
        Handler handler = handlers.get(request.getTarget());
        return handler == null ? null : handler.handle(request);
    }

    /** A request to the component of that name (the builder form: target(name).message(id).send()). */
    public ApiRequest target(String target) {
        return request(target);
    }
}
