// Stand-in for the Baidu navigation SDK's driving-restriction request model (com.baidu.navisdk.adapter.impl.
// locallimit.LocalLimitModel): each vehicle's model adds its own request parameters for a province id.
package com.baidu.navisdk.adapter.impl.locallimit;

import com.baidu.navisdk.util.http.center.HttpParam;

import java.util.ArrayList;
import java.util.List;

public abstract class LocalLimitModel {
    private final String tag;

    protected LocalLimitModel(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public abstract void addRequestParams(int provinceId, List<HttpParam> params);

    public List<HttpParam> buildRequestParams(int provinceId) {
        List<HttpParam> params = new ArrayList<>();
        addRequestParams(provinceId, params);
        return params;
    }
}
