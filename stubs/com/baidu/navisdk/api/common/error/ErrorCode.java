// Stand-in for the Baidu navigation SDK's engine error codes (com.baidu.navisdk.api.common.error.ErrorCode):
// only the codes the first commit's files name.
package com.baidu.navisdk.api.common.error;

public enum ErrorCode implements ErrorInfo {
    LICENCE_EXPIRED_OR_UNAVAILABLE(20001, "Licence expired or unavailable");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
