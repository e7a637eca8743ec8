/*
 * Account API backed by AccountSession. Login state, uid and token are read from the session on
 * each call, and the login state and uid are also logged.
 */
package com.baidu.navisdk.impl.account;

import com.baidu.navisdk.api.account.interfaces.AccountApi;
import com.baidu.navisdk.autoinject.annotation.Instance;
import com.baidu.navisdk.framework.AccountSession;
import com.baidu.navisdk.util.common.LogUtil;

@Instance
public class PhoneAccountImpl implements AccountApi {

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public boolean isLogin() {
        // The session is read twice, once for the log and once for the return, so the two values
        // can differ if the session changes between the reads.
        LogUtil.d("PhoneBNAccountImpl", "isLogin:" + AccountSession.isLoggedIn());
        return AccountSession.isLoggedIn();
    }

    @Override
    public String getUid() {
        LogUtil.d("PhoneBNAccountImpl", "getUid:" + AccountSession.getUid());
        return AccountSession.getUid();
    }

    @Override
    public String getToken() {
        return AccountSession.getToken();
    }
}
