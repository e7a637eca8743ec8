/*
 * Immutable wrapper holding one RouteExplainModel, set once at construction and returned by
 * getModel.
 */
package com.baidu.navisdk.submodule.routeexplain.model;

public final class RouteExplainHolder {
    private final RouteExplainModel model;

    public RouteExplainHolder(RouteExplainModel model) {

        this.model = model;
    }

    public final RouteExplainModel getModel() {
        return this.model;
    }
}
