// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.http.UrlProvider (not served): the address of each
// named SDK service. Every name points at the app's stand-in server (R.string.stub_server), the name as its path.
package com.baidu.navisdk.util.http;

import com.blankj.utilcode.util.Utils;
import com.melvavio.nbport.R;

public final class UrlProvider {
    private static final UrlProvider INSTANCE = new UrlProvider();

    private UrlProvider() { }

    public static UrlProvider getInstance() {
        return INSTANCE;
    }

    public String getUrl(String name) {
        return Utils.getApp().getString(R.string.stub_server) + name;
    }
}
