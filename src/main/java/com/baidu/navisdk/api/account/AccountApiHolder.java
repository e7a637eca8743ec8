/*
 * Singleton holder whose createApi supplies a new PhoneAccountImpl; the inherited getApi calls it
 * lazily on first use, runs init, and caches the result until release.
 */
package com.baidu.navisdk.api.account;

import com.baidu.navisdk.api.ApiHolder;
import com.baidu.navisdk.api.account.interfaces.AccountApi;
import com.baidu.navisdk.autoinject.annotation.Inject;
import com.baidu.navisdk.impl.account.PhoneAccountImpl;

/**
 * 账户API持有者
 */
public final class AccountApiHolder extends ApiHolder<AccountApi> {
    public static final AccountApiHolder INSTANCE = new AccountApiHolder();

    private AccountApiHolder() {
    }

    @Override
    @Inject
    public AccountApi createApi() {
        return new PhoneAccountImpl();
    }
}
