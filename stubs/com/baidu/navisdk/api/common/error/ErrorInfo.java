// Stand-in for the Baidu navigation SDK's error contract (com.baidu.navisdk.api.common.error.ErrorInfo): a
// code and a message; the description is the message unless an error says otherwise.
package com.baidu.navisdk.api.common.error;

public interface ErrorInfo {
    int getCode();

    String getMessage();

    default String getDescription() {
        return getMessage();
    }
}
