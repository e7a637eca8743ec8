// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.alongrecommend.data.AlongRecommendResult (not served): the places recommended along the route (their names).
package com.baidu.navisdk.api.recommendservice.alongrecommend.data;

import java.util.ArrayList;
import java.util.List;

public class AlongRecommendResult {
    public final List<String> names = new ArrayList<>();

    @Override
    public String toString() {
        return "AlongRecommendResult" + names;
    }
}
