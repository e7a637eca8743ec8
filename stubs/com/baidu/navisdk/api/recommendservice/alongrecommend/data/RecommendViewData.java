// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.alongrecommend.data.RecommendViewData
// (not served): how a recommendation panel is drawn; Gradient is one background gradient (its colours, top down).
package com.baidu.navisdk.api.recommendservice.alongrecommend.data;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewData {
    public static class Gradient {
        private final List<Integer> colors = new ArrayList<>();

        public Gradient(List<Integer> colors) {
            if (colors != null) this.colors.addAll(colors);
        }

        public List<Integer> getColors() {
            return colors;
        }
    }
}
