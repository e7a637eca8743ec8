// Stand-in for the Baidu navigation SDK's driving-restriction controller (com.baidu.navisdk.adapter.impl.
// locallimit.LocalLimitController): a LocalLimitManager backed by one vehicle's LocalLimitModel.
package com.baidu.navisdk.adapter.impl.locallimit;

import com.baidu.navisdk.util.http.center.HttpParam;

import java.util.List;

public abstract class LocalLimitController implements LocalLimitManager {
    protected final LocalLimitModel model;

    protected LocalLimitController(LocalLimitModel model) {
        this.model = model;
    }

    @Override
    public List<HttpParam> getRequestParams(int provinceId) {
        return model.buildRequestParams(provinceId);
    }
}
