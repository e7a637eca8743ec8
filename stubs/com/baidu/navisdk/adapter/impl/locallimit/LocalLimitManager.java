// Stand-in for the Baidu navigation SDK's driving-restriction manager (com.baidu.navisdk.adapter.impl.
// locallimit.LocalLimitManager): what a vehicle's controller offers.
package com.baidu.navisdk.adapter.impl.locallimit;

import com.baidu.navisdk.util.http.center.HttpParam;

import java.util.List;

public interface LocalLimitManager {
    List<HttpParam> getRequestParams(int provinceId);
}
