// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.RecommendServiceApi (not served):
// holds the recommendation service (the along-route and destination recommendations, RecommendService) of the guidance.
package com.baidu.navisdk.api.recommendservice;

public final class RecommendServiceApi {
    public static final Holder HOLDER = new Holder();

    private RecommendServiceApi() {
    }

    public static final class Holder {
        private RecommendService service;

        public synchronized Object getService() {
            if (service == null) service = new RecommendService();
            return service;
        }

        public synchronized void release() {
            service = null;
        }
    }
}
