// Stand-in for the Baidu navigation SDK's route explanation model
// (com.baidu.navisdk.submodule.routeexplain.model.RouteExplainModel): the explanation texts of the planned routes.
package com.baidu.navisdk.submodule.routeexplain.model;

import java.util.ArrayList;
import java.util.List;

public class RouteExplainModel {
    private final List<String> explains = new ArrayList<>();

    public List<String> getExplains() {
        return explains;
    }
}
