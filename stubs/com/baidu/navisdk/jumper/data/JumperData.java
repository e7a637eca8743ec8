// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.jumper.data.JumperData (not served): a resolved jump: the
// target's API call (its parameters, sent by result()) and whether it answers later.
package com.baidu.navisdk.jumper.data;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;

public class JumperData {
    /** The call to the target component. */
    public static class Call {
        private final ApiRequest request;

        public Call(ApiRequest request) {
            this.request = request;
        }

        public Call put(String key, Object value) {
            request.put(key, value);
            return this;
        }

        public ApiResult result() {
            return request.execute();
        }
    }

    /** The jump's options. */
    public static class Params {
        private final boolean async;

        public Params(boolean async) {
            this.async = async;
        }

        public boolean isAsync() {
            return async;
        }
    }

    private final Call apiCenter;
    private final Params params;

    public JumperData(ApiRequest request, boolean async) {
        this.apiCenter = new Call(request);
        this.params = new Params(async);
    }

    public Call getApiCenter() {
        return apiCenter;
    }

    public Params getParams() {
        return params;
    }
}
