package unnamed;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Turns a Volley failure into the text shown to the user.
 */
public class ErrorReporter {

    public String buildError(VolleyError error, Context context) {
        return getErrorMessage(error, context);
    }

    public static String getErrorMessage(VolleyError error, Context context) {
        if (error instanceof TimeoutError) {
            return "网络请求超时，请稍后再试";
        }
        if (error instanceof NoConnectionError) {
            return "网络连接失败，请检查网络";
        }
        if (error instanceof AuthFailureError) {
            return "登录信息已失效，请重新登录";
        }
        if (error instanceof ServerError) {
            NetworkResponse response = error.networkResponse;
            return "服务器异常" + (response == null ? "" : "（" + response.statusCode + "）");
        }
        if (error instanceof ParseError) {
            return "数据解析错误";
        }
        return "网络异常，请稍后再试";
    }
}
