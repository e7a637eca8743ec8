// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.impl.recommendservice.destrec.DestRecParamConverter (not
// in the first commit; a Kotlin object): the request's extra parameters for the native IDSS request.
package com.baidu.navisdk.impl.recommendservice.destrec;

import android.os.Bundle;

import com.baidu.navisdk.api.common.data.destrec.DestRecParam;

public final class DestRecParamConverter {
    public static final DestRecParamConverter INSTANCE = new DestRecParamConverter();

    private DestRecParamConverter() { }

    public Bundle toBundle(DestRecParam param) {
        Bundle b = new Bundle();
        if (param == null) return b;
        b.putString("uid", param.uid);
        b.putString("name", param.name);
        b.putInt("x", param.x);
        b.putInt("y", param.y);
        b.putInt("scene", param.scene);
        return b;
    }
}
