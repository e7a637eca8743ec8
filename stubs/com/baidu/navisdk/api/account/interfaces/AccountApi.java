// Stand-in for the Baidu navigation SDK's account API (com.baidu.navisdk.api.account.interfaces.AccountApi).
package com.baidu.navisdk.api.account.interfaces;

import com.baidu.navisdk.api.ApiComponent;

public interface AccountApi extends ApiComponent {
    void login();

    void logout();

    boolean isLogin();

    String getUid();

    String getToken();
}
