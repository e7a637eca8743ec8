// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.modelfactory.ModelFactory (not served): the SDK's
// shared models by name (a() or getInstance() the factory, b(name) or getModel(name) the model; "RoutePlanModel" is
// the one known here).
package com.baidu.navisdk.model.modelfactory;

import java.util.HashMap;
import java.util.Map;

public class ModelFactory {
    private static final ModelFactory INSTANCE = new ModelFactory();
    private final Map<String, Object> models = new HashMap<>();

    private ModelFactory() {
        models.put("RoutePlanModel", new RoutePlanModel());
    }

    public static ModelFactory a() {
        return INSTANCE;
    }

    public static ModelFactory getInstance() {
        return INSTANCE;
    }

    public Object b(String name) {
        return getModel(name);
    }

    public synchronized Object getModel(String name) {
        return models.get(name);
    }
}
