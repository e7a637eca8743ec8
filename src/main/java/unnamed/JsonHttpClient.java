/*
 * Sends requests through one OkHttpClient and hands each result back through an Android Handler to
 * a ResultCallback. The constructor builds the client with timeoutMillis for connect and read, an
 * SSL socket factory and trust manager from SslUtils.createSslConfig, and a hostname check that
 * defers to the platform default verifier. post logs the url and query, stores the callback in
 * listener and passes a request to enqueue; the OkHttp callbacks only post Messages, and
 * handleMessage turns those into onSuccess or onFailure2.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.tools.okhttp.BaseQuery;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class JsonHttpClient<T> {
    public Context context;
    public OkHttpClient client;
    public ResultCallback listener;
    /**
     * Read only while the constructor builds the client, so changing it later leaves the client's
     * timeouts as they were.
     */
    public long timeoutMillis = 30000L;

    /**
     * onSuccess receives a non-empty response body; onFailure2 receives either the failure text or
     * an empty body.
     */
    public interface ResultCallback {
        public void onSuccess(String json);
        public void onFailure2(String msg);
    }

    public JsonHttpClient(Context context) {
        this.context = context;
        InputStream[] certificates = getCertificates();
        SslUtils.SslSettings sslConfig = SslUtils.createSslConfig(certificates, null, null);
        this.client = new OkHttpClient.Builder().connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS).readTimeout(timeoutMillis, TimeUnit.MILLISECONDS).hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }).sslSocketFactory(sslConfig.sslSocketFactory, sslConfig.trustManager).build();
    }

    public void post(BaseQuery baseQuery, String url, ResultCallback resultCallback) {
        LogUtils.log("url----->>", url);
        LogUtils.log("param---->>", JSON.toJSONString(baseQuery));
        JSON.toJSONString(baseQuery);
        // listener must be set before enqueue, which copies it once into the OkHttp callback.
        this.listener = resultCallback;
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(baseQuery));
        enqueue(new Request.Builder().url(url).get().tag(this.context).build());
    }

    public final InputStream[] getCertificates() {
        return null;
    }

    /**
     * The network callbacks never call the listener directly; each result becomes a Message, 1000
     * for failure and 2000 for a body, that carries the listener of the post that sent it, so a
     * later post does not take the answer.
     */
    public final void enqueue(final Request request) {
        final ResultCallback callback = this.listener;
        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = JsonHttpClient.this.handler.obtainMessage();
                message.what = 1000;
                // A missing exception or message falls back to a fixed text, so the callback gets
                // a non-null string in every case.
                if (e == null || e.getMessage() == null) {
                    message.obj = Pair.create(callback, "网络断开,请连接网络...");
                } else {
                    message.obj = Pair.create(callback, e.getMessage().toString());
                }
                message.sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = JsonHttpClient.this.handler.obtainMessage();
                message.what = 2000;
                // OkHttp calls onResponse for every HTTP status, so an error status with a
                // non-empty body still reaches onSuccess.
                message.obj = Pair.create(callback, response.body().string());
                message.sendToTarget();
            }
        });
    }

    // 1000 carries a failure message, 2000 the response body, each paired with its callback
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The no-argument Handler binds to the Looper of the thread that built the client, so
            // both callbacks run there rather than on OkHttp's threads.
            super.handleMessage(message);
            int what = message.what;
            Pair<ResultCallback, String> reply = (Pair<ResultCallback, String>) message.obj;
            if (what != 1000) {
                // Any code other than 1000 and 2000 is ignored.
                if (what != 2000) {
                    return;
                }
                String body = reply.second;
                LogUtils.log("Result----->", body);
                // An empty body is passed to onFailure2 as that same empty string.
                if (TextUtils.isEmpty(body)) {
                    reply.first.onFailure2(reply.second);
                    return;
                } else {
                    reply.first.onSuccess(body);
                    return;
                }
            }
            reply.first.onFailure2(reply.second);
            LogUtils.log("Result----->", reply.second);
        }
    };
}
