// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.B4NavHost (not served): the context of the
// pre-navigation (route result) page: its API centre, and its services by name, first the logic services of its
// engine (matched by service or func name), then those put on the context.
package com.baidu.navisdk.b4nav;

import com.baidu.navisdk.apicenter.ApiCenter;
import com.baidu.navisdk.b4nav.framework.context.NavContext;
import com.baidu.navisdk.framework.func.Func;
import com.baidu.navisdk.logicframe.LogicFrame;

public class B4NavHost extends NavContext {
    private final ApiCenter apiCenter = new ApiCenter();
    private volatile LogicFrame<?> engine;

    public ApiCenter getApiCenter() {
        return apiCenter;
    }

    public void setEngine(LogicFrame<?> engine) {
        this.engine = engine;
    }

    public LogicFrame<?> getEngine() {
        return engine;
    }

    @Override
    public Object getService(String name) {
        LogicFrame<?> frame = engine;
        if (frame != null) {
            for (Func<?> service : frame.getServices().getAll().values()) {
                if (name.equals(service.getServiceName()) || name.equals(service.getFuncName())) return service;
            }
        }
        return super.getService(name);
    }
}
