// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.dynamicui.DynamicUiManager (not served): the
// server-driven UI's calls into the pages; a page registers the listener that answers the calls under its key.
package com.baidu.navisdk.module.dynamicui;

import com.baidu.navisdk.apicenter.ApiResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DynamicUiManager {
    private static final DynamicUiManager INSTANCE = new DynamicUiManager();
    private final Map<String, ApiListener> listeners = new ConcurrentHashMap<>();

    public static DynamicUiManager getInstance() {
        return INSTANCE;
    }

    public void registerApiListener(String key, ApiListener listener) {
        listeners.put(key, listener);
    }

    public void unregisterApiListener(String key) {
        listeners.remove(key);
    }

    public ApiListener getApiListener(String key) {
        return listeners.get(key);
    }

    public interface ApiListener {
        ApiResult onApi(DynamicUiApi api);
    }

    /** One call of the dynamic UI: its action (the API key it names). */
    public static final class DynamicUiApi {
        public final ActionData actionData;

        public DynamicUiApi(String key) {
            this.actionData = new ActionData(key);
        }
    }

    public static final class ActionData {
        public final String key;

        public ActionData(String key) {
            this.key = key;
        }
    }
}
