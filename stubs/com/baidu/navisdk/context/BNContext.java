// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.context.BNContext (not served): a page's context that
// hands out the SDK's services by name ("ui_adapter_service" is the UI adapter).
package com.baidu.navisdk.context;

import android.content.Context;

import com.baidu.navisdk.ui.UiAdapterService;

import java.util.HashMap;
import java.util.Map;

public class BNContext {
    private final Context context;
    private final Map<String, Object> services = new HashMap<>();

    /** For contexts that hand everything on to a base context set later (BaseContext). */
    protected BNContext() {
        this.context = null;
    }

    public BNContext(Context context) {
        this.context = context;
        services.put("ui_adapter_service", new UiAdapterService(context));
    }

    public Context getContext() {
        return context;
    }

    public Object getService(String name) {
        return services.get(name);
    }

    public void putService(String name, Object service) {
        services.put(name, service);
    }
}
