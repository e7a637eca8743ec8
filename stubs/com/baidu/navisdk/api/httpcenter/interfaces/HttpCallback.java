// Stand-in for the Baidu navigation SDK's HTTP centre reply listener (com.baidu.navisdk.api.httpcenter.interfaces.HttpCallback).
package com.baidu.navisdk.api.httpcenter.interfaces;

import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

public interface HttpCallback {
    void onFail(int serverType, int businessType);

    void onSuccess(int serverType, int businessType, byte[] pb) throws InvalidProtocolBufferMicroException;
}
