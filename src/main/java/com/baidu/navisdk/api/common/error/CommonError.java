/*
 * Fixed catalogue of error results, each pairing an integer code with a message and exposed
 * through the ErrorInfo getters. Codes fall into bands: small values for general failures, 1000
 * for network connection, 1200 for search, 10001 to 10003 for navigation-specific cases, 110001 to
 * 110007 for HTTP-level failures, and 120001 to 120002 for login and certificate results. Codes
 * are not unique across constants, so a code alone cannot always be mapped back to one constant.
 */
package com.baidu.navisdk.api.common.error;

@SuppressWarnings("unused")
public enum CommonError implements ErrorInfo{

    RESULT_OK(0,"OK"),
    ERROR_UNKNOWN(1,"Unknown error!"),
    ERROR_SERVER(17,"sever request error"),
    /**
     * Shares code 17 with ERROR_SERVER; the message says engine initialization failed by reaching
     * an Exception.
     */
    ERROR_ENGINE_INIT(17,"引擎初始化出错，走到Exception异常"),
    /**
     * Message: the input parameter is invalid.
     */
    ERROR_INVALID_INPUT(2, "输入参数无效"),
    /**
     * Message: the passed parameter is out of range.
     */
    ERROR_OUT_OF_RANGE(3, "传入参数范围出错"),
    /**
     * Message: network connection error, please retry; code 4, separate from
     * RESULT_ERROR_NETWORK_UNAVAILBLE at 110007.
     */
    ERROR_NETWORK_UNAVAILBLE(4, "网络连接出错，请重试"),
    RESULT_NO_RESPONSE(5,"No response error!"),
    ERROR_UNAVAILABLE(6,"Current status is unavailable!"),
    //空指针
    ERROR_NULL_POINTER(7,"Null pointer error!"),
    // 文件相关
    FILE_NOT_FOUND(8,"File not found!"),
    FILE_IO_ERROR(9,"File io error"),
    // 通用
    OUT_OF_MEMORY(10,"Out of memory"),
    NO_ENOUGH_MEMORY(11,"No enough memory"),
    APK_AUTHENTICATION_ERROR(12,"apk authentication fail"),
    REQUEST_TIME_OUT(13,"Request out of time"),
    INTERNAL(14,"Internal error"),
    DATA_PARSER_ERROR(15,"Data parser error"),
    MODULE_NOT_INITIALIZED(16, "Module is not initialized"),
    NET_CONNECT_ERROR(1000,"Net connect error"),
    //http
    RESULT_TIMEOUT(110001,"Network connect timeout"),
    RESULT_ERROR_ILLEGAL_REQUEST(110002,"Server response is illegal, can not parse!"),
    RESULT_ERROR_CONNECT_FAIL(110003,"Server connect fail!"),
    RESULT_ERROR_NO_PERMISSIONS(110004,"No permission request error!"),
    RESULT_ERROR_WRONG_URL_DATA_REQUEST(110005,"Server request url or data error!"),
    RESULT_ERROR_SSL_PEER_UNVERIFIED(110006,"Site safety certificate has expired or not to be trusted, system time maybe is wrong!"),
    RESULT_ERROR_NETWORK_UNAVAILBLE(110007,"Network unavailable error!"),
    RESULT_NO_LOGIN(120001,"Need login"),
    RESULT_SSL_PEER_UNVERIFIED(120002,"Site safety certificate has expired or not to be trusted, system time maybe is wrong"),
    RESULT_SEARCH_INIT_FAIL(1200,"Search module init fail"),

    /**
     * Message: professional navigation performance test mode, HD data and views are not loaded.
     */
    EXCLUDE_HD_DATA(10001, "专业导航性能测试模式，不加载HD相关数据和View"),
    CREATE_SURFACE_VIEW_FAIL(10002, "Create surface view fail, please retry"),

    /**
     * Message: no location has been obtained yet.
     */
    RESULT_ERROR_MM(10003, "还未获取到定位"),
    ;
    /**
     * Set once in the constructor and never reassigned, so each constant keeps its code and
     * message.
     */
    private String message;
    private int code;
    CommonError(int value, String msg) {
        this.message = msg;
        this.code = value;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Replaces the default enum name output, so RESULT_OK prints as CommonError{msg='OK',
        // code=0}.
        return "CommonError{" +
                "msg='" + message + '\'' +
                ", code=" + code +
                '}';
    }
}
