// Stand-in for the Baidu map SDK's com.baidu.mapapi.PermissionUtils (not served): the key's rights. The stand-in
// SDK grants the private (logistics-park) layer once the SDK is initialised.
package com.baidu.mapapi;

public class PermissionUtils {
    private static final PermissionUtils INSTANCE = new PermissionUtils();

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    public boolean isPrivateLayerAuthorized() {
        return SDKInitializer.isInitialized();
    }
}
