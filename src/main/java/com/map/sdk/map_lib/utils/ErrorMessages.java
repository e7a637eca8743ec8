/*
 * Maps a throwable to a short Chinese message by testing its type in a fixed order: network,
 * argument, state, permission, then JSON parse failures. The first matching instanceof wins and
 * subclasses match their parent's case, so a NumberFormatException yields the illegal-argument
 * text. Anything else falls back to the throwable's own message, which may be null.
 */
package com.map.sdk.map_lib.utils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ErrorMessages {

    public static String getErrorMessage(Throwable throwable) {
        if ((throwable instanceof UnknownHostException)) {
            return "找不到主机";
        }
        if ((throwable instanceof ConnectException)) {
            return "连接服务器失败";
        }
        if ((throwable instanceof TimeoutException)) {
            return "连接服务器超时";
        }
        if ((throwable instanceof IllegalArgumentException)) {
            return "非法参数";
        }
        if ((throwable instanceof NullPointerException)) {
            return "空指针";
        }
        if ((throwable instanceof IllegalStateException)) {
            return "状态异常";
        }
        if ((throwable instanceof SecurityException)) {
            return "缺少必要的权限";
        }
        if ((throwable instanceof JsonParseException)) {
            return "解析 JSON 数据失败";
        }
        return throwable.getMessage();
    }
}
