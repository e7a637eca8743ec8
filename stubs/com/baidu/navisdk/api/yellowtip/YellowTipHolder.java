// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.yellowtip.YellowTipHolder (not served): where the
// guidance finds the yellow-banner api of the current route; the stand-in engine sends no banners, so there is none.
package com.baidu.navisdk.api.yellowtip;

import com.baidu.navisdk.api.yellowtip.data.YellowTipItem;

import java.util.ArrayList;
import java.util.List;

public final class YellowTipHolder {
    public static final YellowTipHolder apiHolder = new YellowTipHolder();
    private volatile Api api;

    public Api getApi() {
        return api;
    }

    public void setApi(Api api) {
        this.api = api;
    }

    public interface Api {
        void init(List<String> routeMd5, String productInfo);

        ArrayList<ArrayList<YellowTipItem>> loadYellowTips();
    }
}
