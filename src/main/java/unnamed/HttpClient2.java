/*
 * Sends HTTP requests over one shared OkHttpClient and turns the responses into callbacks. Each
 * request method takes base headers from HeaderFactory or from the caller, adds X-Timestamp,
 * X-Sign, X-Nonce and X-User-Id through buildRequestHeaders or buildSignedHeaders, and tags the
 * request with the calling class's simple name. It then enqueues the request with a callback from
 * createJsonCallbackChecked or createTextCallback. A 401 can go to handleUnauthorized, which uses
 * loggingOut so that only one logout is posted to the main thread at a time. The many short
 * overloads near the end only forward to these core methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Every member is static and there is no instance state, so callers use the class directly.
 */
public class HttpClient2 {

    /**
     * 网络请求的共享状态。
     * 核心逻辑：
     * httpClient：所有请求复用的客户端实例，注册了请求标记拦截器。
     * mainHandler：主线程 Handler，用于在主线程执行登出。
     * loggingOut：登出状态锁，避免多个请求同时收到 401 后重复触发登出。
     * 使用示例：HttpClient2.httpClient.newCall(request).enqueue(callback);
     */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new RequestTagInterceptor())
            .build();
    /**
     * Bound to the main looper because logout shows a Toast and navigates, while OkHttp delivers
     * callbacks on its own worker threads.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first 401 and cleared when the posted logout runs. While it is
     * true, further 401s post no new logout.
     */
    public static final AtomicBoolean loggingOut = new AtomicBoolean(false);

    /**
     * Both methods are called directly from the OkHttp callback thread, so an implementation must
     * switch to the main thread before it touches views.
     */
    public interface HttpCallback {
        /**
         * 成功回调，响应体已解析为 JSON。
         * 输入参数：
         * json：解析后的 JSONObject 对象。
         * 返回参数：无。
         */
        void onSuccess(com.alibaba.fastjson.JSONObject json);
        /**
         * 失败回调。
         * 设计目标：将网络异常、HTTP 错误或解析异常统一传递给调用方。
         * 输入参数：
         * e：异常对象。
         * 返回参数：无。
         */
        void onFailure(Exception e);
    }

    /**
     * In createTextCallback a 401 reaches neither method, and a non-2xx status other than 401
     * still arrives at onSuccess with its body text.
     */
    public interface TextCallback {
        /**
         * 成功回调，用于不做 JSON 解析的接口。
         * 输入参数：
         * body：响应体文本，无响应体时为空串。
         * 返回参数：无。
         */
        void onSuccess(String body);
        /**
         * 失败回调。
         * 输入参数：
         * e：异常对象。
         * 返回参数：无。
         */
        void onFailure(Exception e);
    }

    /**
     * 以空请求体发起 POST 请求，携带默认请求头（不追加签名），返回响应文本。
     *
     * 输入参数：url 为接口地址；context 用于读取默认请求头；callback 为可选回调。
     * 核心逻辑：读取默认请求头失败时回调异常；否则异步发起请求，由文本回调处理响应。
     * 返回参数：无；结果通过回调返回。
     */
    public static void getSigned(String url,
                                 Context context,
                                 TextCallback callback) {
        final Headers headers;
        try {
            // Unlike getJson and postJson, a header lookup failure here is reported through the
            // callback instead of being thrown.
            headers = HeaderFactory.defaultHeaders(context);
        } catch (PackageManager.NameNotFoundException e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        }

        // RequestTagInterceptor.Tag 和 getSimpleName 空指针保护
        String tag = (context == null) ? null : context.getClass().getSimpleName();
        // The header set from defaultHeaders is sent as it is, and the zero-byte body is created
        // with a null media type.
        Request request = new Request.Builder()
                .url(url)
                .tag(new RequestTagInterceptor.Tag(tag))
                .post(RequestBody.create(null, new byte[0]))
                .headers(headers)
                .build();

        // The text callback checks every response for 401, so an expired login here also leads to
        // the shared logout.
        httpClient.newCall(request).enqueue(createTextCallback(context, url, headers, callback));
    }

    /**
     * 发起 GET 请求并自动追加签名头，可选展示 loading。
     *
     * 输入参数：url 接口地址；context 用于 loading 和签名；headers 基础请求头；showLoading 控制是否显示加载；
     * callback 结果回调；retryOnUnauthorized 为 true 时检查 401 并触发登出。
     * 核心逻辑：buildRequestHeaders 追加签名后构建请求，由 createJsonCallbackChecked 处理响应。
     * 返回参数：无；成功时通过 callback 返回 JSONObject。
     */
    public static void getWithHeaders(String url,
                                      Context context,
                                      Headers headers,
                                      boolean showLoading,
                                      HttpCallback callback,
                                      boolean retryOnUnauthorized) {
        LoadingDialog2 loadingDialog = null;
        // The dialog object is created even when the Activity is gone; showIfActive only decides
        // whether it is shown, and dismissDialog skips a dialog that is not showing.
        if (showLoading) {
            loadingDialog = new LoadingDialog2(context);
            showIfActive(new WeakReference<>(context), loadingDialog);
        }

        // 在基础请求头上追加签名
        Headers requestHeaders = buildRequestHeaders(url, "GET", headers, context);

        // RequestTagInterceptor.Tag 和 getSimpleName 空指针保护
        String tag = (context != null) ? context.getClass().getSimpleName() : null;
        // The tag carries the calling class's simple name, or null when there is no context.
        Request request = new Request.Builder()
                .url(url)
                .tag(new RequestTagInterceptor.Tag(tag))
                .get()
                .headers(requestHeaders)
                .build();

        // When retryOnUnauthorized is false, a 401 is not treated as a lost login and reaches
        // onFailure as an IOException with the message "HTTP 401".
        httpClient.newCall(request).enqueue(createJsonCallbackChecked(context, loadingDialog, url, requestHeaders, callback, retryOnUnauthorized));
    }

    /**
     * noSign is false, so defaultHeaders is used, and createJsonCallback means that a 401 triggers
     * logout.
     */
    public static void get(String url, Context context, boolean showLoading, HttpCallback callback) {
        getJson(url, context, showLoading, false, callback);
    }

    /**
     * Caller-supplied base headers; a 401 posts the shared logout.
     */
    public static void getAuthorized(String url, Context context, Headers headers, boolean showLoading, HttpCallback callback) {
        getWithHeaders(url, context, headers, showLoading, callback, true);
    }

    /**
     * Caller-supplied base headers; a 401 goes to onFailure and leaves loggingOut untouched.
     */
    public static void getWithoutRetry(String url, Context context, Headers headers, boolean showLoading, HttpCallback callback) {
        getWithHeaders(url, context, headers, showLoading, callback, false);
    }

    /**
     * 发起 GET 请求并自动追加签名头，支持控制 loading 展示。
     *
     * 输入参数：url 接口地址；context 用于读取请求头和界面提示；showLoading 控制是否显示加载；
     * noSign 决定使用哪一组基础请求头；callback 结果回调。
     * 核心逻辑：读取基础请求头，追加签名后异步发送请求。
     * 返回参数：无；成功时通过 callback 返回 JSONObject。
     * 特殊考虑：读取基础请求头失败时直接抛出 RuntimeException。
     */
    public static void getJson(String url, Context context, boolean showLoading, boolean noSign, HttpCallback callback) {
        LoadingDialog2 loadingDialog = null;
        if (showLoading) {
            loadingDialog = new LoadingDialog2(context);
            showIfActive(new WeakReference<>(context), loadingDialog);
        }

        final Headers headers;
        try {
            // Whichever header set noSign selects, the request still goes through
            // buildRequestHeaders below, so X-Sign and the other signing headers are added in both
            // cases.
            headers = noSign ? HeaderFactory.noSignHeaders(context) : HeaderFactory.defaultHeaders(context);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure propagates to the caller of getJson as an unchecked exception, and the
            // callback is not invoked.
            throw new RuntimeException(e);
        }

        Headers requestHeaders = buildRequestHeaders(url, "GET", headers, context);

        // RequestTagInterceptor.Tag 和 getSimpleName 空指针保护
        String tag = (context != null) ? context.getClass().getSimpleName() : null;
        Request request = new Request.Builder()
                .url(url)
                .tag(new RequestTagInterceptor.Tag(tag))
                .get()
                .headers(requestHeaders)
                .build();

        // createJsonCallback always passes true, so a 401 here starts logout instead of reaching
        // onFailure.
        httpClient.newCall(request).enqueue(createJsonCallback(context, loadingDialog, url, requestHeaders, callback));
    }

    /**
     * 带渠道请求头的 GET 请求。
     *
     * 输入参数：url 为请求地址；context 用于读取请求头；channel 为渠道值；callback 为结果回调。
     * 核心逻辑：通过 HeaderFactory.channelHeaders 获取渠道请求头，以当前用户 ID 追加签名后异步发起 GET 请求。
     * 返回参数：无；结果通过 callback 返回 JSONObject。
     * 特殊考虑：该方法不接入 loading，也不检查 401。
     */
    public static void getWithChannel(String url,
                                      Context context,
                                      String channel,
                                      HttpCallback callback) {
        try {
            // Unlike the other GETs, the user id is read directly through getUserId, so it comes
            // from the stored user info even when PrefsStore reports that no user is logged in.
            Headers headers = HeaderFactory.channelHeaders(context, channel);
            // 在渠道请求头上追加签名，userId 取当前用户
            Headers requestHeaders = buildSignedHeaders(url, "GET", headers, context, getUserId(context));
            // RequestTagInterceptor.Tag 和 getSimpleName 空指针保护
            String tag = (context == null) ? null : context.getClass().getSimpleName();
            Request request = new Request.Builder()
                    .url(url)
                    .tag(new RequestTagInterceptor.Tag(tag))
                    .get()
                    .headers(requestHeaders)
                    .build();

            // No loading dialog is passed and 401 checking is off, so an unauthorized response is
            // reported as onFailure("HTTP 401").
            httpClient.newCall(request).enqueue(createJsonCallbackChecked(context, null, url, requestHeaders, callback, false));

        } catch (PackageManager.NameNotFoundException e) {
            // Only a header lookup failure lands here, and callback is used without a null check,
            // so this method needs a non-null callback.
            callback.onFailure(e);
        }
    }

    /**
     * 使用调用方给出的基础请求头发起 JSON POST 请求，并追加签名头。
     */
    public static void postJsonWithHeaders(String url, JSONObject json, Context context, Headers headers, boolean showLoading, HttpCallback callback) {
        LoadingDialog2 loadingDialog = null;
        if (showLoading) {
            loadingDialog = new LoadingDialog2(context);
            showIfActive(new WeakReference<>(context), loadingDialog);
        }

        // The body takes no part in signData, so the signature depends only on the method, path,
        // query, timestamp, user id and nonce; changing the JSON does not change X-Sign.
        Headers requestHeaders = buildRequestHeaders(url, "POST", headers, context);

        // RequestTagInterceptor.Tag 和 getSimpleName 空指针保护
        String tag = (context != null) ? context.getClass().getSimpleName() : null;
        // The org.json object is serialized with toString and sent as application/json.
        Request request = new Request.Builder()
                .url(url)
                .tag(new RequestTagInterceptor.Tag(tag))
                .post(RequestBody.create(
                        MediaType.parse("application/json"),
                        json.toString()
                ))
                .headers(requestHeaders)
                .build();

        // Uses the 401-checking callback, so an expired session triggers logout.
        httpClient.newCall(request).enqueue(createJsonCallback(context, loadingDialog, url, requestHeaders, callback));
    }

    /**
     * Shows the loading dialog by default and uses the signed default header set.
     */
    public static void postJson(String url, JSONObject json, Context context, HttpCallback callback) {
        postJson(url, json, context, true, false, callback);
    }

    /**
     * Keeps noSign false, so defaultHeaders is used.
     */
    public static void postJson(String url, JSONObject json, Context context, boolean showLoading, HttpCallback callback) {
        postJson(url, json, context, showLoading, false, callback);
    }

    public static void postJson(String url, JSONObject json, Context context, boolean showLoading, boolean noSign, HttpCallback callback) {
        LoadingDialog2 loadingDialog = null;
        if (showLoading) {
            loadingDialog = new LoadingDialog2(context);
            showIfActive(new WeakReference<>(context), loadingDialog);
        }

        final Headers headers;
        try {
            // As in getJson, noSign only selects the base header set; buildRequestHeaders still
            // adds signing headers afterwards.
            headers = noSign ? HeaderFactory.noSignHeaders(context) : HeaderFactory.defaultHeaders(context);
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown to the caller; the callback is not invoked.
            throw new RuntimeException(e);
        }

        Headers requestHeaders = buildRequestHeaders(url, "POST", headers, context);

        // RequestTagInterceptor.Tag 和 getSimpleName 空指针保护
        String tag = (context != null) ? context.getClass().getSimpleName() : null;
        Request request = new Request.Builder()
                .url(url)
                .tag(new RequestTagInterceptor.Tag(tag))
                .post(RequestBody.create(
                        MediaType.parse("application/json"),
                        json.toString()
                ))
                .headers(requestHeaders)
                .build();

        // A 401 triggers logout, and any other non-2xx response becomes onFailure("HTTP <code>").
        httpClient.newCall(request).enqueue(createJsonCallback(context, loadingDialog, url, requestHeaders, callback));
    }

    public static void postMultipart(String url,
                                     Map<String, Object> params,
                                     Context context,
                                     boolean showLoading,
                                     HttpCallback callback) {

        LoadingDialog2 loadingDialog = null;
        if (showLoading) {
            loadingDialog = new LoadingDialog2(context);
            showIfActive(new WeakReference<>(context), loadingDialog);
        }

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Parts are added in the map's iteration order; a null params map or a null value throws
        // NullPointerException before any request is made.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // A File becomes a file part named by File.getName and sent as
            // application/octet-stream; any other value becomes a text field through toString, so
            // 5 is sent as "5".
            if (value instanceof File) {
                File file = (File) value;
                bodyBuilder.addFormDataPart(
                        key,
                        file.getName(),
                        RequestBody.create(
                                MediaType.parse("application/octet-stream"),
                                file
                        )
                );
            } else {
                bodyBuilder.addFormDataPart(key, value.toString());
            }
        }

        // 读取默认请求头，失败时关闭 loading 并回调异常
        final Headers signHeaders;
        try {
            signHeaders = HeaderFactory.defaultHeaders(context);
        } catch (PackageManager.NameNotFoundException e) {
            dismissDialog(loadingDialog);
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        }

        // Signed as POST from the URL alone; the multipart content is not covered by X-Sign.
        Headers requestHeaders = buildRequestHeaders(url, "POST", signHeaders, context);

        // RequestTagInterceptor.Tag 和 getSimpleName 空指针保护
        String tag = (context != null) ? context.getClass().getSimpleName() : null;
        Request request = new Request.Builder()
                .url(url)
                .tag(new RequestTagInterceptor.Tag(tag))
                .post(bodyBuilder.build())
                .headers(requestHeaders)
                .build();

        // The dialog passed here is dismissed by the callback on every response or network
        // failure.
        httpClient.newCall(request).enqueue(createJsonCallback(context, loadingDialog, url, requestHeaders, callback));
    }

    /**
     * 发起纯文本 POST 请求，适合直接发送原始字符串内容的接口。
     * 输入参数：url 接口地址；textBody 为要发送的纯文本内容；context 用于读取请求头和界面提示；
     * showLoading 控制是否展示加载动画；callback 为结果回调。
     * 核心逻辑：以 text/plain 构造请求体，追加签名头后异步发起 POST 请求，并在统一回调里解析 JSON。
     * 返回参数：无；成功时通过 callback 返回 com.alibaba.fastjson.JSONObject。
     */
    public static void postText(String url, String textBody, Context context, boolean showLoading, HttpCallback callback) {
        LoadingDialog2 loadingDialog = null;
        if (showLoading) {
            loadingDialog = new LoadingDialog2(context);
            showIfActive(new WeakReference<>(context), loadingDialog);
        }

        final Headers headers;
        try {
            headers = HeaderFactory.defaultHeaders(context);
        } catch (PackageManager.NameNotFoundException e) {
            // The exception reaches the caller of postText and the callback is not invoked.
            throw new RuntimeException(e);
        }
        Headers requestHeaders = buildRequestHeaders(url, "POST", headers, context);

        // RequestTagInterceptor.Tag 和 getSimpleName 空指针保护
        String tag = (context != null) ? context.getClass().getSimpleName() : null;
        // The media type states UTF-8, so the text is sent as UTF-8 bytes.
        Request request = new Request.Builder()
                .url(url)
                .tag(new RequestTagInterceptor.Tag(tag))
                .post(RequestBody.create(
                        MediaType.parse("text/plain; charset=utf-8"),
                        textBody
                ))
                .headers(requestHeaders)
                .build();

        // The reply is expected to be a JSON object even though the request body is plain text; a
        // reply that cannot be parsed goes to onFailure.
        httpClient.newCall(request).enqueue(createJsonCallback(context, loadingDialog, url, requestHeaders, callback));
    }

    /**
     * 计算请求签名并包装请求头。
     * <p>
     * 签名格式：
     * method + "\n" + path + "\n" + query + "\n" + timestamp + "\n" + userId + "\n" + nonce
     * - method: 转大写，如 GET/POST
     * - path: 用于签名的路径，见 getSignPath
     * - query: 查询参数，无则空串
     * - timestamp: 秒级时间戳字符串
     * - userId: 传入的用户 ID；为 null 时已登录取当前用户 ID，未登录用空串
     * - nonce: 随机 UUID 字符串
     * 核心逻辑：复制基础请求头，以 HmacSHA256 计算签名并 Base64 编码，再把时间戳、签名、随机串、用户 ID 写入请求头。
     * 返回参数：带签名信息的 Headers 头集合；URL 无法解析时只返回基础请求头。
     */
    public static Headers buildSignedHeaders(String url,
                                               String method,
                                               Headers baseHeaders,
                                               Context context,
                                               String userId) {
        // Builds a fresh header set by copying every value of each name, so a repeated header
        // keeps all of its values and the caller's base set can be reused as it is.
        Headers.Builder builder = new Headers.Builder();
        // A null base set is allowed and yields only the signing headers.
        if (baseHeaders != null) {
            for (String name : baseHeaders.names()) {
                for (String value : baseHeaders.values(name)) {
                    builder.add(name, value);
                }
            }
        }

        // 解析 URL，用于提取签名所需的 path 和 query。
        HttpUrl parsedUrl = HttpUrl.parse(url);
        // For an unparseable URL the copied base headers are returned without X-Sign, X-Timestamp,
        // X-Nonce or X-User-Id.
        if (parsedUrl == null) {
            return builder.build();
        }

        // 每次请求生成唯一随机串 nonce。
        String nonce = UUID.randomUUID().toString();

        // 秒级时间戳。
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);

        String signPath = getSignPath(url, context);
        String query = parsedUrl.encodedQuery();
        if (query == null) {
            query = "";
        }

        // An explicit userId, even an empty string, is used as given; only null falls back to the
        // login state, which gives the stored id or "".
        String userIdValue = userId;
        if (userIdValue == null) {
            userIdValue = PrefsStore.isUserLogin(context) ? getUserId(context) : "";
        }

        // Example: a GET to base /backend plus /sdk/context?a=1 for user 42 signs the six lines
        // GET, /sdk/context, a=1, the timestamp, 42 and the nonce, joined by "\n"; "get" is
        // uppercased first.
        String signData = method.toUpperCase() + "\n"
                + signPath + "\n"
                + query + "\n"
                + timestamp + "\n"
                + userIdValue + "\n"
                + nonce;

        Log.d("NetworkUtils", "signData=" + signData);

        // Base64(HmacSHA256(signData, secret_key))
        String sign = computeSignature(signData);

        Log.d("NetworkUtils", "sign request -> method=" + method.toUpperCase() + ", path=" + signPath + ", query=" + query + ", timestamp=" + timestamp + ", userId=" + userIdValue + ", nonce=" + nonce + ", signData=" + signData + ", sign=" + sign);

        // Removing the names first means a base set that already carries them, such as one
        // returned by an earlier call, ends with exactly one value for each name.
        builder.removeAll("X-Timestamp");
        builder.removeAll("X-Sign");
        builder.removeAll("X-Nonce");
        builder.removeAll("X-User-Id");
        builder.add("X-Timestamp", timestamp);
        builder.add("X-Sign", sign);
        builder.add("X-Nonce", nonce);
        builder.add("X-User-Id", userIdValue);

        return builder.build();
    }

    /**
     * 判断响应码是否为 401，如是则在主线程触发一次登出。
     * <p>
     * 设计目标：集中处理未授权逻辑，避免每个调用点重复写判断。
     * 输入参数：response 为响应；context 用于登出提示和跳转。
     * 核心逻辑：比较状态码，401 时借助 loggingOut 保证只投递一次登出任务到主线程。
     * 返回参数：true 表示已处理未授权分支，调用方可直接 return。
     * 使用示例：if (handleUnauthorized(response, context)) return;
     */
    public static boolean handleUnauthorized(Response response,
                                             Context context) {
        // A null response, or any code other than 401, returns false and lets the caller go on.
        if (response != null && response.code() == 401) {
            Log.e("NetworkUtils", "onFailure: 401: 登录状态失效，准备登出");
            // compareAndSet lets only the first of several concurrent 401s flip false to true and
            // post logout; the others see true and post nothing.
            if (loggingOut.compareAndSet(false, true)) {
                // The context is captured and used later on the main thread, after the response
                // thread has returned.
                mainHandler.post(() -> logout(context));
            }
            // Returns true even when no new logout was posted, so each 401 is consumed and never
            // reaches onFailure.
            return true;
        }
        return false;
    }
    /**
     * 登录状态失效时执行登出。
     * 核心逻辑：仅在用户仍处于登录状态时提示并登出，随后总是释放登出状态锁。
     * 输入参数：context：用于提示和登出跳转。
     * 返回参数：无。
     */
    public static void logout(Context context) {
        // When the user is already logged out, nothing is shown; loggingOut is cleared either way.
        if (PrefsStore.isUserLogin(context)) {
            Log.d("NetworkUtils", "登出");
            Toast.makeText(context, "您的登录信息已过期，请重新登录", Toast.LENGTH_SHORT).show();
            // Runs only while the user is still marked as logged in, so a second posted logout
            // after a completed one shows no second Toast.
            AppNavigator.logout(context);
        }
        // Resetting the flag lets a 401 after a later login start a new logout.
        loggingOut.set(false);
    }

    /**
     * 释放加载框资源。
     *
     * 设计目标：集中处理 loading 关闭，保证异常或 401 分支不会遗漏。
     * 输入参数：dialog 是当前请求关联的加载框，可为空。
     * 核心逻辑：判空并检查显示状态后 dismiss。
     * 返回参数：无。
     * 使用示例：dismissDialog(loadingDialog);
     */
    public static void dismissDialog(LoadingDialog2 dialog) {
        // The isShowing check makes repeated calls, and dialogs that were never shown, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 将请求 URL 转换为用于生成 HMAC 签名的 path。
     *
     * 输入参数：完整请求 URL；context 用于读取接口基础地址。
     * 核心逻辑：
     * 1. 先解析出原始 path；
     * 2. 再和 R.string.new_api_base_url 的 context path 做匹配；
     * 3. 如果原始 path 等于该 context path 则返回 "/"，以它为前缀则去掉这一段；
     * 4. 如果配置获取失败，则退化为原始 path。
     * 返回参数：用于签名的 path；URL 无法解析时为空串。
     * 使用示例：
     * 基础地址为 https://api.example/backend 时，https://api.example/backend/sdk/context -> /sdk/context
     */
    public static String getSignPath(String url, Context context) {
        HttpUrl parsedUrl = HttpUrl.parse(url);
        if (parsedUrl == null) {
            return "";
        }

        // encodedPath keeps percent-escapes, so the signed path matches the URL as sent.
        String requestPath = parsedUrl.encodedPath();
        try {
            HttpUrl apiBaseUrl = HttpUrl.parse(context.getString(R.string.new_api_base_url));
            if (apiBaseUrl == null) {
                return requestPath;
            }

            String contextPath = apiBaseUrl.encodedPath();
            // A trailing slash is trimmed, so "/backend/" becomes "/backend", while a lone "/"
            // stays as it is.
            if (contextPath.endsWith("/") && contextPath.length() > 1) {
                contextPath = contextPath.substring(0, contextPath.length() - 1);
            }
            // A base URL at the root, with path "/", has no prefix to strip, so the request path
            // is signed unchanged.
            if (contextPath.length() <= 1) {
                return requestPath;
            }
            if (requestPath.equals(contextPath)) {
                return "/";
            }
            // Matching on contextPath plus "/" keeps "/backend2/x" from being cut by "/backend";
            // for "/backend/sdk/x", substring(8) gives "/sdk/x".
            if (requestPath.startsWith(contextPath + "/")) {
                return requestPath.substring(contextPath.length());
            }
        } catch (Exception e) {
            Log.e("NetworkUtils", "get sign path failed", e);
        }
        return requestPath;
    }

    /**
     * 从持久化的登录用户信息中取出 userId。
     * <p>
     * 输入参数：context 用于读取登录信息。
     * 核心逻辑：取持久化用户信息 → 解析 JSON → 拿 userId 字段。
     * 返回参数：userId 字符串，空时返回空串。
     * 特殊考虑：JSON 解析异常时返回空串，调用方可直接使用。
     */
    public static String getUserId(Context context) {
        String userJson = PrefsStore.getUserJson(context);
        // Nothing is stored, as after logout, so no JSON parse is attempted.
        if (userJson.isEmpty()) {
            return "";
        }
        try {
            // getString turns a numeric field into text, so {"userId":42} gives "42"; a missing
            // field gives null, which becomes "".
            String userId = JSON.parseObject(userJson).getString("userId");
            return userId != null ? userId : "";
        } catch (Exception e) {
            Log.e("NetworkUtils", "parse userId failed", e);
            return "";
        }
    }

    /**
     * 使用密钥做 HmacSHA256，并输出 Base64 编码结果。
     * <p>
     * 输入参数：data 为拼装后的签名串。
     * 核心逻辑：获取 Mac → 初始化密钥 → 计算散列 → Base64 编码。
     * 返回参数：编码后的签名字符串。
     * 特殊考虑：异常会包装为 RuntimeException 抛出。
     */
    public static String computeSignature(String data) {
        // HMAC 签名密钥
        final String KEY = "HMAC_SECRET_PLACEHOLDER";

        try {
            // A new Mac is made for each call, so concurrent requests on different threads share
            // no Mac state.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // NO_WRAP keeps the 44-character encoding of the 32-byte HMAC on one line, as a header
            // value must be.
            String encoded = Base64.encodeToString(
                    mac.doFinal(data.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP
            );

            return encoded;
        } catch (Exception e) {
            // Any failure surfaces as a RuntimeException, which propagates through the
            // request-building methods to their callers.
            throw new RuntimeException("sign request failed", e);
        }
    }

    /**
     * 判断请求发起的上下文是否仍然有效，避免 UI 操作打在已销毁的界面上。
     *
     * 输入参数：context 为发起请求的 Context。
     * 核心逻辑：只有 Activity 类型且未 finishing/未 destroyed 才返回 true。
     * 返回参数：true 表示当前上下文还能安全更新 UI。
     * 使用示例：if (isActivityAlive(context)) { loading.show(); }。
     */
    public static boolean isActivityAlive(Context context) {
        // An Application or Service context, or null, fails this check, so no loading dialog is
        // shown for it.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return false;
    }

    /**
     * 仅当上下文仍是存活的 Activity 时展示加载框。
     */
    public static void showIfActive(WeakReference<Context> contextRef, LoadingDialog2 dialog) {
        // The reference is created right at each call site, so get() returns the caller's context;
        // a null context leaves the dialog hidden.
        if (isActivityAlive(contextRef.get())) {
            dialog.show();
        }
    }

    /**
     * handleUnauthorized 的转发入口。
     */
    public static boolean checkUnauthorized(Response response, Context context) {
        return handleUnauthorized(response, context);
    }

    /**
     * 在基础请求头上追加签名头。
     * <p>
     * 输入参数：url：请求地址；method：HTTP 方法；baseHeaders：基础请求头；context：用于读取登录信息和接口配置。
     * 核心逻辑：userId 传 null，由 buildSignedHeaders 按登录状态决定取值。
     * 返回参数：带签名信息的 Headers。
     */
    public static Headers buildRequestHeaders(String url, String method, Headers baseHeaders, Context context) {
        return buildSignedHeaders(url, method, baseHeaders, context, null);
    }

    /**
     * 构建解析 JSON 响应的回调。
     * <p>
     * 输入参数：context 用于 401 登出；loadingDialog 为请求关联的加载框；callback 为结果回调；
     * retryOnUnauthorized 为 true 时检查 401。
     * 核心逻辑：收到响应或失败时先关闭 loading；401 交给登出处理；非 2xx 或无响应体时回调异常；否则解析 JSON 后回调成功。
     * 返回参数：okhttp3.Callback。
     */
    public static okhttp3.Callback createJsonCallbackChecked(Context context,
                                                        LoadingDialog2 loadingDialog,
                                                        String url,
                                                        Headers requestHeaders,
                                                        HttpCallback callback,
                                                        boolean retryOnUnauthorized) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure dismisses the dialog first and then forwards the IOException
                // as it is.
                dismissDialog(loadingDialog);
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Dismissing before any branch means that every response path closes the loading
                // dialog.
                dismissDialog(loadingDialog);
                // With retryOnUnauthorized false, checkUnauthorized is never called and a 401
                // falls through to the non-2xx branch below.
                if (retryOnUnauthorized && checkUnauthorized(response, context)) {
                    response.close();
                    return;
                }
                // isSuccessful covers 200 to 299; a 404, for example, becomes IOException("HTTP
                // 404").
                if (!response.isSuccessful()) {
                    response.close();
                    if (callback != null) {
                        callback.onFailure(new IOException("HTTP " + response.code()));
                    }
                    return;
                }
                if (response.body() == null) {
                    if (callback != null) {
                        callback.onFailure(new IOException("empty response body"));
                    }
                    return;
                }
                // string() reads and closes the body, and it runs before the null-callback check
                // so that the response is released even when nobody listens.
                String body = response.body().string();
                if (callback == null) {
                    return;
                }
                // The try also wraps onSuccess, so an exception thrown by the caller's own
                // onSuccess is delivered again to its onFailure.
                try {
                    // A body that is not a JSON object, or is malformed, throws here and is passed
                    // to onFailure.
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(body);
                    callback.onSuccess(json);
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        };
    }

    public static okhttp3.Callback createJsonCallback(Context context,
                                                 LoadingDialog2 loadingDialog,
                                                 String url,
                                                 Headers requestHeaders,
                                                 HttpCallback callback) {
        // Always checks 401, which is why every caller of createJsonCallback logs out on an
        // expired login.
        return createJsonCallbackChecked(context, loadingDialog, url, requestHeaders, callback, true);
    }

    public static okhttp3.Callback createTextCallback(Context context,
                                                 String url,
                                                 Headers headers,
                                                 TextCallback callback) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 401 is checked on every text response; other status codes are not inspected.
                if (checkUnauthorized(response, context)) {
                    response.close();
                    return;
                }
                // A missing body is delivered as "" rather than as a failure.
                String body = response.body() != null ? response.body().string() : "";
                if (callback != null) {
                    callback.onSuccess(body);
                }
            }
        };
    }

    /**
     * Same shape as HttpCallback; the login screen implements this name.
     */
    public interface Callback extends HttpCallback {
    }

    /**
     * Signed GET with the default headers; the dialog follows showLoading.
     */
    public static void request(String url, Context context, boolean showLoading, HttpCallback callback) {
        get(url, context, showLoading, callback);
    }

    /**
     * Same as getJson; noSign picks the base header set.
     */
    public static void request(String url, Context context, boolean showLoading, boolean noSign, HttpCallback callback) {
        getJson(url, context, showLoading, noSign, callback);
    }

    /**
     * JSON POST with the loading dialog shown.
     */
    public static void request(String url, JSONObject json, Context context, HttpCallback callback) {
        postJson(url, json, context, callback);
    }

    /**
     * Forwards unchanged to getJson, so it issues a GET.
     */
    public static void fetch(String url, Context context, boolean showLoading, boolean noSign, HttpCallback callback) {
        getJson(url, context, showLoading, noSign, callback);
    }

    /**
     * Forwards unchanged to getJson, so it issues a GET.
     */
    public static void getWithOptions(String url, Context context, boolean showLoading, boolean noSign, HttpCallback callback) {
        getJson(url, context, showLoading, noSign, callback);
    }

    /**
     * Forwards to getJson, so the request goes out as a GET with no body.
     */
    public static void postWithOptions(String url, Context context, boolean showLoading, boolean noSign, HttpCallback callback) {
        getJson(url, context, showLoading, noSign, callback);
    }

    /**
     * Forwards to get, so it issues a signed GET with no body.
     */
    public static void post(String url, Context context, boolean showLoading, HttpCallback callback) {
        get(url, context, showLoading, callback);
    }

    /**
     * JSON POST with the loading dialog shown and default headers.
     */
    public static void post(String url, JSONObject json, Context context, HttpCallback callback) {
        postJson(url, json, context, callback);
    }

    /**
     * JSON POST with signed default headers; the dialog follows showLoading.
     */
    public static void post(String url, JSONObject json, Context context, boolean showLoading, HttpCallback callback) {
        postJson(url, json, context, showLoading, callback);
    }

    /**
     * Full JSON POST form; every argument is passed through unchanged.
     */
    public static void post(String url, JSONObject json, Context context, boolean showLoading, boolean noSign, HttpCallback callback) {
        postJson(url, json, context, showLoading, noSign, callback);
    }

    /**
     * Same as postJson with showLoading and noSign false.
     */
    public static void postJsonOptional(String url, JSONObject json, Context context, boolean showLoading, HttpCallback callback) {
        postJson(url, json, context, showLoading, callback);
    }

    /**
     * Same as postJson with the loading dialog shown.
     */
    public static void postJsonDefault(String url, JSONObject json, Context context, HttpCallback callback) {
        postJson(url, json, context, callback);
    }

    /**
     * Token request with a header set the caller built; a 401 here means bad credentials, so it is
     * reported to onFailure and causes no logout.
     */
    public static void requestWithConfig(String url, Context context, Headers headers, boolean showLoading, HttpCallback callback) {
        // Forwards to getWithoutRetry.
        getWithoutRetry(url, context, headers, showLoading, callback);
    }

    /**
     * Same path as requestWithConfig: caller headers, signing headers added, and a 401 reported to
     * onFailure.
     */
    public static void requestToken(String url, Context context, Headers headers, boolean showLoading, HttpCallback callback) {
        getWithoutRetry(url, context, headers, showLoading, callback);
    }

    /**
     * GET with a token that is not stored yet: the base headers carry it as the bearer token.
     */
    public static void getWithToken(String url, Context context, String token, HttpCallback callback) {
        final Headers headers;
        try {
            // set replaces any Authorization value already in noSignHeaders, so the given token is
            // the only one sent.
            headers = HeaderFactory.noSignHeaders(context).newBuilder()
                    .set("Authorization", "Bearer " + token)
                    .build();
        } catch (PackageManager.NameNotFoundException e) {
            // The callback is used without a null check here, so it must be non-null.
            callback.onFailure(e);
            return;
        }
        // No dialog, and a 401 goes to onFailure because a bad token should not log out the stored
        // session.
        getWithoutRetry(url, context, headers, false, callback);
    }

    public static void hideLoading(LoadingDialog2 dialog) {
        // Dismisses only when the dialog is non-null and showing.
        dismissDialog(dialog);
    }
}
