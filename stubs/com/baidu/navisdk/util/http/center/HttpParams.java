// Stand-in for the Baidu navigation SDK's parameter set (com.baidu.navisdk.util.http.center.HttpParams): the
// ordered parameters of one request.
package com.baidu.navisdk.util.http.center;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HttpParams {
    private final List<HttpParam> params;

    private HttpParams(List<HttpParam> params) {
        this.params = params;
    }

    public static HttpParams fromList(List<HttpParam> list) {
        return new HttpParams(list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    public List<HttpParam> getParams() {
        return Collections.unmodifiableList(params);
    }
}
