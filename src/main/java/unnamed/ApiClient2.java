/*
 * Sends a file and optional form fields as one multipart POST through a Retrofit service, and
 * reports the outcome through a callback. uploadFile builds the body and calls getApiService. On
 * first use, getApiService builds the service from the OkHttp client made by createHttpClient and
 * the base URL from getBaseUrl, then keeps it in the static api field for later calls.
 */
package unnamed;

import com.map.sdk.map_lib.model.http.base.BaseResp;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient2 {

    public static ApiService api;

    public static void uploadFile(File file, Map<String, String> params, UploadProgress.UploadCallback callback) {
        try {
            UploadProgress fileBody = new UploadProgress(RequestBody.create(MediaType.parse("multipart/form-data"), file), callback);
            MultipartBody.Builder newBuilder = new MultipartBody.Builder();
            newBuilder.setType(MultipartBody.FORM);
            newBuilder.addFormDataPart("file", file.getName(), fileBody);
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> next : params.entrySet()) {
                    newBuilder.addFormDataPart(next.getKey(), next.getValue());
                }
            }
            // execute() runs the call on the calling thread, so the caller waits for the whole
            // upload and reply.
            retrofit2.Response<BaseResp> execute = getApiService().uploadApplog(newBuilder.build()).execute();
            if (execute.code() != 200) {
                callback.onFailure(new Errors.ApiException("接口报错[" + execute.code() + "]"));
                return;
            }
            BaseResp baseResp = (BaseResp) execute.body();
            if (baseResp == null) {
                if (callback != null) {
                    callback.onFailure(new Errors.ApiException("无法解析返回数据"));
                }
            } else if ("200".equals(baseResp.getResultCode())) {
                callback.onSuccess(baseResp);
            } else {
                callback.onFailure(new Errors.ApiException(baseResp.getResultMsg()));
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder newBuilder = new OkHttpClient().newBuilder();
        newBuilder.connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).retryOnConnectionFailure(true);
        // OkHttp runs application interceptors in the order they are added, so the log interceptor
        // sees each request before the common interceptor handles it.
        newBuilder.addInterceptor(new HttpLogInterceptor());
        newBuilder.addInterceptor(new CommonInterceptor());
        return newBuilder.build();
    }

    public static ApiService getApiService() {
        // Built once; the base URL is read only at this moment, so a later change to the server
        // URL does not reach the cached service.
        if (api == null) {
            api = new Retrofit.Builder().baseUrl(getBaseUrl()).addConverterFactory(GsonFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(createHttpClient()).build().create(ApiService.class);
        }
        return api;
    }

    public static String getBaseUrl() {
        return AppConfig.getServerUrl();
    }
}
