/*
 * Turns a Throwable into a short Chinese message for the user by checking its type in a fixed
 * order: I/O failures, timeouts, JSON parsing errors, Retrofit HTTP errors, then anything else.
 * HTTP errors are labelled by status code, with the exception's own message appended.
 */
package com.map.sdk.map_lib.utils;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorMessages2 {


    /**
     * 获取异常描述
     */
    public static String getErrorMessage(Throwable throwable) {
        String errorMessage = "";

        // Checked first, so a java.net.SocketTimeoutException, being an IOException, gets a
        // network message here rather than the timeout text below.
        if (throwable instanceof IOException) {
            // The null check guards the substring tests. A message containing "Unable to resolve
            // host" maps to the no-network text, and any other I/O failure maps to the generic
            // one.
            if (throwable.getMessage() != null && (throwable.getMessage().contains("failed to connect") || throwable.getMessage().contains("Unable to resolve host"))) {
                errorMessage = "无网络连接";
            } else {
                errorMessage = "网络连接异常";
            }
        } else if (throwable instanceof TimeoutException) {
            errorMessage = "请求超时,请重试";
        } else if (throwable instanceof JSONException) {
            errorMessage = "JSON解析异常";
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            int statusCode = httpException.code();
            String responseMessage = httpException.getMessage();
            switch (statusCode) {
                case 400:
                    errorMessage = "请求无效: " + responseMessage;
                    break;
                case 401:
                    errorMessage = "未授权: " + responseMessage;
                    break;
                case 403:
                    errorMessage = "禁止访问: " + responseMessage;
                    break;
                case 404:
                    errorMessage = "资源未找到: " + responseMessage;
                    break;
                case 405:
                    errorMessage = "方法不允许: " + responseMessage;
                    break;
                case 408:
                    errorMessage = "请求超时: 请重试" + responseMessage;
                    break;
                case 500:
                    errorMessage = "服务器内部错误: " + responseMessage;
                    break;
                case 502:
                    errorMessage = "错误网关: " + responseMessage;
                    break;
                case 503:
                    errorMessage = "服务不可用: " + responseMessage;
                    break;
                case 504:
                    errorMessage = "网关超时: " + responseMessage;
                    break;
                default:
                    // A code without its own case, such as 429, gives "服务器错误: 429 - " followed by
                    // the message.
                    errorMessage = "服务器错误: " + statusCode + " - " + responseMessage;
                    break;
            }
        } else {
            // A null message prints as "null". A null throwable fails every instanceof test and
            // throws NullPointerException here.
            errorMessage = "未知错误: " + throwable.getMessage();
        }

        return errorMessage;
    }

}
